// Stand-in for the media base utilities (not served): only the members this app calls.
package com.talvetra.baseutil;

public class AppLogger {
    public AppLogger() {
    }
    public static Object debug(Object p0, Object p1) {
        return null;
    }
    public static void debug(String p0) {
    }
    public static Object e(Object p0, Object p1) {
        return null;
    }
    public static void e(String p0) {
    }
    public static Object error(Object p0, Object p1) {
        return null;
    }
    public static Object info(Object p0, Object p1) {
        return null;
    }
    public static void info(String p0) {
    }
    public static Object log(Object p0, Object p1) {
        return null;
    }
    public static void log(String p0) {
    }
    public static Object warn(Object p0, Object p1) {
        return null;
    }
    public static void warn(String p0) {
    }
}
