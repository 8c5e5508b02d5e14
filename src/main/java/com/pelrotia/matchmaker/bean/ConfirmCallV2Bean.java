package com.pelrotia.matchmaker.bean;

/**
 * Result of confirming a call: code, message and the raw answer.
 */
public class ConfirmCallV2Bean {
    public int code;
    public String message;
    public String data;

    public ConfirmCallV2Bean(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

}
