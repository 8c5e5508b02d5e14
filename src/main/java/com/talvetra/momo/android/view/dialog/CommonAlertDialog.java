package com.talvetra.momo.android.view.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Base of the app's message dialogs (title, message and buttons).
 */
public class CommonAlertDialog extends AlertDialog {

    protected CommonAlertDialog(Context context) {
        super(context);
    }

    protected CommonAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
