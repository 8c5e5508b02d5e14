package com.koushikdutta.async.http;

import java.util.Collections;
import java.util.Map;

/**
 * Response of an asynchronous HTTP request: status code, message and headers.
 */
public class x {
    private final int code;
    private final String message;
    private final Map<String, String> headers;

    public x(int code, String message, Map<String, String> headers) {
        this.code = code;
        this.message = message;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Map<String, String> headers() {
        return headers;
    }
}
