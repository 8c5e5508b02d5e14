/*
 * Base for exceptions describing a failed server exchange, carrying an optional numeric error code
 * and the raw response text next to the message.
 */
package com.talvetra.http.exception;

/**
 * 服务器返回的错误信息异常基类
 */
public class HttpBaseException extends Exception {

    /**
     * Stays -1 unless a constructor taking an error code sets it, so -1 means no code was given.
     */
    public int errorCode = -1;
    public String httpResultString;
    public HttpBaseException(String msg, Throwable cause) {
        super(msg, cause);
    }
    public HttpBaseException(String msg) {
        super(msg);
    }

    public HttpBaseException(String msg, int errorCode) {
        super(msg);
        this.errorCode = errorCode;
    }

    public HttpBaseException(String msg, int errorCode, String text) {
        super(msg);
        this.errorCode = errorCode;
        this.httpResultString = text;
    }
}
