/*
 * Callback for surface size and texture readiness; the ready event passes a nested
 * SurfaceTextureListener together with width and height, and that listener is handed the
 * SurfaceTexture on updates.
 */
package com.dorviria.piplineext;

import android.graphics.SurfaceTexture;

public interface SurfaceListener {
    void onSurfaceSize(long nativeHandel, int surfaceCodecType);

    void onSurfaceTextureReady(final long nativeHandel, SurfaceTextureListener listener, int width, int height);

    interface SurfaceTextureListener {

        void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture);
    }
}
