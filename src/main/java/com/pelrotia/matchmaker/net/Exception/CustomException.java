/*
 * Maps a Throwable from a network call to an ApiException that carries one of the code constants
 * below and a message for the user. handleException also shows a toast for connection-type
 * failures. handleNoToastException builds nearly the same mapping without showing anything.
 */
package com.pelrotia.matchmaker.net.Exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.talvetra.mmutil.toast.ToastUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class CustomException {
    /**
     * 未知错误
     */
    public static final int UNKNOWN = 101;
    /**
     * 解析数据失败
     */
    public static final int PARSE_ERROR = 102;

    /**
     * Code shared by connection failures, unknown hosts and timeouts; neither handler below
     * produces HTTP_ERROR.
     */
    public static final int NETWORK_ERROR = 103;
    /**
     * 网络异常
     */
    public static final int HTTP_ERROR = 1003;


    /**
     * Gson, org.json and android.net parse failures become PARSE_ERROR. Anything not matched
     * becomes UNKNOWN with the throwable's own message, which can be null.
     */
    public static ApiException handleException(Throwable e) {
        ApiException apiException;
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            apiException = new ApiException(PARSE_ERROR, "未知错误");
        } else if (e instanceof ConnectException) {
            apiException = new ApiException(NETWORK_ERROR, "网络链接错误");
            // The toast is shown here, so callers get the same display message both as a toast and
            // in the returned exception.
            ToastUtil.show(apiException.getDisplayMessage());
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof NullPointerException) {
            apiException = new ApiException(NETWORK_ERROR, "当前无网络，请检查网络连接");
            ToastUtil.show(apiException.getDisplayMessage());
        } else {
            apiException = new ApiException(UNKNOWN, e.getMessage());
        }

        return apiException;
    }

    public static ApiException handleNoToastException(Throwable e) {
        ApiException apiException = null;
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            apiException = new ApiException(PARSE_ERROR, "未知错误");
        } else if (e instanceof ConnectException) {
            apiException = new ApiException(NETWORK_ERROR, "网络链接错误");
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            apiException = new ApiException(NETWORK_ERROR, "当前无网络，请检查网络连接");
        } else {
            apiException = new ApiException(UNKNOWN, e.getMessage());
        }

        return apiException;
    }
}
