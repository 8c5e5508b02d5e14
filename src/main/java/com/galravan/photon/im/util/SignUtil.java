package com.galravan.photon.im.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Request signature: lower-case hex MD5 of the given text.
 */
public final class SignUtil {
    private SignUtil() {
    }

    public static String sign(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
