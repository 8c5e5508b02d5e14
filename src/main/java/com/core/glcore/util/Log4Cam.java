package com.core.glcore.util;

public class Log4Cam {
    public Log4Cam() {
    }
    public static Object d(Object tag, Object message) {
        return null;
    }
    public static void e(String message) {
    }
}
