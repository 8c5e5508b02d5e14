package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.app.Activity;

/**
 * Short forms of the common two-button / one-button dialog (CommonDialogs2.showCommonDialog)
 * with the listener shapes the group and family screens use. An empty button text hides that
 * button.
 */
public class CommonDialog {

    /** Confirm / cancel of a dialog; onPositive / onNegative are the same clicks. */
    public interface DialogListener {
        default void onConfirm() {
        }

        default void onCancel() {
        }

        default void onPositive() {
        }

        default void onNegative() {
        }
    }

    public interface OnClickListener {
        void confirm();
    }

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    private static void showDialog(Activity activity, String title, String message, String confirmText,
                                   String cancelText, Runnable onConfirm, Runnable onCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CommonDialogs2.showCommonDialog(activity, title, message, confirmText, cancelText,
                new CommonDialogs2.DialogActionListener() {
                    @Override
                    public void positiveClick() {
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                    }

                    @Override
                    public void negativeClick() {
                        if (onCancel != null) {
                            onCancel.run();
                        }
                    }
                });
    }

    private static Runnable confirmOf(DialogListener listener) {
        return listener == null ? null : () -> {
            listener.onConfirm();
            listener.onPositive();
        };
    }

    private static Runnable cancelOf(DialogListener listener) {
        return listener == null ? null : () -> {
            listener.onCancel();
            listener.onNegative();
        };
    }

    public static void show(Activity activity, String title, String message, String confirmText, String cancelText,
                            DialogListener listener) {
        showDialog(activity, title, message, confirmText, cancelText, confirmOf(listener), cancelOf(listener));
    }

    /** One-button notice. */
    public static void showAlert(Activity activity, String message, String buttonText, DialogListener listener) {
        showDialog(activity, "", message, buttonText, "", confirmOf(listener), cancelOf(listener));
    }

    public static void showConfirm(Activity activity, String title, String message, String confirmText,
                                   String cancelText, DialogListener listener) {
        showDialog(activity, title, message, confirmText, cancelText, confirmOf(listener), cancelOf(listener));
    }

    public static void showConfirm(Activity activity, String title, String message, OnDialogClickListener listener) {
        showDialog(activity, title, message, "确定", "取消",
                listener == null ? null : listener::onConfirm, listener == null ? null : listener::onCancel);
    }

    public static void showConfirmDialog(Activity activity, String title, String message, OnClickListener listener) {
        showDialog(activity, title, message, "确定", "取消", listener == null ? null : listener::confirm, null);
    }

    public static void showConfirmDialog(Activity activity, String title, String message, DialogListener listener) {
        showDialog(activity, title, message, "确定", "取消", confirmOf(listener), cancelOf(listener));
    }

    /** Dialog whose first button keeps things as they are and second one goes ahead. */
    public static void showConfirmDialog(Activity activity, String title, String message, String cancelText,
                                         String confirmText, DialogListener listener) {
        showDialog(activity, title, message, confirmText, cancelText, confirmOf(listener), cancelOf(listener));
    }

    public static void showNoticeDialog(Activity activity, String title, String message, String buttonText,
                                        OnClickListener listener) {
        showDialog(activity, title, message, buttonText, "", listener == null ? null : listener::confirm, null);
    }

    public static void showSingleButtonDialog(Activity activity, String title, String message, String buttonText,
                                              DialogListener listener) {
        showDialog(activity, title, message, buttonText, "", confirmOf(listener), cancelOf(listener));
    }

    public static void showTip(Activity activity, String title, String message, String buttonText,
                               OnDialogClickListener listener) {
        showDialog(activity, title, message, buttonText, "",
                listener == null ? null : listener::onConfirm, listener == null ? null : listener::onCancel);
    }

    public static void showTwoButtonDialog(Activity activity, String message, String confirmText, String cancelText,
                                           DialogListener listener) {
        showDialog(activity, "", message, confirmText, cancelText, confirmOf(listener), cancelOf(listener));
    }

    public static void showTwoButtonDialog(Activity activity, String title, String message, String confirmText,
                                           String cancelText, DialogListener listener) {
        showDialog(activity, title, message, confirmText, cancelText, confirmOf(listener), cancelOf(listener));
    }
}
