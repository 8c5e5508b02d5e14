package com.pelrotia.matchmaker.error;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.task.c_2;
import com.talvetra.mmutil.s.b_2;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.location.exception.LocationNetworkException;

import org.json.JSONException;

/**
 * Logs every throwable, then shows a data error for JSON failures and a client error for others;
 * location network errors get no message.
 */
public class ErrorHandler implements c_2 {

    @Override
    public void a(Throwable e) {
        // A null throwable is ignored without logging.
        if (e == null) {
            return;
        }
        Log4Android.j().g(e);
        if (e instanceof JSONException) {
            b_2.r(R.string.errormsg_dataerror);
        } else if (e instanceof JsonSyntaxException) {
            b_2.r(R.string.errormsg_dataerror);
        } else if (e instanceof JsonParseException) {
            b_2.r(R.string.errormsg_dataerror);
        } else if (e instanceof LocationNetworkException) {
            e.printStackTrace();
        } else {
            b_2.r(R.string.errormsg_client);
        }
    }

}
