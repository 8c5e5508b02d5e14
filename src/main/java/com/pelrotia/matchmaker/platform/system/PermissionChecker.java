package com.pelrotia.matchmaker.platform.system;

/**
 * Facts about the device and its ROM that screens adapt to.
 */
public class PermissionChecker {

    public static boolean isTransparentStatusBarSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }
}
