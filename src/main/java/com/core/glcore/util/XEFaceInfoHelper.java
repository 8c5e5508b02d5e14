package com.core.glcore.util;

public class XEFaceInfoHelper {
    public XEFaceInfoHelper() {
    }
    public static Object setFaceInfo(Object faceInfo) {
        return null;
    }
}
