/*
 * Enumerates hash algorithm codes as protobuf lite enum values, each carrying the wire number
 * returned by getNumber; forNumber maps a wire number back to a constant.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Internal;

public enum HashAlgorithm
        implements Internal.EnumLite {
    NONE(0),
    MD5(1),
    SHA1(2),
    SHA256(3),
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Maps 0 to 3 onto NONE, MD5, SHA1 and SHA256; any other number, -1 included, yields null
     * rather than UNRECOGNIZED, so callers must handle a null result.
     */
    public static HashAlgorithm forNumber(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return null;
                    }
                    return SHA256;
                }
                return SHA1;
            }
            return MD5;
        }
        return NONE;
    }

    private static final Internal.EnumLiteMap<HashAlgorithm>
            internalValueMap =
            new Internal.EnumLiteMap<HashAlgorithm>() {
                @Override
                public final HashAlgorithm findValueByNumber(int number) {
                    return HashAlgorithm.forNumber(number);
                }
            };

    private final int value;

    private HashAlgorithm(int value) {
        this.value = value;
    }
}
