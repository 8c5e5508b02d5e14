package com.talvetra.momoenc.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Helpers of the request encryption: key bytes, digests and byte dumps for logs.
 */
public class EncUtils {

    /**
     * AES key bytes of a key string: its UTF-8 bytes when they are 16, 24 or 32 long, else padded
     * with zeros (or cut) to 16.
     */
    public static byte[] toKeyBytes(String key) {
        byte[] bytes = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        if (bytes.length == 16 || bytes.length == 24 || bytes.length == 32) {
            return bytes;
        }
        return Arrays.copyOf(bytes, 16);
    }

    /** MD5 of the UTF-8 bytes as 32 lower-case hex digits. */
    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] out = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes as hex pairs after a label, at most 256 bytes. */
    public static String dumpBytes(String label, byte[] bytes) {
        StringBuilder sb = new StringBuilder(label == null ? "" : label);
        if (bytes == null) {
            return sb.append("null").toString();
        }
        int n = Math.min(bytes.length, 256);
        for (int i = 0; i < n; i++) {
            sb.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16)).append(Character.forDigit(bytes[i] & 0xF, 16)).append(' ');
        }
        if (n < bytes.length) {
            sb.append("... (").append(bytes.length).append(" bytes)");
        }
        return sb.toString();
    }
}
