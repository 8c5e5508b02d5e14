package com.core.glcore.util;

public class Log4Cam {
    public Log4Cam() {
    }
    public static Object d(Object p0, Object p1) {
        return null;
    }
    public static void e(String p0) {
    }
}
