package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.app.Activity;

/**
 * Two-button alert of the call and room screens (CommonDialogs2 layout); an empty button text
 * hides that button, a null listener just closes.
 */
public class AlertUtil {

    public interface OnDialogClickListener {
        void positiveClick();

        void negativeClick();
    }

    private static CommonDialogs2.DialogActionListener wrap(OnDialogClickListener listener) {
        return new CommonDialogs2.DialogActionListener() {
            @Override
            public void positiveClick() {
                if (listener != null) {
                    listener.positiveClick();
                }
            }

            @Override
            public void negativeClick() {
                if (listener != null) {
                    listener.negativeClick();
                }
            }
        };
    }

    public static void showCommonDialog(Activity activity, String title, String message, String positiveText,
                                        String negativeText, OnDialogClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CommonDialogs2.showCommonDialog(activity, title, message, positiveText, negativeText, wrap(listener));
    }

    /** Same dialog; cancelFlag chooses whether back / outside touch closes it. */
    public static void showCommonDialogCancelable(Activity activity, String title, String message, String positiveText,
                                                  String negativeText, OnDialogClickListener listener, boolean cancelFlag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CommonDialogs2.showCommonDialogCancelable(activity, title, message, positiveText, negativeText, wrap(listener), cancelFlag);
    }

    public static void showTwoButtonDialog(Activity activity, String title, String message, String positiveText,
                                           String negativeText, OnDialogClickListener listener) {
        showCommonDialog(activity, title, message, positiveText, negativeText, listener);
    }

    public static void showConfirmDialog(Activity activity, String title, String message, OnDialogClickListener listener) {
        showCommonDialog(activity, title, message, "确定", "取消", listener);
    }
}
