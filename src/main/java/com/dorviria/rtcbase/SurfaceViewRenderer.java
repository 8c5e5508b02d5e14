package com.dorviria.rtcbase;

public class SurfaceViewRenderer {
    private boolean mZOrderMediaOverlay;
    private boolean mZOrderOnTop;
    public SurfaceViewRenderer() {
    }
    public Object init(Object p0, Object p1) {
        return null;
    }
    public void setZOrderMediaOverlay(boolean p0) {
        mZOrderMediaOverlay = p0;
    }
    public void setZOrderOnTop(boolean p0) {
        mZOrderOnTop = p0;
    }
    public void surfaceTextureCreated(android.graphics.SurfaceTexture p0) {
    }
}
