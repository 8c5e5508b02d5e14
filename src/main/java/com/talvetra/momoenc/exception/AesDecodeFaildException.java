package com.talvetra.momoenc.exception;

/**
 * Thrown when AES decryption of an HTTP response fails.
 * The encryption layer's name for {@link com.pelrotia.matchmaker.protocol.http.exception.AesDecodeFaildException}.
 */
public class AesDecodeFaildException extends com.pelrotia.matchmaker.protocol.http.exception.AesDecodeFaildException {

    public AesDecodeFaildException() {
        super();
    }
}
