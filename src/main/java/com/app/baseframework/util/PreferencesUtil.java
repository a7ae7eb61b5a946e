/*
 * Stores and reads strings, booleans and ints in one private SharedPreferences file named
 * baseframework_preferences, opened from BaseApplication.app on each call. Each put writes a
 * single key and commits it synchronously, so the value is on disk when the method returns.
 */
package com.app.baseframework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.baseframework.base.BaseApplication;

/**
 * 摘要：  SharedPreferences存取工具，使用BaseApplication.app的默认配置文件
 */
public class PreferencesUtil {

    private static final String PREFERENCES_NAME = "baseframework_preferences";

    /**
     * Needs BaseApplication.app, which is set in its onCreate.
     */
    private static SharedPreferences getPreferences() {
        return BaseApplication.app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 没有保存过时为""
     */
    public static String getString(String key) {
        // Uses "" as the default, so a stored empty string and a missing key look the same to
        // callers.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // commit() blocks until the write finishes and returns a success flag, which is dropped
        // here.
        getPreferences().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }
}
