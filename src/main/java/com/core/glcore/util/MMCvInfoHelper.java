// @gen
package com.core.glcore.util;

public class MMCvInfoHelper {
    public MMCvInfoHelper() {
    }
    public static Object clone(java.lang.Object p0) {
        return null;
    }
}
