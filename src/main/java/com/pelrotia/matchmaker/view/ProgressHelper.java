package com.pelrotia.matchmaker.view;

/**
 * Hides the shared loading dialog.
 */
public class ProgressHelper {
    public static void dismiss() {
        LoadingDialog.dismissLoading();
    }
}
