package com.pelrotia.matchmaker.permission;

/**
 * Result of a permission request made through PermissionHelper, by request code.
 */
public interface PermissionCallback {
    void onPermissionGranted(int requestCode);

    void onPermissionDenied(int requestCode);
}
