/*
 * Runnable that sets up display of a newly announced remote video user on the push filter. It
 * creates the filter's EGL base if needed, builds a SurfaceViewRenderer on it and binds it to the
 * user through the RTC engine. It then routes the renderer by mode. When there is no external,
 * texture or source renderer, the renderer goes straight to the video channel listener. Otherwise
 * each user id is recorded once and handed to the texture renderer, or wrapped in a
 * RemoteVideoSource for the source renderer. The surface listeners used on these paths bind the
 * renderer again when a texture arrives.
 */
package com.dorviria.piplineext.render;

import androidx.annotation.RequiresApi;

import com.dorviria.momortc.MMRtcEngine;
import com.dorviria.pipline.core.PipelineLogger;
import com.dorviria.piplineext.source.RemoteVideoSource;
import com.dorviria.rtcbase.EglBase;
import com.dorviria.rtcbase.SurfaceViewRenderer;
import com.dorviria.rtcbase.VideoCanvas;

class VideoChannelAddTask implements Runnable {
    final RtcPushFilter.EventHandler channel;
    final int userId;
    final int width;
    final int height;

    VideoChannelAddTask(RtcPushFilter.EventHandler channel, int userId, int width, int height) {
        this.channel = channel;
        this.userId = userId;
        this.width = width;
        this.height = height;
    }

    @Override
    @RequiresApi(
            api = 15
    )
    public void run() {
        // The EGL base is stored on the filter, so later tasks reuse the same context.
        if(this.channel.pushFilter.eglBase == null) {
            this.channel.pushFilter.eglBase = EglBase.create();
        }

        // In external, texture or source mode, a user already in addedUserIds returns before any
        // renderer is made. In direct mode the map is not consulted here, so a repeated id gets a
        // new renderer each time.
        if((this.channel.pushFilter.useExternalRender || this.channel.pushFilter.textureRenderer != null || this.channel.pushFilter.sourceRenderer != null) && this.channel.pushFilter.addedUserIds.containsKey(this.userId)) {
            return;
        }

        SurfaceViewRenderer renderer = MMRtcEngine.CreateRendererView(this.channel.pushFilter.getContext());
        renderer.init(this.channel.pushFilter.eglBase.getEglBaseContext(), new RendererEventsAdapter(this));
        renderer.setZOrderOnTop(true);
        renderer.setZOrderMediaOverlay(true);
        int uid = this.userId;
        // Binding is skipped when the engine is absent, but the renderer is still passed on below.
        if(this.channel.pushFilter.rtcEngine != null) {
            this.channel.pushFilter.rtcEngine.setupRemoteVideo(new VideoCanvas(renderer, 1, uid));
        }

        if(!this.channel.pushFilter.useExternalRender && this.channel.pushFilter.textureRenderer == null && this.channel.pushFilter.sourceRenderer == null) {
            // The listener is not notified once the filter has been released or stopped.
            if(this.channel.pushFilter.videoChannelListener != null && !this.channel.pushFilter.released && !this.channel.pushFilter.stopped) {
                PipelineLogger.getInstance().error("MoMoRtcPushFilter", VideoChannelAddTask.class.getSimpleName() + "----onVideoChannelAdded: userID=" + uid);
                this.channel.pushFilter.videoChannelListener.onVideoChannelAdded(uid, renderer, this.width, this.height);
            }
        } else if(!this.channel.pushFilter.addedUserIds.containsKey(uid)) {
            // Register each remote user only once
            this.channel.pushFilter.addedUserIds.put(uid, uid);
            // The texture renderer takes priority when both it and the source renderer are set.
            if(this.channel.pushFilter.textureRenderer != null) {
                this.channel.pushFilter.textureRenderer.addRemoteVideo(uid, new RemoteSurfaceListener(this, renderer), this.width, this.height);
            } else {
                // With only useExternalRender set, both renderers are null, so this source is
                // built but never handed on, while the id stays recorded in addedUserIds.
                RemoteVideoSource remoteVideoSource = new RemoteVideoSource(uid, this.width, this.height, new PendingRemoteSurfaceListener(this, renderer));
                // The same released and stopped guard as the direct path; the id was already
                // recorded above, so a later task for this user returns at the first check.
                if(this.channel.pushFilter.sourceRenderer != null && !this.channel.pushFilter.released && !this.channel.pushFilter.stopped) {
                    PipelineLogger.getInstance().error("MoMoRtcPushFilter", VideoChannelAddTask.class.getSimpleName() + "----onVideoChannelAddedExt: userID=" + uid);
                    this.channel.pushFilter.sourceRenderer.addRemoteVideo(uid, remoteVideoSource, this.width, this.height);
                }
            }
        }

    }
}
