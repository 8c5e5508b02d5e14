package com.pelrotia.matchmaker.permission;

import android.content.Context;

/**
 * Runtime-permission check.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return LocationPermissionHelper.getInstance().isGranted(context, permission);
    }
}
