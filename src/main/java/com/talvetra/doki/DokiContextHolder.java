package com.talvetra.doki;

import android.content.Context;

/**
 * Same context as AppContextHolder, under the name the resource code uses.
 */
public class DokiContextHolder {
    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }
}
