package com.pelrotia.matchmaker.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks an activity's runtime permissions and hands the answer, by request code, to the callback
 * that asked (or to the default one). The activity forwards onRequestPermissionsResult here.
 */
public class PermissionChecker {
    private final Activity activity;
    private final PermissionCallback defaultCallback;
    private final SparseArray<PermissionCallback> pending = new SparseArray<>();

    public PermissionChecker(Activity activity) {
        this(activity, null);
    }

    public PermissionChecker(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.defaultCallback = callback;
    }

    public boolean checkPermission(String permission) {
        return activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermissions(String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(PermissionCallback callback, String[] permissions, int requestCode) {
        if (callback != null) {
            pending.put(requestCode, callback);
        }
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public void handlePermissionResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode, defaultCallback);
        pending.remove(requestCode);
        if (callback == null) {
            return;
        }
        if (grantResults == null || grantResults.length == 0) {
            if (callback instanceof PermissionListener) {
                ((PermissionListener) callback).onPermissionCanceled(requestCode);
            } else {
                callback.onPermissionDenied(requestCode);
            }
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionDenied(requestCode);
                return;
            }
        }
        callback.onPermissionGranted(requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        handlePermissionResult(requestCode, grantResults);
    }
}
