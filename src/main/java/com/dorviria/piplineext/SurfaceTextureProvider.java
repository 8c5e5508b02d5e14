// @gen
package com.dorviria.piplineext;

public interface SurfaceTextureProvider {

    public interface SurfaceTextureListener {
        Object rtcEngine = null;
        default void onSurfaceTextureUpdated(android.graphics.SurfaceTexture p0) {
        }
    }
}
