/*
 * Holds the keys and defaults of the app's stored settings; IntConfig and LongConfig parse defVal
 * from its text, so an entry used by them needs a numeric default.
 */
package com.ixletra.scan4710.configs

/**
 * One stored setting: kName is its SharedPreferences key (the ConfigLoader field name) and the
 * type of defVal decides how it is stored and read back (see loadConfig).
 */
enum class ConfigKey(val kName: String, val defVal: Any) {
    DEVICE_NAME("deviceName", ""),
    SCAN_ENABLED("scanEnabled", true),
    SOUND_ENABLED("soundEnabled", true),
    VIBRATE_ENABLED("vibrateEnabled", false),
    CLIPBOARD_ENABLED("clipboardEnabled", false),
    HID_ENABLED("hidEnabled", true),
    WIDGET_ENABLED("widgetEnabled", false),
    ENTER_CHOOSE("enterChoose", false),
    TAB_CHOOSE("tabChoose", "close"),
    SCREEN_DIRECTION("screenDirection", ""),
    /**
     * ScanUtils repeats decodes only when this equals "loop", ignoring case, so this default gives
     * one decode per trigger.
     */
    SCAN_MODE("scanMode", "Async"),
    READER_ID("readerId", 0),
    PREFIX("prefix", ""),
    SUFFIX("suffix", ""),
    POSITION_MODE("positionMode", false),
    /**
     * Read by ScanUtils only in position mode, where the text keeps the 1-based positions
     * deletePrefix to deleteSuffix.
     */
    DELETE_PREFIX("deletePrefix", 0),
    DELETE_SUFFIX("deleteSuffix", 0),
    CHARACTER_MODE("characterMode", false),
    DELETE_PREFIX_CHAR("deletePrefix_char", ""),
    DELETE_SUFFIX_CHAR("deleteSuffix_char", ""),
    BT_HANDLE_ENABLED("btHandleEnabled", false),
    FLOAT_BTN_ENABLED("floatBtnEnabled", false),
    /**
     * Stored under filterSpace; when on, ScanUtils removes every space from the decoded text.
     */
    DELETE_WRITE_SPACE("filterSpace", false),
    /**
     * An index into FloatButtonView's sizes {48, 64, 80} dp, so the default 1 gives 64 dp.
     */
    FLOAT_BTN_SIZE("floatBtnSize", 1),
    SOUND_TONE("soundTone", 0),
    SCAN_ENCODING("scanEncoding", "UTF-8"),
    DATA_ACTION("dataAction", "com.android.action.scan.data"),
    DATA_EXTRA("dataExtra", "data"),
    /**
     * ScanUtils waits the larger of this and MIN_SCAN_INTERVAL, in milliseconds, before the next
     * loop decode.
     */
    SCAN_INTERVAL("scanInterval", MIN_SCAN_INTERVAL),
    CLEAR_RESULTS("clearResults", false),
    BLOCK_VOLUME_KEYS("blockVolumeKeys", false),
    CHAR_REPLACE("charReplace", ""),
    SCAN_BUTTONS("scanButtons", ""),
}
