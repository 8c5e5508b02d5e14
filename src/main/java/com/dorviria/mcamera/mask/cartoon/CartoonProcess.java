package com.dorviria.mcamera.mask.cartoon;

public class CartoonProcess {
    public CartoonProcess() {
    }
    public Object process(com.core.glcore.cv.FrameResult frameResult) {
        return null;
    }
    public com.welnotec.cartoonface.CartoonfaceInfo process(com.core.glcore.cv.FrameResult frameResult, int p1, boolean p2) {
        return null;
    }
    public void release() {
    }
    public static void resetPath(String path) {
    }
}
