/*
 * Measures the largest texture side that the OpenGL ES 2.0 driver accepts. It builds a throwaway
 * EGL context, queries GL_MAX_TEXTURE_SIZE and tears everything down again. BitmapLoadUtils calls
 * it on each text decode, so every call pays for a full EGL setup.
 */
package com.pelrotia.matchmaker.bitmap;

import android.opengl.EGL14;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class GlTextureUtils {
    public static int getMaxTextureSize() {
        int[] version = new int[2];
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, version);
        int[] configAttr = {EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        int[] numConfig = new int[1];
        // The first call passes a null array and only counts the matching RGBA8888 ES2 configs;
        // the second call fills an array of that size. If none match, configs2[0] throws.
        egl.eglChooseConfig(display, configAttr, null, 0, numConfig);
        EGLConfig[] configs2 = new EGLConfig[numConfig[0]];
        egl.eglChooseConfig(display, configAttr, configs2, numConfig[0], numConfig);
        EGLConfig config = configs2[0];
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        // The 100x100 pbuffer exists only so the context can be made current, since glGetIntegerv
        // reads from the current context.
        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, new int[]{EGL10.EGL_WIDTH, 100, EGL10.EGL_HEIGHT, 100, EGL10.EGL_NONE});
        egl.eglMakeCurrent(display, surface, surface, context);
        GL10 gl = (GL10) context.getGL();
        int[] textureSize0 = new int[1];

        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, textureSize0, 0);
        // Unbinding comes before the surface and context are destroyed; eglTerminate then closes
        // the display.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
        return textureSize0[0];
    }
}
