package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;

/**
 * Dialog with a picture on top (e.g. the charm-level notice of the price settings):
 * icon, title, message and one or two buttons.
 */
public class CommonDialog {

    public interface DialogActionListener {
        void positiveClick();

        void negativeClick();

        void neutralClick();
    }

    /**
     * negativeText may be empty for a single-button dialog.
     */
    public static void show(Activity activity, int iconRes, String title, String negativeText, String positiveText,
                            String message, DialogActionListener listener) {
        if (!(activity instanceof AppCompatActivity) || activity.isFinishing()) {
            return;
        }
        CommonDialogs2.showTwoButtonIconDialog((AppCompatActivity) activity, title, message, positiveText, negativeText,
                iconRes, new CommonDialogs2.DialogActionListener() {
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
                });
    }
}
