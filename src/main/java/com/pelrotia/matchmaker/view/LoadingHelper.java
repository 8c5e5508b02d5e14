package com.pelrotia.matchmaker.view;

import android.content.Context;

/**
 * The shared loading dialog, under the name the shortcut-message screens use.
 */
public class LoadingHelper {

    public static void showLoading(Context context) {
        LoadingDialogUtil.showLoading(context);
    }

    public static void dismissLoading() {
        LoadingDialogUtil.dismissLoading();
    }
}
