package app.animation2;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Delivers animation frames to a single callback by posting one handler message per frame.
 */
public class AnimationHandler implements Handler.Callback {

    private static final int MSG_FRAME = 1;
    /** Minimum delay between frames, in milliseconds. */
    private static final int FRAME_DELAY_MS = 16;

    private FrameCallback callback;
    private long frameDelay;

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs
     * this object, and messages are handled on that thread.
     */
    private Handler handler = new Handler(this);

    public interface FrameCallback {
        /**
         * Called once per frame with the current uptime.
         */
        void doAnimationFrame(long frameTime);
    }

    /**
     * Passes the frame time to the registered callback.
     *
     * @param frameTime the current uptime in milliseconds.
     */
    private void dispatchFrame(long frameTime) {
        if (callback != null) {
            callback.doAnimationFrame(frameTime);
        }
    }

    private void scheduleNext() {
        if (handler != null) {
            // Only one frame message is posted at a time; each handled frame schedules the next
            // one.
            handler.sendEmptyMessageDelayed(MSG_FRAME, getFrameDelay());
        }
    }

    public long getUptime() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Holds the same lock as release() and setCallback(), so a frame cannot be dispatched
        // halfway through a release.
        synchronized (this) {
            switch (msg.what) {
                case MSG_FRAME:
                    dispatchFrame(getUptime());
                    // The callback is checked again because doAnimationFrame may have released or
                    // cleared it; without a callback the frame loop ends.
                    if (callback != null) {
                        scheduleNext();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Returns the delay between frames, raised to at least {@link #FRAME_DELAY_MS}.
     */
    public long getFrameDelay() {
        // Delays of zero, negative or up to 16 ms are stored as 16, so frames are at most about 60
        // per second.
        if (frameDelay <= FRAME_DELAY_MS) {
            frameDelay = FRAME_DELAY_MS;
        }
        return frameDelay;
    }

    /**
     * Stops frame delivery and drops the callback and the handler.
     */
    public synchronized void release() {
        callback = null;
        if (handler != null) {
            handler.removeMessages(MSG_FRAME);
        }
        // Once the handler is dropped, start() and scheduleNext() do nothing, so this object
        // cannot be restarted.
        handler = null;
    }

    /**
     * @param cb the callback that is notified of frames.
     */
    public synchronized void setCallback(FrameCallback cb) {
        callback = cb;
    }

    public void setFrameDelay(long frameDelay) {
        this.frameDelay = frameDelay;
    }

    /**
     * Posts the first frame without delay.
     */
    public void start() {
        startDelayed(0);
    }

    public void startDelayed(long delay) {
        // A local copy lets this work if release() clears the field at the same moment.
        Handler current = handler;
        if (current != null) {
            // A second call while frames are running posts an extra message, which starts a second
            // frame chain.
            current.sendEmptyMessageDelayed(MSG_FRAME, delay);
        }
    }
}
