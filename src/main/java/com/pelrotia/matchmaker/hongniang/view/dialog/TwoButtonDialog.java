/*
 * Two-button alert dialog that uses its own layout, with a fixed width of 305dp. The setters and
 * the public title and message fields only store values. onCreate copies them into the views once,
 * so everything has to be set before the dialog is first shown; later changes are not displayed.
 * The button listeners are attached as they are, so tapping a button does not close the dialog
 * unless the caller's listener dismisses it.
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.R;

public class TwoButtonDialog extends AlertDialog {
    private TextView titleView;
    private TextView firstButtonView;
    private TextView secondButtonView;
    private TextView messageView;
    private String secondButtonText;
    private String firstButtonText;
    private View.OnClickListener secondButtonListener;
    private View.OnClickListener firstButtonListener;

    public TwoButtonDialog(@NonNull Context context) {
        super(context, R.style.HiGameAlertDialogStyle);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSecondButton(String text, View.OnClickListener listener) {
        secondButtonText = text;
        secondButtonListener = listener;
    }

    public void setFirstButton(String text, View.OnClickListener listener) {
        firstButtonText = text;
        firstButtonListener = listener;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    /**
     * Public field; writing it directly works the same as setTitleText, and takes effect only
     * before onCreate.
     */
    public String title;

    public String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Converts 305dp to pixels for the width and lets the height wrap the content.
        lp.width = DisplayUtils.dpToPx(305f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(R.layout.view_dialog_two_affirm);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_dialog_info);
        firstButtonView = (TextView) findViewById(R.id.tv_btn_1);
        secondButtonView = (TextView) findViewById(R.id.tv_btn_2);
        // A null title or message leaves that TextView empty rather than hiding it.
        titleView.setText(title);
        messageView.setText(message);
        secondButtonView.setText(secondButtonText);
        // A null listener means tapping this button runs nothing, and the dialog stays open.
        secondButtonView.setOnClickListener(secondButtonListener);
        firstButtonView.setText(firstButtonText);
        firstButtonView.setOnClickListener(firstButtonListener);
        // Removes the root layout's own background drawable after the content view is inflated.
        findViewById(R.id.root_layout).setBackgroundDrawable(null);
    }
}
