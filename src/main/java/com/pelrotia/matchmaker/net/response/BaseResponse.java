package com.pelrotia.matchmaker.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every main-API answer: "ec" is the result code (0 means success), "em" the message
 * and "data" the payload.
 */
public class BaseResponse<T> {
    @SerializedName("ec")
    public int code;
    @SerializedName("em")
    public String msg;
    @SerializedName("data")
    public T data;

    public BaseResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
