package com.talvetra.momo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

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

    private View contentView;

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentView = view;
    }

    /**
     * Padding of the content view set by setContentView; negative values keep that side.
     */
    public void setContentPadding(int left, int right, int top, int bottom) {
        if (contentView == null) {
            return;
        }
        contentView.setPadding(left < 0 ? contentView.getPaddingLeft() : left,
                top < 0 ? contentView.getPaddingTop() : top,
                right < 0 ? contentView.getPaddingRight() : right,
                bottom < 0 ? contentView.getPaddingBottom() : bottom);
    }
}
