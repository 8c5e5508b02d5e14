package com.core.glcore.render;

public class RenderTarget {
    public Object eglContext;
    public RenderTarget() {
    }
    public Object createContext() {
        return null;
    }
    public Object createEncoderSurface(Object eglContext, Object surface) {
        return null;
    }
    public Object createWindowSurface(Object eglContext, Object surface) {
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
