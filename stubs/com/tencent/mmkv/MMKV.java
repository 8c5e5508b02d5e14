// Stand-in for the MMKV key-value store (the served AAR needs native libraries): only the members
// this app calls. Each ID is a private SharedPreferences file.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {
    private static Context sContext;
    private static String sRootDir;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Returns the root folder. */
    public static String initialize(Context context) {
        synchronized (MMKV.class) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            sRootDir = new File(sContext.getFilesDir(), "mmkv").getAbsolutePath();
            return sRootDir;
        }
    }

    public static MMKV mmkvWithID(String mmapID) {
        Context context;
        synchronized (MMKV.class) {
            context = sContext;
        }
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(context.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
