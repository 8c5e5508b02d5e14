package com.pelrotia.matchmaker.permission;

import android.content.Context;
import android.content.DialogInterface;

import com.talvetra.momo.android.view.dialog.CommonAlertDialog;

/**
 * Permission prompt: a message with "去设置" (confirm) and "取消" (cancel) buttons.
 */
public class MessageDialog extends CommonAlertDialog {

    public MessageDialog(Context context, CharSequence message,
                         DialogInterface.OnClickListener confirmListener,
                         DialogInterface.OnClickListener cancelListener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, "去设置", confirmListener);
        setButton(BUTTON_NEGATIVE, "取消", cancelListener);
    }
}
