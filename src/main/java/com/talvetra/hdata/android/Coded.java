/*
 * Loads a native library once, when the class is first initialized, and declares static methods
 * whose bodies live in that library, so each call to them depends on that load having succeeded.
 */
package com.talvetra.hdata.android;

import android.content.Context;

import app.device.core.util.ErrorLogger;

public class Coded {

    static {
        try {
            System.loadLibrary("smses");
        } catch (Exception e) {
            ErrorLogger.log();
        }
    }

    public static native String d(byte[] src);

    public static native String o(Context context, int type1, int type2);

    public static native String m(Context context, String res, String appkey, int buildid);

    public static native String h(Context context, String tem, String msg, String push_channel, String ig, int showversion, String plant, int savelog, String customFlags, int customVersion);

}
