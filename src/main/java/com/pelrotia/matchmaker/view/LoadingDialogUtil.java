package com.pelrotia.matchmaker.view;

import android.content.Context;

/**
 * Shows and hides the one shared loading dialog (see LoadingDialog).
 */
public class LoadingDialogUtil {

    public static void showLoading(Context context) {
        LoadingDialog.showLoading(context);
    }

    public static void show(Context context) {
        LoadingDialog.showLoading(context);
    }

    public static void showLoadingCancelable(Context context, boolean cancelable) {
        LoadingDialog.showLoadingCancelable(context, cancelable);
    }

    public static void dismissLoading() {
        LoadingDialog.dismissLoading();
    }

    public static void dismiss() {
        LoadingDialog.dismissLoading();
    }
}
