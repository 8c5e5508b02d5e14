package com.dorviria.piplineext;

public interface SurfaceTextureProvider {

    public interface SurfaceTextureListener {
        default void onSurfaceTextureUpdated(android.graphics.SurfaceTexture surface) {
        }
    }
}
