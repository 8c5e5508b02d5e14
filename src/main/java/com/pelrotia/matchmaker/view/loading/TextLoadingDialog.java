package com.pelrotia.matchmaker.view.loading;

import android.content.Context;

/**
 * Loading dialog that always shows a message, e.g. while a web page submits data.
 */
public class TextLoadingDialog extends LoadingDialog {

    public TextLoadingDialog(Context context, CharSequence msg) {
        super(context, msg);
    }
}
