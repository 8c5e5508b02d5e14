package com.talvetra.velib.egl;

public class EglSurface {
    public android.opengl.EGLContext eglContext;
    public EglSurface() {
    }
    public EglSurface(boolean transparent) {
    }
    public void createSurface(Object p0) {
    }
    public Object createSurface(Object eglContext, Object surface) {
        return null;
    }
    public int getHeight() {
        return 0;
    }
    public int getWidth() {
        return 0;
    }
    public void makeCurrent() {
    }
    public void release() {
    }
    public void swapBuffers() {
    }
}
