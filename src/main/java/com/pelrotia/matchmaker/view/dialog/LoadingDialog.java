package com.pelrotia.matchmaker.view.dialog;

import android.content.Context;
import android.os.AsyncTask;

/**
 * The progress dialog of view.loading under the name older screens import.
 */
public class LoadingDialog extends com.pelrotia.matchmaker.view.loading.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int message) {
        super(context, message);
    }

    public LoadingDialog(Context context, CharSequence msg) {
        super(context, msg);
    }

    public LoadingDialog(Context context, CharSequence msg, AsyncTask task) {
        super(context, msg, task);
    }
}
