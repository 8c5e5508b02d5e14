package com.dorviria.xscan.utils;

public class FileUtil {
    public FileUtil() {
    }
    public static void createFile(java.lang.Object p0) {
    }
    public static Object createFile(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static void delete(java.lang.Object p0) {
    }
    public static Object deleteDir(java.lang.Object p0) {
        return null;
    }
    public static Object getDir(java.lang.Object p0) {
        return null;
    }
    public static Object getDirectory(java.lang.Object p0) {
        return null;
    }
    public static java.io.File getFile(java.lang.String p0) {
        return null;
    }
    public static Object getRootDir() {
        return null;
    }
    public static Object readBytes(java.io.File p0) {
        return null;
    }
    public static void writeBytes(byte[] p0) {
    }
    public static Object writeBytes(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static Object writeStr(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
}
