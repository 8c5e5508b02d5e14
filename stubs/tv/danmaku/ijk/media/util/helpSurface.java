// Stand-in for the ijk streamer's off-screen helper surface (not served: GL rendering): only the members
// this app calls. There is no GL texture behind it, so it hands out no Surface.
package tv.danmaku.ijk.media.util;

import android.view.Surface;

import tv.danmaku.ijk.media.streamer.MomoSurface;

public class helpSurface {
    private final long userId;
    private MomoSurface fakeSurface;

    public helpSurface(Object eglContext, long userId) {
        this.userId = userId;
    }

    public Surface getSurface() {
        return null;
    }

    public void setFakeSurface(MomoSurface surface) {
        this.fakeSurface = surface;
    }

    public void release() {
        fakeSurface = null;
    }
}
