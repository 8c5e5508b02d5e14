package com.talvetra.doki;

import android.content.Context;

/**
 * The application context the beauty module works with; set by DokiSdk.init.
 */
public class AppContextHolder {
    private static volatile Context appContext;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }
}
