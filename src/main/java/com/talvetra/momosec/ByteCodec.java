package com.talvetra.momosec;

import com.talvetra.mmutil.Base64Utils;

/**
 * Text form of encrypted bytes (Base64 without line breaks).
 */
public class ByteCodec {

    public static String encode(byte[] data) {
        return Base64Utils.encode(data);
    }

    public static byte[] decode(byte[] data) {
        return Base64Utils.decode(data);
    }
}
