package com.pelrotia.matchmaker.permission;

/**
 * Result of a permission request: by request code for PermissionHelper / PermissionChecker
 * requests, or success / cancel for the permission dialogs. Implement the ones you use.
 */
public interface PermissionCallback {
    default void onPermissionGranted(int requestCode) {
    }

    default void onPermissionDenied(int requestCode) {
    }

    default void onPermissionRationale(int requestCode) {
    }

    /** The user agreed in a permission dialog. */
    default void onSuccess() {
    }

    /** The user closed a permission dialog. */
    default void onCancel() {
    }
}
