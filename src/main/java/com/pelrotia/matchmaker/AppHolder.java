package com.pelrotia.matchmaker;

import android.content.Context;

/**
 * The application context and the clipboard.
 */
public class AppHolder {
    public static Context getContext() {
        return GameApplication.getContext();
    }

    public static void copyText(CharSequence text) {
        AppEnv.copyToClipboard(text);
    }
}
