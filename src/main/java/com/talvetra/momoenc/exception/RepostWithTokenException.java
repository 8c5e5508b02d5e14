package com.talvetra.momoenc.exception;

/**
 * Signals that the request must be posted again with a token.
 * The encryption layer's name for {@link com.pelrotia.matchmaker.protocol.http.exception.RepostWithTokenException}.
 */
public class RepostWithTokenException extends com.pelrotia.matchmaker.protocol.http.exception.RepostWithTokenException {

    public RepostWithTokenException() {
        super();
    }
}
