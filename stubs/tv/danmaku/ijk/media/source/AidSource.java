// Stand-in for the ijk streamer's secondary video source (not served): only the types this app names.
package tv.danmaku.ijk.media.source;

public class AidSource {
    /** Told when a sub-video has drawn its first frame. */
    public interface FirstFrameDrawCallback {
        void onFirstFrameDraw(long viewId);
    }
}
