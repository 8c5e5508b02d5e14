package com.talvetra.momo.util.jni;

// Stand-in for the native codec library (not shipped): holds no key material and decodes nothing.
// Every call reports failure: encode/decode throw, the key getters answer "".
public class Codec {

    private Codec() {
    }

    public static String encode(String value) {
        throw new IllegalStateException("native codec not available");
    }

    public static String decode(String value) {
        throw new IllegalStateException("native codec not available");
    }

    public static String hfdwefher() {
        return "";
    }

    public static String getAESKey(String name) {
        return "";
    }
}
