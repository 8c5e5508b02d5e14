/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, or returns the
 * input itself if the MD5 algorithm is unavailable.
 */
package com.talvetra.momomediaext.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String resource) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently across platforms.
            digest.update(resource.getBytes());
            byte[] md5 = digest.digest();

            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5.length; i++) {
                int val = md5[i] & 0xff;
                String reVal = Integer.toHexString(val);
                // Pads single-digit values: byte 0x0a gives "a", which becomes "0a", keeping two
                // characters per byte.
                while (reVal.length() < 2) {
                    reVal = "0" + reVal;
                }
                hexValue.append(reVal);
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resource;
    }
}
