package com.core.glcore.egl;

public class GlRenderTarget {
    public GlRenderTarget() {
    }
    public Object create(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object initPreviewSurface(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object initWindowSurface(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object makeCurrent() {
        return null;
    }
    public Object release() {
        return null;
    }
    public Object swapBuffers() {
        return null;
    }
}
