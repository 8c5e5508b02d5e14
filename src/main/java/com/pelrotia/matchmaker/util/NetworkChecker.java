package com.pelrotia.matchmaker.util;

import android.content.Context;

/**
 * Whether the device is online.
 */
public class NetworkChecker {
    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
