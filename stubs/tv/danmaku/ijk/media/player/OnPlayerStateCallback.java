// Stand-in for the ijk media player library (not served: native player): player state listener.
package tv.danmaku.ijk.media.player;

public interface OnPlayerStateCallback {
    void onPlayerStateChanged(int state, int what, int extra);
}
