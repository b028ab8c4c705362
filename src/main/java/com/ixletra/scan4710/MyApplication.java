/*
 * Sets up process-wide state when the app starts: logging, first-boot XML config loading guarded
 * by the "isFirst" preference, stored configs, sound playback, the barcode database with its DAO,
 * and the crash handler. Other code reads instance, database and dao as static fields, so they are
 * usable only after onCreate has run. The defaultParams entries are written through insert2db only
 * on the first boot.
 */
package com.ixletra.scan4710;

import androidx.multidex.MultiDexApplication;

import com.github.ralteto.baseui.L;
import com.ixletra.scan4710.configs.ConfigsKt;
import com.ixletra.scan4710.db.BarCodeDao;
import com.ixletra.scan4710.db.BarCodeDataBase;
import com.ixletra.scan4710.utils.CrashHandler;
import com.ixletra.scan4710.utils.ExtKt;
import com.ixletra.scan4710.utils.SPUtils;
import com.ixletra.scan4710.utils.SoundPlayUtils;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends MultiDexApplication {
    public static MyApplication instance;

    public static MyApplication get() {
        return instance;
    }

    public static BarCodeDataBase database;
    public static BarCodeDao dao;

    public static Map<Integer, Integer> defaultParams = new HashMap<Integer, Integer>();


    @Override
    public void onCreate() {
        super.onCreate();
        L.init(ExtKt.isDebug(), "gh0st");
        instance = this;
        // With no stored value, isFirst defaults to true, so the first launch loads the XML
        // configs and then sets the flag to false.
        boolean isFirst = SPUtils.get("isFirst", true);
        if (isFirst) {
            L.i("firstBoot->");
            ConfigsKt.loadXMLConfigs();
            SPUtils.put("isFirst", false);
        }
        // Any exception from loadConfigs is swallowed, so startup goes on with whatever settings
        // are already in place.
        try {
            ConfigsKt.loadConfigs();
        } catch (Exception e) {
        }
        SoundPlayUtils.setupPlayer();
        SoundPlayUtils.init();
        database = BarCodeDataBase.Companion.create(this);
        dao = database.barcodeDao();
        CrashHandler.getInstance().init(this);
        defaultParams.put(20, 0);
        defaultParams.put(21, 55);
        defaultParams.put(22, 0);
        defaultParams.put(23, 55);
        defaultParams.put(210, 55);
        defaultParams.put(619, 0);
        defaultParams.put(620, 55);
        // Uses the isFirst value captured before the flag was cleared, so the defaults are
        // inserted once, after the database has been created.
        if (isFirst) {
            for (int key : defaultParams.keySet()) {
                ExtKt.insert2db(key, defaultParams.get(key));
            }
        }
    }
}
