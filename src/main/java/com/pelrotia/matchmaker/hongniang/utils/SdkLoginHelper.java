package com.pelrotia.matchmaker.hongniang.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the context of the web login once its window is built.
 */
public class SdkLoginHelper {
    private static Context appContext;

    private SdkLoginHelper() {
    }

    /**
     * Called by the login window after its layout is set; only the application context is kept,
     * so the window itself is not leaked.
     */
    public static void init(Activity activity) {
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
    }
}
