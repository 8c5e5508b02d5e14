package com.talvetra.momo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs with a custom content view.
 */
public class BaseAlertDialog extends Dialog {

    public BaseAlertDialog(Context context) {
        super(context);
    }

    public BaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
