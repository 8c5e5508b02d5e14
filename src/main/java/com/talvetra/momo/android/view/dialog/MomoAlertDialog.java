/*
 * Extends AppCompat's AlertDialog so that every listener set on it (button click, cancel, dismiss,
 * key and show) is stored in one DialogListenerProxy. The framework is handed the proxy itself,
 * and dismissing releases all of them. The static factories build confirm, two-button,
 * single-button and custom-view dialogs, all through the boolean constructor, which sets full
 * width, cancel on outside touch and a show hook that enlarges button text. setContentView wraps
 * any view in a generic layout whose container is what setContentPadding later adjusts. Empty
 * titles and messages are skipped.
 */
package com.talvetra.momo.android.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.momo.android.R;

public class MomoAlertDialog extends AlertDialog implements View.OnClickListener {
    /**
     * These hold the same values as DialogInterface's button ids. They are used as which in
     * setButton and as keys inside the proxy.
     */
    public static int BUTTON_NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    public static int BUTTON_POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static int BUTTON_NEUTRAL = DialogInterface.BUTTON_NEUTRAL;

    /**
     * These copy the framework flags because onTouchEvent needs them. The overridden setCancelable
     * and setCanceledOnTouchOutside update both the framework and these copies.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = false;
    /**
     * This adds one more switch on top of the framework flags; outside-touch cancel happens only
     * when it is true as well.
     */
    private boolean touchCancelEnabled = true;
    /**
     * onClick(View) reads this flag. When it is false, one dismiss is skipped and the flag resets
     * to true.
     */
    private boolean dismissOnClick = true;

    /**
     * Stays null until setContentView runs, and setContentPadding dereferences it.
     */
    private ViewGroup contentLayout = null;

    private final DialogListenerProxy listeners = new DialogListenerProxy();

    public OnClickListener buttonListener;
    /**
     * One-shot flag: the next dismiss call is swallowed and the flag is cleared.
     */
    private boolean suppressDismiss = false;

    public MomoAlertDialog(Context context) {
        this(context, true);
    }

    public MomoAlertDialog(Context context, boolean showtitle) {
        // The themed constructor on its own does none of the setup below. Only this path hooks
        // show and dismiss to the proxy.
        this(context, R.style.AlertDialogStyle);
        // The window exists right after construction, so the width can be forced to MATCH_PARENT
        // before show.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        if (showtitle) {
            setTitle(R.string.dialog_title_alert);
        }


