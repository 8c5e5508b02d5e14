package com.pelrotia.matchmaker.permission;

/**
 * PermissionCallback that can also hear about a request the user cancelled or refused for good.
 */
public interface PermissionListener extends PermissionCallback {

    default void onPermissionCanceled(int requestCode) {
    }

    default void onPermissionNeverAsk(int requestCode) {
        onPermissionDenied(requestCode);
    }
}
