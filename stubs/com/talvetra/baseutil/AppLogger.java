// Stand-in for the media base utilities (not served): only the members this app calls.
package com.talvetra.baseutil;

public class AppLogger {
    public AppLogger() {
    }
    public static Object debug(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static void debug(java.lang.String p0) {
    }
    public static Object e(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static void e(java.lang.String p0) {
    }
    public static Object error(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static Object info(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static void info(java.lang.String p0) {
    }
    public static Object log(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static void log(java.lang.String p0) {
    }
    public static Object warn(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static void warn(java.lang.String p0) {
    }
}
