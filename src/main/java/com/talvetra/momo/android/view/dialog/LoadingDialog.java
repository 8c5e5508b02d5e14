/*
 * Every constructor goes through the Context-only one. That constructor applies the custom theme,
 * inflates the layout, sets a default submitting message and installs a cancel listener, and the
 * other constructors then overwrite the message. show starts an endless 600 ms linear rotation on
 * the spinner view and dismiss clears it. Each wraps its work in try/catch: dismiss logs errors
 * through Log4Android and show prints the stack trace, so neither throws.
 */
package com.talvetra.momo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.talvetra.mmutil.StringUtils;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.talvetra.momo.android.R;

/**
 * Loading dialog with a rotating spinner; cancelling it cancels the attached task.
 */
public class LoadingDialog extends Dialog {

    /**
     * The cancel listener reads this field only when the cancel happens, so a task attached later
     * through setTask is still cancelled. If it is null, cancelling just closes the dialog.
     */
    ErrorHandlers.Task task = null;
    View spinnerView = null;


    public LoadingDialog(Context context, CharSequence msg) {
        this(context);
        TextView textView = (TextView) this.findViewById(R.id.textview);
        // An empty or null message hides the text view entirely rather than leaving the default
        // text visible.
        if (StringUtils.isEmpty(msg)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg);
        }
    }

    public LoadingDialog(Context context, int msgId) {
        this(context);
        TextView textView = (TextView) this.findViewById(R.id.textview);
        // Unlike the CharSequence constructor, this one has no empty check and always shows the
        // resource text.
        textView.setText(msgId);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.AppTheme_Light_CustomDialog_Blue);
        this.setCancelable(true);
        this.setContentView(R.layout.common_flipping_loading_diloag);
        TextView textView = (TextView) this.findViewById(R.id.textview);
        textView.setText("请稍候，正在提交...");
        spinnerView = this.findViewById(R.id.imageview);
        this.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // The true argument is passed straight to the task's cancel method.
                if (task != null)
                    task.cancel(true);
            }
        });
    }

    public LoadingDialog(Context context, CharSequence msg, ErrorHandlers.Task task) {
        this(context, msg);
        setTask(task);
    }


    public void setTask(ErrorHandlers.Task task) {
        this.task = task;
    }

    public void setMessageRes(int strId) {
        TextView tv = (TextView) findViewById(R.id.textview);
        tv.setText(strId);
    }

    public void setMessageText(CharSequence text) {
        TextView tv = (TextView) findViewById(R.id.textview);
        tv.setText(text);
    }


    public void setMessageVisible(boolean visible) {
        findViewById(R.id.textview).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // Clearing the animation stops the infinite rotation that show started.
            spinnerView.clearAnimation();
        } catch (Exception e) {
            Log4Android.getInstance().error(e);
        }

    }

    @Override
    public void show() {
        try {
            super.show();
            // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5F on both axes spins the view
            // around its own centre. Ending at 359 rather than 360 keeps the last frame different
            // from the first on each repeat.
            RotateAnimation rotate00 = new RotateAnimation(0.0F, 359.0F, 1, 0.5F, 1, 0.5F);
            LinearInterpolator lin = new LinearInterpolator();
            rotate00.setInterpolator(lin);
            rotate00.setDuration(600L);
            // -1 is Animation.INFINITE, so the spin only stops when dismiss clears it.
            rotate00.setRepeatCount(-1);
            spinnerView.startAnimation(rotate00);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
