package com.talvetra.momoenc.exception;

/**
 * Thrown when AES encryption of an HTTP request fails.
 * The encryption layer's name for {@link com.pelrotia.matchmaker.protocol.http.exception.AesEncodeFaildException}.
 */
public class AesEncodeFaildException extends com.pelrotia.matchmaker.protocol.http.exception.AesEncodeFaildException {

    public AesEncodeFaildException() {
        super();
    }
}
