package com.dorviria.mcamera.mask.cartoon;

public class CartoonProcess {
    public CartoonProcess() {
    }
    public Object process(com.core.glcore.cv.FrameResult p0) {
        return null;
    }
    public Object process(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public void release() {
    }
    public static void resetPath(java.lang.String p0) {
    }
}
