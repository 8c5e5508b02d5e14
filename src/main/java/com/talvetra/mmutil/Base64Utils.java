package com.talvetra.mmutil;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public class Base64Utils {

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