        // This is stored as the proxy's show listener, so a later setOnShowListener call replaces
        // it and the 16sp button text is lost.
        listeners.setShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // This runs at show time because the button views are built when the dialog is
                // first shown.
                getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);
                getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(16);
                getButton(DialogInterface.BUTTON_NEUTRAL).setTextSize(16);
            }
        });
        // The proxy itself is passed in, so the setter overrides below hand it to the framework
        // without wrapping it again.
        setOnShowListener(listeners);
        setOnDismissListener(listeners);
    }

    public MomoAlertDialog(Context context, int theme) {
        // Skips the width, title and show/dismiss setup. The proxy is hooked to dismiss only if
        // setOnDismissListener is called later.
        super(context, theme);
    }

    public MomoAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static MomoAlertDialog createEmpty(Context context) {
        return new MomoAlertDialog(context, false);
    }

    public static MomoAlertDialog createSinglePositive(Context context, String string, OnClickListener listener) {
        MomoAlertDialog dialog = new MomoAlertDialog(context, false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, string, listener);
        return dialog;
    }
    public static MomoAlertDialog createMessageResButtons(Context context, int message,int confirmBtn, OnClickListener listener){
        return createPositiveButton(context,DisplayUtils.getString(message),DisplayUtils.getString(confirmBtn), listener);
    }

    public static MomoAlertDialog createConfirmMessageRes(Context context, int message, OnClickListener listener) {
        return createConfirmMessage(context, context.getString(message), listener);
    }

    public static MomoAlertDialog createConfirmMessage(Context context, CharSequence message, OnClickListener listener) {
        MomoAlertDialog dialog = new MomoAlertDialog(context);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_btn_confim), listener);
        return dialog;
    }

    public static MomoAlertDialog createPositiveButton(Context context, CharSequence message,
                                                       String ok, OnClickListener listener) {
        MomoAlertDialog dialog = new MomoAlertDialog(context);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_POSITIVE, ok, listener);
        return dialog;
    }
    public static MomoAlertDialog createWithMessageResButtons(Context context,
                                                              int message, OnClickListener okListener, OnClickListener cancelListener) {
        // The ok and cancel listeners arrive in the opposite order to createFull's parameters and
        // are swapped here.
        return createFull(context, DisplayUtils.getString(message), context.getString(R.string.dialog_btn_cancel), context.getString(R.string.dialog_btn_confim),
                cancelListener, okListener);
    }
    public static MomoAlertDialog createConfirmText(Context context,
                                                                  CharSequence message, OnClickListener listener) {
        // The cancel button gets no listener of its own, so a tap only closes the dialog, which
        // AlertDialog does after any button click.
        return createFull(context, message, context.getString(R.string.dialog_btn_cancel),
                context.getString(R.string.dialog_btn_confim), null, listener);
    }


    /**
     * Both buttons go through the overridden setButton, so a null listener is stored in the proxy
     * as a null entry and that click only closes the dialog.
     */
    public static MomoAlertDialog createFull(Context context,
                                             CharSequence message, CharSequence cancelText, CharSequence okText,
                                             OnClickListener cancelListener, OnClickListener okListener) {
        MomoAlertDialog dialog = new MomoAlertDialog(context);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_NEGATIVE, cancelText, cancelListener);
        dialog.setButton(BUTTON_POSITIVE, okText, okListener);
        return dialog;
    }
    public static MomoAlertDialog createTwoButtonsText(Context context,
                                                       CharSequence message, OnClickListener okListener, OnClickListener cancelListener) {
        return createFull(context, message, context.getString(R.string.dialog_btn_cancel),
                context.getString(R.string.dialog_btn_confim), cancelListener, okListener);
    }

    public static MomoAlertDialog createWithButtonRes(Context context,
                                                             int message,  int cancel,int ok, OnClickListener cancelListener,
                                                             OnClickListener okListener) {
        return createFull(context, context.getString(message), DisplayUtils.getString(cancel), DisplayUtils.getString(ok), cancelListener,
                okListener);
    }
    public static MomoAlertDialog createConfirmRes(
            Context context, int message, OnClickListener listener) {
        return createWithButtonRes(context, message, R.string.dialog_btn_cancel,
                R.string.dialog_btn_confim, null, listener);
    }


    /**
     * Uses AlertDialog.setView directly rather than the wrapped setContentView, so contentLayout
     * stays null for dialogs built here.
     */
    public static MomoAlertDialog createWithView(Context context, View view){
        MomoAlertDialog dialog = new MomoAlertDialog(context, false);
        dialog.setView(view);
        return dialog;
    }
    public void clearSuppressDismiss() {
        suppressDismiss = false;
    }

    public void disableDismissOnClick() {
        dismissOnClick = false;
    }

    /**
     * If this is called from a button listener, the dialog stays open, because the dismiss
     * AlertDialog issues after the click is the one that gets absorbed.
     */
    public void suppressNextDismiss() {
        suppressDismiss = true;
    }

    @Override
    public void dismiss() {
        if (suppressDismiss) {
            suppressDismiss = false;
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // This applies when the dialog is used as a View.OnClickListener. A disabled dismiss lasts
        // for one click only, and then the flag turns back on.
        if (dismissOnClick) {
            dismiss();
        } else {
            dismissOnClick = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All three flags must be true. Only ACTION_DOWN cancels; every other action falls through
        // to the default handling.
        if (cancelable && touchCancelEnabled && canceledOnTouchOutside) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancel();
                    return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setButtonRes(int which, int buttonId, OnClickListener listener) {
        setButton(which, getContext().getString(buttonId), listener);
    }

    public void setContentLayout(int resid) {
        setContentView(getLayoutInflater().inflate(resid, null));
    }

    public void setTouchCancelEnabled(boolean enabled) {
        touchCancelEnabled = enabled;
    }

    public void setMessageRes(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    // Button clicks go through the proxy so the listeners are released on dismiss.
    @Override
    public void setButton(int which, CharSequence text, OnClickListener listener) {
        // A proxy passed in is used as it is, which avoids a proxy that forwards to itself. The
        // listener setters below follow the same rule.
        if (!(listener instanceof DialogListenerProxy)) {
            listeners.putClickListener(which, listener);
            listener = listeners;
        }
        super.setButton(which, text, listener);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void setContentView(View view) {
        // A fresh generic layout is inflated on every call, so earlier content and any padding set
        // through setContentPadding are discarded.
        final View layout= getLayoutInflater().inflate(R.layout.common_dialog_generic, null);
        super.setView(layout);
        contentLayout = (ViewGroup)layout.findViewById(R.id.dialog_layout_content);
        contentLayout.setVisibility(View.VISIBLE);
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }

        contentLayout.addView(view);
    }

    /**
     * Empty messages are ignored.
     */
    @Override
    public void setMessage(CharSequence message) {
        // An empty message leaves any earlier message in place instead of clearing it.
        if(!TextUtils.isEmpty(message)){
            super.setMessage(message);
        }
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        if (!(listener instanceof DialogListenerProxy)) {
            listeners.setCancelListener(listener);
            listener = listeners;
        }
        super.setOnCancelListener(listener);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        if (!(listener instanceof DialogListenerProxy)) {
            listeners.setDismissListener(listener);
            listener = listeners;
        }
        super.setOnDismissListener(listener);
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        if (!(listener instanceof DialogListenerProxy)) {
            listeners.setKeyListener(listener);
            listener = listeners;
        }
        super.setOnKeyListener(listener);
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        if (!(listener instanceof DialogListenerProxy)) {
            listeners.setShowListener(listener);
            listener = listeners;
        }
        super.setOnShowListener(listener);
    }

    @Override
    public void setTitle(int titleId) {
        // Routes through the CharSequence overload, so an empty string resource is ignored too.
        setTitle(getContext().getString(titleId));
    }
    /**
     * Empty titles are ignored.
     */
    @Override
    public void setTitle(CharSequence title) {
        if(!TextUtils.isEmpty(title)){
            super.setTitle(title);
        }
    }

    @Override
    public void show() {
        super.show();
        // The message view is looked up only after super.show; the null check covers dialogs that
        // have no message view.
        final TextView msg = (TextView) getWindow().findViewById(android.R.id.message);
        if (msg != null) {
            // Sets 16sp, the same size the show listener gives the buttons through
            // setTextSize(16).
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * Negative values keep the current padding on that side.
     */
    public void setContentPadding(int left, int right, int top, int bottom) {
        // For example, setContentPadding(0, 0, -1, -1) sets zero left and right padding and keeps
        // the current top and bottom.
        if (left < 0) {
            left = contentLayout.getPaddingLeft();
        }
        if (right < 0) {
            right = contentLayout.getPaddingRight();
        }
        if (top < 0) {
            top = contentLayout.getPaddingTop();
        }
        if (bottom < 0) {
            bottom = contentLayout.getPaddingBottom();
        }

        Drawable bg = contentLayout.getBackground();
        contentLayout.setPadding(left, top, right, bottom);
        contentLayout.setBackgroundDrawable(bg);
    }
}
