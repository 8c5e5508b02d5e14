package com.talvetra.mmutil;

import java.io.UnsupportedEncodingException;

/**
 * Utilities for byte array conversions.
 */
public class ByteUtils {

    public static String charset = "utf-8";

    private static final String ZERO_PREFIX = "0";
    private static final String HEX_PREFIX = "#";

    /**
     * Each byte becomes two upper-case hex digits. For example, {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF stops negative bytes from being sign-extended to eight hex digits.
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() == 1) {
                buffer.append(ZERO_PREFIX);
                buffer.append(s);
            } else {
                buffer.append(s);
            }
        }
        return buffer.toString().toUpperCase();
    }

    /**
     * Encodes the key with the charset held in the public field. Null or empty input throws
     * IllegalArgumentException.
     */
    public static final byte[] getKeyBytes(String key) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("ByteUtils: Key must not be empty");
        }

        try {
            return key.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * two bytes array to a short number
     */
    public static int bytesToShort(byte[] num) {
        int mask = 0xff;
        int i = num[0] & mask;
        i = i << 8;
        i = i | (num[1] & mask);
        return i;
    }

    /**
     * transfer a hex string to byte array, null if it is not valid hex
     */
    public static byte[] hexToBytes(String hexString) {
        // An odd final character is ignored. For example, "ABC" decodes only "AB".
        byte[] bytes = new byte[hexString.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                // create temp String of '#' and 2 hex chars
                String temp = HEX_PREFIX
                        + hexString.substring(i * 2, (i * 2) + 2);
                // Parse String to byte value
                byte decode = Integer.decode(temp).byteValue();
                // finally assign byte to index i
                bytes[i] = decode;
            }
        } catch (NumberFormatException e) {
            return null;
        }

        return bytes;
    }

    /**
     * Transfer int number to a bytes array
     */
    public static byte[] shortToBytes(int num) {
        int temp = num;
        byte[] b = new byte[2];
        int mask = 0xff;
        for (int i = 0; i < 2; i++) {
            int offset = i * 8;
            b[1 - i] = (byte) ((temp >> offset) & mask);
        }
        return b;
    }

}
