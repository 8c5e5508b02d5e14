package com.talvetra.mmutil;

/**
 * MD5 hex digest of a string.
 */
public class HashUtils {

    public static String hash(String s) {
        return StringUtils.hash(s);
    }
}
