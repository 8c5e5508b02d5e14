package com.pelrotia.matchmaker.permission;

import android.content.Context;

/**
 * Whether the app may show notifications.
 */
public class NotificationPermissionHelper {
    public static boolean isEnabled(Context context) {
        return LocationPermissionHelper.isNotificationEnabled(context);
    }
}
