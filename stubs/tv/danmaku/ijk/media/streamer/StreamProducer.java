// Stand-in for the ijk streamer's producer (not served: native engine): only the members this app calls.
// It keeps what its owner sets (surface, video qualities, PCM consumers) and relays nothing: there is
// no encoder or muxer here. Events given to notify() go to the listener set with setEventListener.
package tv.danmaku.ijk.media.streamer;

import java.util.ArrayList;
import java.util.List;

public class StreamProducer {
    /** Receives notify(what, arg1, arg2, source). */
    public interface EventListener {
        void onEvent(int what, int arg1, int arg2, Object source);
    }

    public ijkMediaStreamer mStreamer;

    private MomoSurface momoSurface;
    private Object videoQuality;
    private Object attachVideoQuality;
    private EventListener eventListener;
    private final List<Object> recordDateCallback = new ArrayList<>();
    private final List<Object> pcmDateCallback = new ArrayList<>();
    private final List<Object> playbackDateCallback = new ArrayList<>();
    private volatile boolean recording;

    public StreamProducer() {
    }

    public StreamProducer(ijkMediaStreamer streamer) {
        this.mStreamer = streamer;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public void notify(int what, int arg1, int arg2, Object source) {
        EventListener l = eventListener;
        if (l != null) l.onEvent(what, arg1, arg2, source);
    }

    public void setMomoSurface(MomoSurface surface) {
        this.momoSurface = surface;
    }

    public MomoSurface getMomoSurface() {
        return momoSurface;
    }

    public void setVideoQuality(Object quality) {
        this.videoQuality = quality;
    }

    @SuppressWarnings("unchecked")
    public <T> T getVideoQuality() {
        return (T) videoQuality;
    }

    public void setAttachVideoQuality(Object quality) {
        this.attachVideoQuality = quality;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAttachVideoQuality() {
        return (T) attachVideoQuality;
    }

    public List<Object> getRecordDateCallback() {
        return recordDateCallback;
    }

    public List<Object> getPcmDateCallback() {
        return pcmDateCallback;
    }

    public List<Object> getPlaybackDateCallback() {
        return playbackDateCallback;
    }

    public void postRecordFrame(byte[] data, int bits, boolean isLast) {
    }

    public void postPcmData(long timeStamp, byte[] data, int bits, boolean isLast) {
    }

    public void postPlaybackData(long timeStamp, byte[] data, int bits, boolean isLast) {
    }

    public void startVideoRecording() {
        recording = true;
    }

    public void startAttachedVideoRecording() {
        recording = true;
    }

    public void stopRecording() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
