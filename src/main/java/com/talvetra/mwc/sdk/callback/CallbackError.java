/*
 * Mutable error holder passed to callbacks, made of a numeric code and a message. The no-argument
 * constructor keeps the defaults of 0 and "success".
 */
package com.talvetra.mwc.sdk.callback;

public class CallbackError {
    public int code = 0;
    public String message = "success";

    public CallbackError() {
    }

    public CallbackError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "CallbackError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
