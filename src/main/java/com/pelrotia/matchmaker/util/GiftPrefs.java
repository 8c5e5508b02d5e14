/*
 * Gives static typed reads and writes on the private SharedPreferences file "simple_gift". The
 * SharedPreferences object is fetched lazily from the Context passed on the first call and cached
 * in a static field, so Context arguments on later calls are ignored. Writes use commit(), which
 * stores to disk before returning, and its boolean result is discarded. The put and save wrappers
 * only forward to the put*4 methods.
 */
package com.pelrotia.matchmaker.util;

import android.content.Context;
import android.content.SharedPreferences;

public class GiftPrefs {

    /**
     * Shared by all methods; it is null until the first call, then set once and never reset, even
     * by clearAll.
     */
    private static SharedPreferences prefs;
    private static String TAG = "b4";

    public GiftPrefs() {
    }

    private static final String prefFileName = "simple_gift";



    /**
     * Removes every key in the file in one synchronous commit; the cached prefs object stays
     * usable afterwards.
     */
    public static void clearAll(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        prefs.edit().clear().commit();
    }

    /**
     * Each getter returns the given default when the key is absent; reading a key stored as
     * another type makes SharedPreferences throw ClassCastException.
     */
    public static boolean getBoolean(Context context, String keyBoolean, boolean defaultBoolean) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(keyBoolean, defaultBoolean);
    }

    public static float getFloat(Context context, String keyFloat, float defaultFloat) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        return prefs.getFloat(keyFloat, defaultFloat);
    }

    public static int getInt(Context context, String keyInt, int defaultInt) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        return prefs.getInt(keyInt, defaultInt);
    }

    public static long getLong(Context context, String keyLong, long defaultLong) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        return prefs.getLong(keyLong, defaultLong);
    }

    public static String getString(Context context, String keyString, String defaultString) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        return prefs.getString(keyString, defaultString);
    }

    /**
     * Despite the parameter name, the second argument is the value written, not a default; each
     * put opens a new editor and commits one key.
     */
    public static void putBoolean4(Context context, String keyBoolean, boolean defaultBoolean) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(keyBoolean, defaultBoolean).commit();
    }

    public static void putFloat4(Context context, String keyFloat, float defaultFloat) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        prefs.edit().putFloat(keyFloat, defaultFloat).commit();
    }

    public static void putInt4(Context context, String keyInt, int defaultInt) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(keyInt, defaultInt).commit();
    }

    public static void putLong4(Context context, String keyLong, long defaultLong) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        prefs.edit().putLong(keyLong, defaultLong).commit();
    }

    public static void putString4(Context context, String keyString, String defaultString) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(keyString, defaultString).commit();
    }

    /**
     * Plain-named forwarder: putInt(ctx, "k", 3) ends in putInt4 and a synchronous commit.
     */
    public static void putInt(Context context, String key, int value) {
        putInt4(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        putLong4(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        putString4(context, key, value);
    }

    /**
     * Same as putString; both write through putString4.
     */
    public static void saveString(Context context, String key, String value) {
        putString4(context, key, value);
    }
}
