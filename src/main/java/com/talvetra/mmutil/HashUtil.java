package com.talvetra.mmutil;

/**
 * MD5 hex digests of strings.
 */
public class HashUtil {

    public static String hash(String s) {
        return StringUtils.hash(s);
    }

    public static String digest(String s) {
        return StringUtils.hash(s);
    }
}
