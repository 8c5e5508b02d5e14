package com.dorviria.xeengine;

import android.app.Application;
import android.content.Context;

/**
 * The application the engine works in; set once by RecorderFactory.init.
 */
public class XEnginePreferences {
    private static volatile Application applicationContext;

    public static void setApplicationContext(Application application) {
        applicationContext = application;
    }

    public static Context getContext() {
        return applicationContext;
    }
}
