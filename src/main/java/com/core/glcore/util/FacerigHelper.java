package com.core.glcore.util;

public class FacerigHelper {
    public FacerigHelper() {
    }
    public static Object getUseAnimojiFaceRig() {
        return null;
    }
    public static Object process(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static Object registerFaceRigHandler(com.core.glcore.util.FaceRigHandler p0) {
        return null;
    }
    public static void unregisterFaceRigHandler() {
    }
}
