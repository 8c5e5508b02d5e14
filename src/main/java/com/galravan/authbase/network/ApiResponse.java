/*
 * Pairs a transport state code from HttpApi with an optional parsed result.
 */
package com.galravan.authbase.network;

public class ApiResponse<T extends ApiResult> {

    private T data;
    private int code;

    public ApiResponse(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * True only when the transport succeeded, data was set, and the data itself reports success.
     */
    public boolean isSuccess() {
        return code == HttpApi.STATE_SUCCESS && data != null && data.success();
    }
}
