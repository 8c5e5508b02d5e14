/*
 * Runtime-permission helper bound to one context, fragment and callback, with checks delegated to
 * LocationPermissionHelper. The request methods return true when nothing needs asking; otherwise
 * they start a fragment request with the caller's code. handleRequestResult turns the grant
 * results into a granted or denied callback. showDialog keeps one alert dialog for the helper's
 * lifetime and updates its message, title and dismiss action on each call.
 */
package com.pelrotia.matchmaker.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.talvetra.framework.base.BaseFragment;
import com.talvetra.momo.android.view.dialog.CommonAlertDialog;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

public class PermissionHelper {
    /**
     * Shared request code that callers can pass; the request methods accept any code.
     */
    public static final int REQUEST_CODE = 10001;

    private Context context;
    private BaseFragment fragment;
    private PermissionCallback callback;
    private CommonAlertDialog dialog;

    public PermissionHelper(Context context, BaseFragment fragment, PermissionCallback callback) {
        this.context = context;
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * False when the context or fragment is null or the fragment is detached. It guards dialog
     * callbacks that may run after the fragment is gone.
     */
    private boolean isFragmentAttached() {
        if (context == null) {
            return false;
        }

        if (fragment == null || fragment.isDetached()) {
            return false;
        }

        return true;
    }

    public boolean areAllGranted(String[] permissions) {
        List<String> denied = LocationPermissionHelper.getInstance().findDenied(context, permissions);
        // A null or empty denied list both count as all granted.
        return denied == null || denied.size() <= 0;
    }

    public void handleRequestResult(int requestCode, int[] grantResults) {
        // Looks only at grantResults; requestCode is passed back to the callback so one callback
        // can serve several requests. With no callback, results are dropped.
        if (LocationPermissionHelper.getInstance().allGranted(grantResults)) {
            if (callback != null) {
                callback.onPermissionGranted(requestCode);
            }
        } else {
            if (callback != null) {
                callback.onPermissionDenied(requestCode);
            }
        }
    }

    public boolean requestPermission(String permission, int requestCode) {
        // True means already granted and no prompt shown; false means a request was started and
        // its answer arrives later.
        if (LocationPermissionHelper.getInstance().isGranted(context, permission)) {
            return true;
        } else {
            LocationPermissionHelper.getInstance().requestFromFragment(fragment, permission, requestCode);
            return false;
        }
    }

    public boolean requestPermissions(String[] permissions, int requestCode) {
        List<String> denied = LocationPermissionHelper.getInstance().findDenied(context, permissions);
        if (denied == null || denied.size() <= 0) {
            return true;
        } else {
            // Only the denied subset is requested; for example, asking for camera and location
            // with camera already granted requests just location.
            LocationPermissionHelper.getInstance().requestFromFragmentMulti(fragment, denied.toArray(new String[0]), requestCode);
            return false;
        }
    }

    public void showPermissionDialog(String permission) {
        String title = LocationPermissionHelper.getInstance().getPermissionTitle(permission);
        String message = LocationPermissionHelper.getInstance().getPermissionMessage(permission);
        showDialog(title, message, false);
    }

    public void showDialog(String title, String message, boolean finishCurrent) {
        if (dialog == null) {
            // Built once. This click handler stays for every later call, which only replace the
            // message, title and dismiss listener; confirm reaches the fragment only while it is
            // attached.
            dialog = new MessageDialog(context, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isFragmentAttached()) {
                        fragment.onConfirm();
                    }
                }
            }, null);
        } else {
            dialog.setMessage(message);
        }
        // An empty title leaves any earlier title in place on the reused dialog.
        if (!StringUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }

        if (finishCurrent) {
            // Only a call that asks to finish the activity keeps this dismiss listener on the
            // reused dialog; other calls clear it.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isFragmentAttached() && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        } else {
            dialog.setOnDismissListener(null);
        }

        // If the dialog is already showing, this call only updates its contents in place.
        if (!dialog.isShowing()) {
            fragment.showDialog(dialog);
        }
    }
}
