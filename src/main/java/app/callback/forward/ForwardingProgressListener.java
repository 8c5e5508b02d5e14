/*
 * Relays float progress values and the completion signal to the listener given at construction.
 * Both methods do nothing when that listener is null, so passing null is allowed.
 */
package app.callback.forward;

import com.talvetra.moment.listener.VideoListeners;

/**
 * 进度回调转发器
 * <p>
 * 将进度回调转发给构造时传入的监听器，监听器为空时忽略。
 */
public final class ForwardingProgressListener implements VideoListeners.ProgressListener {

    private final VideoListeners.ProgressListener progressHandler;

    public ForwardingProgressListener(VideoListeners.ProgressListener handler) {
        this.progressHandler = handler;
    }

    @Override
    public final void onProgress(float progress) {
        if (progressHandler != null) {
            progressHandler.onProgress(progress);
        }
    }

    @Override
    public final void onCompleted() {
        if (progressHandler != null) {
            progressHandler.onCompleted();
        }
    }
}
