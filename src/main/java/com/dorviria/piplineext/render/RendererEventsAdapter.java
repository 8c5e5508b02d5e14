/*
 * Renderer event callbacks passed to SurfaceViewRenderer.init by VideoChannelAddTask; both the
 * first-frame and resolution-change events are ignored, and the stored task is never read.
 */
package com.dorviria.piplineext.render;

import com.dorviria.rtcbase.RendererCommon;

class RendererEventsAdapter implements RendererCommon.RendererEvents {
    final VideoChannelAddTask task;

    RendererEventsAdapter(VideoChannelAddTask task) {
        this.task = task;
    }


    @Override
    public void onFirstFrameRendered() {

    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {

    }
}
