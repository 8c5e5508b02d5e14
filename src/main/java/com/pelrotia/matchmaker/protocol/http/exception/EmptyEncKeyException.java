/*
 * Adds nothing to BaseHttpRepostException except its own type; each of its three constructors
 * passes its arguments straight to the superclass.
 */
package com.pelrotia.matchmaker.protocol.http.exception;

public class EmptyEncKeyException extends BaseHttpRepostException {

    public EmptyEncKeyException() {
        super();
    }

    public EmptyEncKeyException(String message) {
        super(message);
    }

    public EmptyEncKeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
