// @gen
package com.core.glcore.util;

public class FileUtil {
    public static Object ZipUtil;
    public FileUtil() {
    }
    public static Object copyAssertFileToSDcard(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public static Object deleteFile(java.lang.Object p0) {
        return null;
    }
    public static boolean exist(java.lang.String p0) {
        return false;
    }
    public static Object readStrFromAssert(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static Object readString(java.lang.Object p0) {
        return null;
    }
}
