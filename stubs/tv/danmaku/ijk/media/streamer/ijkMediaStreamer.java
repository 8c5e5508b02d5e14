// Stand-in for the ijk streamer (not served: native engine): only the types this app names.
package tv.danmaku.ijk.media.streamer;

public class ijkMediaStreamer {
    /** Background-music state: status 1 started, 2 stopped. */
    public interface OnSurroundMusicStatusListener {
        void OnSurroundMusicStatus(ijkMediaStreamer streamer, int status, int extra);
    }
}
