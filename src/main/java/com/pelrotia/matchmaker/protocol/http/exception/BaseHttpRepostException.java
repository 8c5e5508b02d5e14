package com.pelrotia.matchmaker.protocol.http.exception;

/**
 * Base of the failures of the encrypted request protocol (key exchange, encryption, decryption).
 */
public class BaseHttpRepostException extends Exception {
    public BaseHttpRepostException() {
        super();
    }

    public BaseHttpRepostException(String message) {
        super(message);
    }

    public BaseHttpRepostException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseHttpRepostException(Throwable cause) {
        super(cause);
    }
}
