package com.pelrotia.matchmaker.util;

import android.content.Context;

/**
 * App preferences (the store of GiftPrefs) under the names settings screens use.
 */
public class SpUtil {
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return GiftPrefs.getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        GiftPrefs.putBoolean4(context, key, value);
    }

    public static void putBoolean4(Context context, String key, boolean value) {
        GiftPrefs.putBoolean4(context, key, value);
    }

    public static void putInt4(Context context, String key, int value) {
        GiftPrefs.putInt4(context, key, value);
    }

    public static void putString4(Context context, String key, String value) {
        GiftPrefs.putString4(context, key, value);
    }
}
