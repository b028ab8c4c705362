/*
 * Reads and writes key-value settings in one private SharedPreferences file. The file is fetched
 * lazily from the application context and cached in a static field, together with one shared
 * Editor. Each get overload uses the typed getter that matches its default value. put picks the
 * setter from the value's runtime type, then commits synchronously and returns whether the commit
 * succeeded.
 */
package com.ixletra.scan4710.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ixletra.scan4710.MyApplication;

public class SPUtils {
    private static final String SP_NAME = "zebra_spUtils";
    private static SharedPreferences mSp;
    private static SharedPreferences.Editor mEditor;

    // 获取SharedPreferences对象
    public static SharedPreferences getSP() {
        // The first call needs MyApplication.get() to return a ready context; later calls reuse
        // the cached instance.
        if (mSp == null) mSp = MyApplication.get().getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        return mSp;
    }

    // 获取Editor对象
    private static SharedPreferences.Editor getEditor() {
        // One Editor is created and reused for every later put.
        if (mEditor == null) mEditor = getSP().edit();
        return mEditor;
    }

    // 获取sp中的数据
    public static boolean get(String key, boolean defaultValue) {
        return getSP().getBoolean(key, defaultValue);
    }

    public static int get(String key, int defaultValue) {
        return getSP().getInt(key, defaultValue);
    }

    public static long get(String key, long defaultValue) {
        return getSP().getLong(key, defaultValue);
    }

    public static float get(String key, float defaultValue) {
        return getSP().getFloat(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return getSP().getString(key, defaultValue);
    }

    // 存入数据到sp中
    public static boolean put(String key, Object value) {
        // A Byte is widened to int. Types not listed, such as Short or Double, are stored as their
        // toString text, so 2.5d becomes "2.5" and must be read back with get(key, String).
        if (value instanceof Boolean) getEditor().putBoolean(key, (Boolean) value);
        else if ((value instanceof Integer) || (value instanceof Byte)) getEditor().putInt(key, ((Number) value).intValue());
        else if (value instanceof Long) getEditor().putLong(key, (Long) value);
        else if (value instanceof Float) getEditor().putFloat(key, (Float) value);
        else if (value instanceof String) getEditor().putString(key, (String) value);
        else getEditor().putString(key, value.toString());
        // commit writes to storage on the calling thread and returns false if that write fails.
        return getEditor().commit();
    }

}
