/*
 * Marker subtype of BaseHttpRepostException adding no state; its three constructors forward
 * unchanged to the superclass, so handlers can catch it by type.
 */
package com.pelrotia.matchmaker.protocol.http.exception;

public class AesDecodeFaildException extends BaseHttpRepostException {

    public AesDecodeFaildException() {
        super();
    }

    public AesDecodeFaildException(String message) {
        super(message);
    }

    public AesDecodeFaildException(String message, Throwable cause) {
        super(message, cause);
    }
}
