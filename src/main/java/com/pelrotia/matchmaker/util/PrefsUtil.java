package com.pelrotia.matchmaker.util;

/**
 * Preferences of the signed-in user (UserPrefs).
 */
public class PrefsUtil {
    public static boolean getBoolean(String key, boolean defValue) {
        return UserPrefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        UserPrefs.putBoolean3(key, value);
    }
}
