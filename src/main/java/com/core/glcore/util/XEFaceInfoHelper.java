package com.core.glcore.util;

public class XEFaceInfoHelper {
    public XEFaceInfoHelper() {
    }
    public static Object setFaceInfo(java.lang.Object p0) {
        return null;
    }
}
