// Stand-in for the media base utilities (not served): only the members this app calls.
package com.talvetra.baseutil.util;

public class ToastUtil {
    public ToastUtil() {
    }
    public static boolean supportsCodec(boolean p0) {
        return false;
    }
    public static boolean supportsCodec(boolean p0, String mimeType) {
        return false;
    }
}
