package com.pelrotia.matchmaker.net;

import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.Exception.CustomException;

/**
 * A failed request as callbacks see it: code and message, from an ApiException or mapped from
 * any other failure.
 */
public class HttpError {
    public final int code;
    public final String message;
    public final Throwable cause;

    public HttpError(Throwable e) {
        ApiException apiException = e instanceof ApiException ? (ApiException) e : CustomException.handleNoToastException(e);
        this.code = apiException.getCode();
        this.message = apiException.getDisplayMessage();
        this.cause = e;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
