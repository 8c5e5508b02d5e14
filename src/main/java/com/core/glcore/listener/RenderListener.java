package com.core.glcore.listener;

import android.view.SurfaceView;

/**
 * SurfaceView 渲染监听接口
 */
public interface RenderListener {
    /**
     * Surface 就绪回调
     *
     * @param id Surface 句柄ID
     * @param surfaceView 可用的 SurfaceView
     * @param width 预览宽度
     * @param height 预览高度
     */
    void attachSurface(long id, SurfaceView surfaceView, int width, int height);

    /**
     * 帧回调
     *
     * @param id Surface 句柄ID
     * @param frameNo 帧序号
     */
    void onFrame(long id, int frameNo);

    default void onRemoteViewReady(int uid, android.view.SurfaceView surfaceView, int width, int height) {
    }
    default void onVideoChannelRemove(long uid, int reason) {
    }
}
