package com.dorviria.pipline;

public class EglContextProvider {
    public EglContextProvider() {
    }
    public android.opengl.EGLContext getEglContext() {
        return null;
    }
}
