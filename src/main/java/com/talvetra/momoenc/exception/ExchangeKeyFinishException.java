package com.talvetra.momoenc.exception;

/**
 * Signals that the key exchange has finished within the repost flow.
 * The encryption layer's name for {@link com.pelrotia.matchmaker.protocol.http.exception.ExchangeKeyFinishException}.
 */
public class ExchangeKeyFinishException extends com.pelrotia.matchmaker.protocol.http.exception.ExchangeKeyFinishException {

    public ExchangeKeyFinishException() {
        super();
    }
}
