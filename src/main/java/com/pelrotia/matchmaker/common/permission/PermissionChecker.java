package com.pelrotia.matchmaker.common.permission;

/**
 * Facts about the device and its ROM that screens adapt to.
 */
public class PermissionChecker {

    public static String getDeviceExtra() {
        return android.os.Build.BRAND + " " + android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static boolean isGranted() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }
}
