/*
 * An AlertDialog that asks the user to confirm leaving, with cancel and confirm buttons that
 * forward clicks to listeners supplied later through chainable with methods; the button text
 * colours are applied when the dialog is shown.
 */
package com.talvetra.mncertification.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.talvetra.mncertification.R;

public class ExitDialogBuilder extends AlertDialog {

    private OnClickListener confirmListener;

    private OnClickListener cancelListener;

    public ExitDialogBuilder(@NonNull Context context) {
        super(context);
        // The buttons only exist once the dialog has been created, so their colours are set on
        // show rather than in the constructor.
        OnShowListener onShowListener = new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getButton(BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_bt));
                getButton(BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.dialog_bt));
            }
        };

        setOnShowListener(onShowListener);
        setMessage(context.getText(R.string.tip_detect_make_sure_exit));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.tip_detect_cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The listener fields are read at click time, so listeners set after construction
                // still apply; with none set, a click just dismisses the dialog as AlertDialog
                // buttons do.
                if (cancelListener != null)
                    cancelListener.onClick(dialog, which);

            }
        });
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.tip_detect_confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (confirmListener != null)
                    confirmListener.onClick(dialog, which);

            }
        });
    }

    /**
     * Each with method returns this, so calls can be chained before show().
     */
    public ExitDialogBuilder withDismissListener(OnDismissListener dismissListener) {
        this.setOnDismissListener(dismissListener);
        return ExitDialogBuilder.this;
    }

    public ExitDialogBuilder withCancelListener(OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return ExitDialogBuilder.this;
    }

    public ExitDialogBuilder withConfirmListener(OnClickListener confirmListener) {

        this.confirmListener = confirmListener;
        return ExitDialogBuilder.this;
    }

}
