package com.core.glcore.util;

public class XEFaceInfoHelper {
    public XEFaceInfoHelper() {
    }
    public static Object setFaceInfo(Object p0) {
        return null;
    }
}
