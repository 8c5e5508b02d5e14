package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.app.Activity;

/**
 * Confirmation dialog of the family chat (CommonDialogs2 layout).
 */
public class ConfirmDialogs {

    public abstract static class DialogActionListener {
        public abstract void positiveClick();

        public abstract void negativeClick();
    }

    /**
     * cancelable: whether back / outside touch may close the dialog.
     */
    public static void showConfirmDialog(Activity activity, String title, String message, String positiveText,
                                         String negativeText, DialogActionListener listener, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CommonDialogs2.showCommonDialogCancelable(activity, title, message, positiveText, negativeText,
                new CommonDialogs2.DialogActionListener() {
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
                }, cancelable);
    }
}
