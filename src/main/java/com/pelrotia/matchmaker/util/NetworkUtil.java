package com.pelrotia.matchmaker.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelrotia.matchmaker.GameApplication;

/**
 * Connectivity checks. Network types: 0 none, 1 wifi, 2 mobile, 3 other.
 */
public class NetworkUtil {

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    /** The network type of the app's context, as text ("0".."3"). */
    public static String getNetworkType() {
        return String.valueOf(getNetworkType(GameApplication.getContext()));
    }

    public static String getAppDisplayName() {
        return AppConfig2.getAppDisplayName();
    }

    public static String getDefaultFlag() {
        return AppConfig2.getDefaultFlag();
    }
}
