package com.talvetra.mncertification.gl;

import android.graphics.SurfaceTexture;

/**
 * Surface textures for the camera preview.
 */
public class GlTextureFactory {

    /** A texture not yet attached to a GL context; the camera can write into it right away. */
    public static SurfaceTexture createSurfaceTexture() {
        return new SurfaceTexture(false);
    }
}
