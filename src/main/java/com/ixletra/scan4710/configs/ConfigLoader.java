/*
 * Holds a snapshot of the app's settings and serializes it to and from JSON with the parser from
 * JsonUtils. To export, toJson first copies each current value from the ConfigsKt getters into the
 * fields and then serializes this object. To import, fromJson builds a new object and apply pushes
 * its fields back through the ConfigsKt setters. The fields have no accessors and are filled only
 * by toJson or by the parser. Adding a setting therefore needs a field, plus a line in both toJson
 * and apply.
 */
package com.ixletra.scan4710.configs;

import com.github.ralteto.gsoncommon.JsonUtils;

public class ConfigLoader {

    /**
     * Each field mirrors one ConfigsKt setting; toJson writes it from the getter and apply reads
     * it into the setter.
     */
    private boolean enterChoose;
    private boolean vibrateEnabled;
    private boolean floatBtnEnabled;
    private boolean characterMode;
    private boolean positionMode;
    private boolean btHandleEnabled;
    private boolean clipboardEnabled;
    private int floatBtnSize;
    private String tabChoose;
    private boolean filterSpace;
    private int soundTone;
    private String scanEncoding;
    private String dataAction;
    private String dataExtra;
    private String deviceName;
    private boolean widgetEnabled;
    private boolean scanEnabled;
    private boolean soundEnabled;
    private boolean hidEnabled;
    private int readerId;
    private String screenDirection;
    private String scanMode;
    private String prefix;
    private String suffix;
    private int deletePrefix;
    private int deleteSuffix;
    private String deletePrefix_char;
    private String deleteSuffix_char;
    private long scanInterval;
    private boolean clearResults;
    private boolean blockVolumeKeys;
    private String charReplace;

    /**
     * Overwrites every setting. A text setting that the JSON lacks keeps its current value; a
     * missing switch or number arrives as false or 0.
     */
    public void apply() {
        if (deviceName != null) ConfigsKt.setDeviceName(deviceName);
        // Switches and numbers are set without a check because a primitive field cannot tell a
        // missing key apart from a stored false or 0.
        ConfigsKt.setScanEnabled(scanEnabled);
        ConfigsKt.setSoundEnabled(soundEnabled);
        ConfigsKt.setVibrateEnable(vibrateEnabled);
        ConfigsKt.setClipboardEnable(clipboardEnabled);
        ConfigsKt.setHidEnabled(hidEnabled);
        ConfigsKt.setWidgetEnabled(widgetEnabled);
        ConfigsKt.setEnterChoose(enterChoose);
        if (tabChoose != null) ConfigsKt.setTabChoose(tabChoose);
        if (screenDirection != null) ConfigsKt.setScreenDirection(screenDirection);
        if (scanMode != null) ConfigsKt.setScanMode(scanMode);
        ConfigsKt.setReaderId(readerId);
        if (prefix != null) ConfigsKt.setPrefix(prefix);
        if (suffix != null) ConfigsKt.setSuffix(suffix);
        ConfigsKt.setDeletePrefix(deletePrefix);
        ConfigsKt.setDeleteSuffix(deleteSuffix);
        ConfigsKt.setPositionMode(positionMode);
        ConfigsKt.setCharacterMode(characterMode);
        if (deletePrefix_char != null) ConfigsKt.setDeletePrefix_char(deletePrefix_char);
        if (deleteSuffix_char != null) ConfigsKt.setDeleteSuffix_char(deleteSuffix_char);
        ConfigsKt.setBtHandleEnabled(btHandleEnabled);
        ConfigsKt.setFloatBtnEnabled(floatBtnEnabled);
        ConfigsKt.setFloatBtnSize(floatBtnSize);
        ConfigsKt.setFilterSpace(filterSpace);
        ConfigsKt.setSoundTone(soundTone);
        if (scanEncoding != null) ConfigsKt.setScanEncoding(scanEncoding);
        if (dataAction != null) ConfigsKt.setDataAction(dataAction);
        if (dataExtra != null) ConfigsKt.setDataExtra(dataExtra);
        ConfigsKt.setScanInterval(scanInterval);
        ConfigsKt.setClearResults(clearResults);
        ConfigsKt.setBlockVolumeKeys(blockVolumeKeys);
        if (charReplace != null) ConfigsKt.setCharReplace(charReplace);
    }

    /**
     * Refreshes every field from the live settings before serializing, so the output reflects
     * current values rather than whatever an earlier fromJson left in the object.
     */
    public String toJson() {
        deviceName = ConfigsKt.getDeviceName();
        scanEnabled = ConfigsKt.getScanEnabled();
        soundEnabled = ConfigsKt.getSoundEnabled();
        vibrateEnabled = ConfigsKt.getVibrateEnable();
        clipboardEnabled = ConfigsKt.getClipboardEnable();
        hidEnabled = ConfigsKt.getHidEnabled();
        widgetEnabled = ConfigsKt.getWidgetEnabled();
        enterChoose = ConfigsKt.getEnterChoose();
        tabChoose = ConfigsKt.getTabChoose();
        screenDirection = ConfigsKt.getScreenDirection();
        scanMode = ConfigsKt.getScanMode();
        readerId = ConfigsKt.getReaderId();
        prefix = ConfigsKt.getPrefix();
        suffix = ConfigsKt.getSuffix();
        deletePrefix = ConfigsKt.getDeletePrefix();
        deleteSuffix = ConfigsKt.getDeleteSuffix();
        positionMode = ConfigsKt.getPositionMode();
        characterMode = ConfigsKt.getCharacterMode();
        deletePrefix_char = ConfigsKt.getDeletePrefix_char();
        deleteSuffix_char = ConfigsKt.getDeleteSuffix_char();
        btHandleEnabled = ConfigsKt.getBtHandleEnabled();
        floatBtnEnabled = ConfigsKt.getFloatBtnEnabled();
        filterSpace = ConfigsKt.getFilterSpace();
        floatBtnSize = ConfigsKt.getFloatBtnSize();
        soundTone = ConfigsKt.getSoundTone();
        scanEncoding = ConfigsKt.getScanEncoding();
        dataAction = ConfigsKt.getDataAction();
        dataExtra = ConfigsKt.getDataExtra();
        scanInterval = ConfigsKt.getScanInterval();
        clearResults = ConfigsKt.getClearResults();
        blockVolumeKeys = ConfigsKt.getBlockVolumeKeys();
        charReplace = ConfigsKt.getCharReplace();
        // Serializes this object's fields; the resulting text can be fed back to fromJson and then
        // apply to restore the same settings.
        return JsonUtils.INSTANCE.getJsonParser().toJson(this);
    }

    /**
     * Returns a new loader filled from json, and nothing changes until apply is called on it. For
     * example, an import holding only {"prefix":"A"} sets the prefix to A and keeps the suffix,
     * but apply also turns scanning, sound and the other switches off and sets readerId to 0.
     */
    public static ConfigLoader fromJson(String json) {
        return JsonUtils.INSTANCE.getJsonParser().fromJson(json, ConfigLoader.class);
    }
}
