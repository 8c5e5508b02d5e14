package com.core.glcore.util;

public class Log4Cam {
    public Log4Cam() {
    }
    public static Object d(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static void e(java.lang.String p0) {
    }
}
