package com.dorviria.rtcbase;

public class SurfaceViewRenderer {
    private boolean mZOrderMediaOverlay;
    private boolean mZOrderOnTop;
    public SurfaceViewRenderer() {
    }
    public Object init(Object p0, Object p1) {
        return null;
    }
    public void setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
        mZOrderMediaOverlay = zOrderMediaOverlay;
    }
    public void setZOrderOnTop(boolean zOrderOnTop) {
        mZOrderOnTop = zOrderOnTop;
    }
    public void surfaceTextureCreated(android.graphics.SurfaceTexture surfaceTexture) {
    }
}
