package com.pelrotia.matchmaker.hongniang.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * "Display over other apps" permission needed by the floating call / room windows.
 */
public class FloatWindowPermission {
    public static final int REQUEST_CODE = 10201;

    public static boolean hasPermission(Context context) {
        return context != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
    }

    /**
     * Opens the system page where the user grants the permission; onGranted runs at once when it
     * is already granted.
     */
    public static void requestPermission(Activity activity, Runnable onGranted) {
        if (activity == null) {
            return;
        }
        if (hasPermission(activity)) {
            if (onGranted != null) {
                onGranted.run();
            }
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
