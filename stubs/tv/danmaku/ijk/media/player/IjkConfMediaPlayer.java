// Stand-in for the ijk conference player (not served: native decoder): only the members this app calls.
// No decoder runs here: packets are counted and dropped, nothing is drawn.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

public class IjkConfMediaPlayer {
    private boolean mediaCodecEnabled;
    private Surface surface;
    private SurfaceHolder display;
    private boolean prepared;
    private boolean started;
    private long receivedPackets;

    public IjkConfMediaPlayer(Context context) {
    }

    public void setMediaCodecEnabled(boolean enabled) {
        mediaCodecEnabled = enabled;
    }

    public void setSurfaceH(Surface surface) {
        this.surface = surface;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.display = holder;
    }

    public void updateScreenRec(int width, int height) {
    }

    public void _writeVideoExtradata(ByteBuffer extradata, int size, int width, int height) {
        receivedPackets++;
    }

    public void writeVideoPacket(long timeStamp, ByteBuffer buffer, int size, int type) {
        receivedPackets++;
    }

    public void prepareAsync() {
        prepared = true;
    }

    public void start() {
        started = true;
    }

    /** Frames decoded: none without a decoder. */
    public long getDecodeFrameCount() {
        return 0;
    }

    /** Frames rendered: none without a decoder. */
    public long getRenderFrameCount() {
        return 0;
    }

    public void release() {
        started = false;
        prepared = false;
        surface = null;
        display = null;
    }
}
