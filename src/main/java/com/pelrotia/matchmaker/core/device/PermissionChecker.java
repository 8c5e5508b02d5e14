package com.pelrotia.matchmaker.core.device;

/**
 * Facts about the device and its ROM that screens adapt to.
 */
public class PermissionChecker {

    public static String getDeviceId() {
        return com.pelrotia.matchmaker.hongniang.UserManager.getDeviceId();
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getImei() {
        // Apps can't read the IMEI any more; an empty id makes callers fall back to their own.
        return "";
    }

    public static boolean supportsStatusBarDarkText() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }
}
