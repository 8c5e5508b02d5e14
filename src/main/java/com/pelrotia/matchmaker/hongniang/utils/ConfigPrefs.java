package com.pelrotia.matchmaker.hongniang.utils;

import android.content.Context;

/**
 * Small app settings (keyboard height, one-time notices) in the "match_maker_config" file unless
 * another file is named.
 */
public class ConfigPrefs {
    private static final String FILE = "match_maker_config";

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return SharedPreferencesUtil.getBoolean3(context, key, defaultValue, FILE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return SharedPreferencesUtil.getInt3(context, key, defaultValue, FILE);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferencesUtil.putInt(context, key, value, FILE);
    }

    public static String getString(Context context, String key, String defaultValue, String fileName) {
        return SharedPreferencesUtil.getString4(context, key, defaultValue, fileName);
    }
}
