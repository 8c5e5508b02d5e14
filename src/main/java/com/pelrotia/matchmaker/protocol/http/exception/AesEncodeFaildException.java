/*
 * Stateless BaseHttpRepostException subtype whose no-argument, message and message-with-cause
 * constructors only call the matching superclass constructor.
 */
package com.pelrotia.matchmaker.protocol.http.exception;

public class AesEncodeFaildException extends BaseHttpRepostException {


    public AesEncodeFaildException() {
        super();
    }

    public AesEncodeFaildException(String message) {
        super(message);
    }

    public AesEncodeFaildException(String message, Throwable cause) {
        super(message, cause);
    }
}
