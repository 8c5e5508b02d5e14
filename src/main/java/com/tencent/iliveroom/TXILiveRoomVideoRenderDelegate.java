package com.tencent.iliveroom;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Hooks into rendering of a remote user's video.
 */
public interface TXILiveRoomVideoRenderDelegate {
    /**
     * Returns the texture to draw in place of textureId.
     */
    int onPreRenderTextureFrame(int textureId, int width, int height);

    void onRenderStart(EGLContext context);

    void onRenderStop();
}
