package com.pelrotia.matchmaker.hongniang.permission;

import android.app.Activity;

/**
 * Before a floating window is shown: asks for the overlay permission when it is missing.
 */
public class PermissionHelper {
    /** True when the permission is there; otherwise opens the settings page and returns false. */
    public static boolean ensureOverlayPermission(Activity activity) {
        if (FloatWindowPermission.hasPermission(activity)) {
            return true;
        }
        FloatWindowPermission.requestPermission(activity, null);
        return false;
    }
}
