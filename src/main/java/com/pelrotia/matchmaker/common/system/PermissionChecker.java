package com.pelrotia.matchmaker.common.system;

/**
 * Facts about the device and its ROM that screens adapt to.
 */
public class PermissionChecker {

    public static boolean supportsTransparentStatusBar() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }
}
