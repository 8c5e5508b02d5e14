// Stand-in for the media base utilities (not served): only the members this app calls.
package com.talvetra.baseutil;

public class AppLogger {
    public AppLogger() {
    }
    public static Object debug(Object tag, Object message) {
        return null;
    }
    public static void debug(String message) {
    }
    public static Object e(Object tag, Object message) {
        return null;
    }
    public static void e(String message) {
    }
    public static Object error(Object tag, Object message) {
        return null;
    }
    public static Object info(Object tag, Object message) {
        return null;
    }
    public static void info(String message) {
    }
    public static Object log(Object tag, Object message) {
        return null;
    }
    public static void log(String message) {
    }
    public static Object warn(Object tag, Object message) {
        return null;
    }
    public static void warn(String message) {
    }
}
