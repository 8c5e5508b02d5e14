/*
 * Handles any throwable passed to this callback. It logs each non-null throwable and then picks a
 * reaction by type: the three JSON parsing exception types show a data-error toast, a location
 * network exception only prints its stack trace, and anything else shows a generic client-error
 * toast.
 */
package com.pelrotia.matchmaker.error;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.location.exception.LocationNetworkException;

import org.json.JSONException;

public class ErrorHandler implements ErrorHandlers.ErrorCallback {

    @Override
    public void onError(Throwable e) {
        // A null throwable is ignored and not even logged.
        if (e == null) {
            return;
        }
        Log4Android.j().g(e);
        if (e instanceof JSONException) {
            ToastUtil.show(R.string.errormsg_dataerror);
        } else if (e instanceof JsonSyntaxException) {
            ToastUtil.show(R.string.errormsg_dataerror);
        } else if (e instanceof JsonParseException) {
            ToastUtil.show(R.string.errormsg_dataerror);
        } else if (e instanceof LocationNetworkException) {
            // This is the only branch that shows no toast.
            e.printStackTrace();
        } else {
            ToastUtil.show(R.string.errormsg_client);
        }
    }

}
