package com.talvetra.mncertification.util;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.talvetra.mmutil.NetworkUtils2;

/**
 * Device facts for face logs and screen layout.
 */
public class DeviceInfo {

    /** "wifi", "mobile" or "none". */
    public static String getNetworkStatus() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            return "none";
        }
        return NetworkUtils2.isWifi() ? "wifi" : "mobile";
    }

    /** Whether the system has the display cutout API (Android 9 and later). */
    public static boolean isCutoutApiAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** Whether the built-in display declares a cutout. */
    public static boolean hasDisplayCutout() {
        try {
            Resources res = Resources.getSystem();
            int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            return id > 0 && !TextUtils.isEmpty(res.getString(id));
        } catch (Exception e) {
            return false;
        }
    }
}
