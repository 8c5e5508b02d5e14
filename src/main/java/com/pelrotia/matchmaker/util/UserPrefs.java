/*
 * Keeps per-user settings in a private SharedPreferences file named after the current user id plus
 * "_user", so uid 123 gives "123_user". The file name and the SharedPreferences object are cached
 * in static fields on first use and shared by every getter and put method. clearCache empties
 * both, so the next call binds to whoever AppSessionManager reports as logged in. Writes use
 * apply(), which updates memory at once and writes to disk in the background, and putBoolean,
 * putString and putInt forward to the matching put*3 method.
 */
package com.pelrotia.matchmaker.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;

/**
 *  处理UserPrefs  跟用户相关要切换用户进行清除
 */
public class UserPrefs {
    /**
     * Bound to one user's file; it is replaced only after clearCache sets it to null.
     */
    private static SharedPreferences prefs;
    private static String TAG = "a4";
    /**
     * Empty means not yet resolved; it is set from the session uid on the next read or write.
     */
    private static String spName = "";

    public UserPrefs() {

    }

    /**
     * 用户切换用清除缓存
     */
    public static void clearCache() {
        // Must run when the user changes; otherwise the cached prefs keep pointing at the previous
        // user's file, and reads and writes go there.
        spName = "";
        prefs = null;
    }

    /**
     * Returns the default when the key is absent. The first call after clearCache reads the uid at
     * that moment, so calling before the new user is set binds the file to the old uid until the
     * next clearCache.
     */
    public static boolean getBoolean(String keyBoolean, boolean defaultBoolean) {
        if (StringUtils.isEmpty(spName)) {
            spName = AppSessionManager.getInstance().getUid() + "_user";
        }
        if (prefs == null) {
            prefs = GameApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(keyBoolean, defaultBoolean);
    }

    public static float getFloat(String keyFloat, float defaultFloat) {
        if (StringUtils.isEmpty(spName)) {
            spName = AppSessionManager.getInstance().getUid() + "_user";
        }
        if (prefs == null) {
            prefs = GameApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        return prefs.getFloat(keyFloat, defaultFloat);
    }

    public static int getInt(String keyInt, int defaultInt) {
        if (StringUtils.isEmpty(spName)) {
            spName = AppSessionManager.getInstance().getUid() + "_user";
        }
        if (prefs == null) {
            prefs = GameApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        return prefs.getInt(keyInt, defaultInt);
    }

    public static long getLong(String keyLong, long defaultLong) {
        if (StringUtils.isEmpty(spName)) {
            spName = AppSessionManager.getInstance().getUid() + "_user";
        }
        if (prefs == null) {
            prefs = GameApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        return prefs.getLong(keyLong, defaultLong);
    }

    public static String getString(String keyString, String defaultString) {
        if (StringUtils.isEmpty(spName)) {
            spName = AppSessionManager.getInstance().getUid() + "_user";
        }
        if (prefs == null) {
            prefs = GameApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        return prefs.getString(keyString, defaultString);
    }

    /**
     * The second argument is the value stored. apply() returns without waiting for the disk, so a
     * read right after comes from memory, whereas GiftPrefs commits synchronously.
     */
    public static void putBoolean3(String keyBoolean, boolean defaultBoolean) {
        if (StringUtils.isEmpty(spName)) {
            spName = AppSessionManager.getInstance().getUid() + "_user";
        }
        if (prefs == null) {
            prefs = GameApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(keyBoolean, defaultBoolean).apply();
    }

    public static void putFloat3(String keyFloat, float defaultFloat) {
        if (StringUtils.isEmpty(spName)) {
            spName = AppSessionManager.getInstance().getUid() + "_user";
        }
        if (prefs == null) {
            prefs = GameApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        prefs.edit().putFloat(keyFloat, defaultFloat).apply();
    }

    public static void putInt3(String keyInt, int defaultInt) {
        if (StringUtils.isEmpty(spName)) {
            spName = AppSessionManager.getInstance().getUid() + "_user";
        }
        if (prefs == null) {
            prefs = GameApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(keyInt, defaultInt).apply();
    }

    public static void putLong3(String keyLong, long defaultLong) {
        if (StringUtils.isEmpty(spName)) {
            spName = AppSessionManager.getInstance().getUid() + "_user";
        }
        if (prefs == null) {
            prefs = GameApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        prefs.edit().putLong(keyLong, defaultLong).apply();
    }

    public static void putString3(String keyString, String defaultString) {
        if (StringUtils.isEmpty(spName)) {
            spName = AppSessionManager.getInstance().getUid() + "_user";
        }
        if (prefs == null) {
            prefs = GameApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(keyString, defaultString).apply();
    }

    /**
     * Plain-named forwarders: putInt("k", 3) ends in putInt3 and an asynchronous apply.
     */
    public static void putBoolean(String key, boolean value) {
        putBoolean3(key, value);
    }

    public static void putString(String key, String value) {
        putString3(key, value);
    }

    public static void putInt(String key, int value) {
        putInt3(key, value);
    }
}
