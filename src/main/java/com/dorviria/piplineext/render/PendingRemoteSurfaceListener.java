/*
 * Surface texture callback wrapped in the RemoteVideoSource that VideoChannelAddTask builds for
 * the source renderer. When a texture arrives, it is sized to the task's width and height, handed
 * to the renderer, and the renderer is bound to the task's remote user through setupRemoteVideo.
 */
package com.dorviria.piplineext.render;

import android.graphics.SurfaceTexture;

import com.dorviria.piplineext.SurfaceTextureProvider;
import com.dorviria.rtcbase.SurfaceViewRenderer;
import com.dorviria.rtcbase.VideoCanvas;

class PendingRemoteSurfaceListener implements SurfaceTextureProvider.SurfaceTextureListener {
    final VideoChannelAddTask task;
    final SurfaceViewRenderer renderer;

    PendingRemoteSurfaceListener(VideoChannelAddTask task, SurfaceViewRenderer renderer) {
        this.task = task;
        this.renderer = renderer;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        texture.setDefaultBufferSize(this.task.width, this.task.height);
        this.renderer.surfaceTextureCreated(texture);
        // Builds the canvas the same way as VideoChannelAddTask.run, with the same renderer and
        // user id, so the remote view is bound again once the texture exists.
        this.task.channel.pushFilter.rtcEngine.setupRemoteVideo(new VideoCanvas(this.renderer, 1, this.task.userId));

    }
}
