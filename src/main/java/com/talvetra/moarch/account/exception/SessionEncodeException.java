package com.talvetra.moarch.account.exception;

/**
 * Thrown when a user's session cannot be encoded for storage.
 */
public class SessionEncodeException extends RuntimeException {

    public SessionEncodeException() {
        super("session encode failed");
    }
}
