/*
 * Passes each process event (the start, the integer result, the finished file path) on to the
 * callback given at construction. Every method checks that callback for null first, so a null
 * receiver is allowed and all events are then dropped.
 */
package app.callback.forward;

import com.talvetra.moment.listener.VideoListeners;

/**
 * 回调转发委托
 * <p>
 * 将事件转发给构造时传入的回调，回调为空时忽略。
 */
public final class DelegatingCallback implements VideoListeners.ProcessCallback {

    /**
     * Set once in the constructor and never replaced; may be null.
     */
    private final VideoListeners.ProcessCallback downstreamCallback;

    public DelegatingCallback(VideoListeners.ProcessCallback receiver) {
        downstreamCallback = receiver;
    }

    @Override
    public final void onStarted() {
        if (downstreamCallback != null) {
            downstreamCallback.onStarted();
        }
    }

    @Override
    public final void onResult(int encodeResult) {
        if (downstreamCallback != null) {
            downstreamCallback.onResult(encodeResult);
        }
    }

    @Override
    public final void onFinished(String filePath) {
        if (downstreamCallback != null) {
            downstreamCallback.onFinished(filePath);
        }
    }
}
