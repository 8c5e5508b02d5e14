package com.pelrotia.matchmaker.hongniang.permission;

import android.app.Activity;
import android.content.Context;

/**
 * Overlay permission check of the friend rooms (same as FloatWindowPermission).
 */
public class FloatPermissionUtil {
    public static boolean hasPermission(Context context) {
        return FloatWindowPermission.hasPermission(context);
    }

    public static void requestPermission(Activity activity, Runnable onGranted) {
        FloatWindowPermission.requestPermission(activity, onGranted);
    }
}
