package com.pelrotia.matchmaker.util;

/**
 * Preferences of the signed-in user (UserPrefs).
 */
public class PreferenceUtils {
    public static long getLong(String key, long defValue) {
        return UserPrefs.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        UserPrefs.putLong3(key, value);
    }
}
