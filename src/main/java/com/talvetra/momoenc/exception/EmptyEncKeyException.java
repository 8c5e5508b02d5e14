package com.talvetra.momoenc.exception;

/**
 * Thrown when no encryption key is available for an HTTP request.
 * The encryption layer's name for {@link com.pelrotia.matchmaker.protocol.http.exception.EmptyEncKeyException}.
 */
public class EmptyEncKeyException extends com.pelrotia.matchmaker.protocol.http.exception.EmptyEncKeyException {

    public EmptyEncKeyException() {
        super();
    }
}
