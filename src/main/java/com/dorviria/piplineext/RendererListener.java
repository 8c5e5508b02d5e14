/*
 * Callback for surface creation and for drawn frames, the latter with the RemoteVideoSource and
 * the frame's width and height.
 */
package com.dorviria.piplineext;

import com.dorviria.piplineext.media.RemoteVideoSource;

public interface RendererListener {

    void onSurfaceCreated(long nativeHandle, int surfaceCodecType);

    void onFrameDrawn(long nativeHandle, RemoteVideoSource videoSource, int width, int height);
}
