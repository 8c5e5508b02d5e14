/*
 * Another field-free BaseHttpRepostException subtype; its constructors forward message and cause
 * unchanged, so its only effect is a distinct type for catch blocks.
 */
package com.pelrotia.matchmaker.protocol.http.exception;

public class RepostWithTokenException extends BaseHttpRepostException {

    public RepostWithTokenException() {
        super();
    }

    public RepostWithTokenException(String message) {
        super(message);
    }

    public RepostWithTokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
