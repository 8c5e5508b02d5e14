package com.pelrotia.matchmaker.hongniang.permission;

import android.app.Activity;
import android.content.Context;

/**
 * Overlay permission check of the common rooms (same as FloatWindowPermission).
 */
public class FloatWindowPermissionChecker {
    public static boolean checkPermission(Context context) {
        return FloatWindowPermission.hasPermission(context);
    }

    public static void applyPermission(Activity activity, Runnable onGranted) {
        FloatWindowPermission.requestPermission(activity, onGranted);
    }
}
