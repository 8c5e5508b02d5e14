package com.talvetra.mmutil;

/**
 * Byte to text codec (Base64 without line breaks) used for key material.
 */
public class ByteCodec {

    public static byte[] decode(byte[] data) {
        return Base64Utils.decode(data);
    }

    public static String encodeToString(byte[] data) {
        return Base64Utils.encode(data);
    }
}
