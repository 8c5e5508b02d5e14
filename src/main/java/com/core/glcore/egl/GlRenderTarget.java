package com.core.glcore.egl;

import android.opengl.EGLContext;

/**
 * An EGL context with an optional window or preview surface that frames are drawn into. No EGL
 * display is available in this build, so nothing is created and eglContext stays null.
 */
public class GlRenderTarget {
    /** The context of this target, shared with the targets created from it. */
    public EGLContext eglContext;
    private Object surface;

    public GlRenderTarget() {
    }

    /** Creates a root context of its own. */
    public void init() {
    }

    /** Creates a root context that shares objects with the given one. */
    public void initWithSharedContext(EGLContext sharedContext) {
    }

    /** A window target drawing into the given Surface or SurfaceTexture, sharing the given context. */
    public void initWindowSurface(EGLContext sharedContext, Object surface) {
        this.surface = surface;
    }

    /** A preview target drawing into the given surface, sharing the given context. */
    public void initPreviewSurface(EGLContext sharedContext, Object surface) {
        this.surface = surface;
    }

    /** Same as initWindowSurface. */
    public void create(EGLContext sharedContext, Object surface) {
        initWindowSurface(sharedContext, surface);
    }

    public void makeCurrent() {
    }

    public void swapBuffers() {
    }

    public void release() {
        surface = null;
        eglContext = null;
    }
}
