/*
 * Separate exception type under BaseHttpRepostException with no fields; its three constructors
 * delegate directly so callers can tell it apart with instanceof or catch.
 */
package com.pelrotia.matchmaker.protocol.http.exception;

public class ExchangeKeyFinishException extends BaseHttpRepostException {

    public ExchangeKeyFinishException() {
        super();
    }

    public ExchangeKeyFinishException(String message) {
        super(message);
    }

    public ExchangeKeyFinishException(String message, Throwable cause) {
        super(message, cause);
    }
}
