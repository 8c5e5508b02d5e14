/*
 * Shows an app-wide loading dialog with an optional message, tracked in one static instance that
 * every static entry point replaces or clears. The show methods all funnel into showLoadingDialog,
 * which dismisses a dialog still showing for a live activity before building a new one, and builds
 * one only for an Activity context. dismissLoading hides the dialog and always drops the static
 * reference. All static methods are synchronized on the class, so show and dismiss calls from
 * different threads do not interleave.
 */
package com.pelrotia.matchmaker.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener {
    /**
     * Held weakly so this field alone does not keep the owning context reachable.
     */
    private WeakReference<Context> context = new WeakReference<Context>(null);
    /**
     * The one dialog tracked at a time; read and replaced only inside the synchronized static
     * methods.
     */
    private static volatile LoadingDialog instance = null;

    private LoadingDialog(Context mContext, CharSequence message) {
        super(mContext, R.style.dialogTransparent);

        context = new WeakReference<Context>(mContext);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View mView = inflater.inflate(R.layout.dialog_custom_progress, null);
        TextView messageView = (TextView) mView.findViewById(R.id.higame_message);

        // A null or empty message hides the message view with GONE.
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        this.addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Registers this dialog as its own cancel listener.
        this.setOnCancelListener(this);

    }

    public static synchronized void showLoading(Context cxt) {
        showLoadingWithMessage(cxt, "");
    }

    public static synchronized void showLoadingWithMessage(Context context, CharSequence message) {
        showLoadingDialog(context, message, true);
    }

    public static synchronized void showLoadingDialog(Context context, CharSequence message,
                                                      boolean cancelable) {

        // A dialog is already on screen: if its owner activity is alive it is dismissed here and
        // replaced below; if the owner is null, destroyed or finishing, the call returns and the
        // current dialog stays.
        if (instance != null && instance.isShowing() && instance.getWindow() != null) {
            Activity activity = instance.getOwnerActivity();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                try {
                    // Exceptions from dismiss are swallowed so a failed dismiss does not block the
                    // new dialog.
                    instance.dismiss();
                } catch (Exception e) {

                }
            } else {
                return;
            }
        }

        // Non-Activity contexts are ignored and instance keeps its current value.
        if (context != null && context instanceof Activity) {
            if (TextUtils.isEmpty(message)) {
            }
            instance = new LoadingDialog(context, message);
            instance.setCancelable(cancelable);
            // Not shown for a finishing activity, whose window can no longer take a dialog.
            if (null != instance && !instance.isShowing() && !((Activity) context).isFinishing())
                instance.show();
        }
    }

    public static synchronized void showLoadingCancelable(Context c, boolean cancelable) {
        LoadingDialog.showLoadingDialog(c, "", cancelable);
    }

    public static synchronized void dismissLoading() {
        if (instance != null && instance.isShowing()) {
            try {
                instance.dismiss();
            } catch (Exception e) {
            }
        }
        // Cleared even when nothing was showing, so the next show call does not see a stale
        // dialog.
        instance = null;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
