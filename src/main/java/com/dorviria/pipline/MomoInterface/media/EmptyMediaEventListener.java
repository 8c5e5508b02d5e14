/*
 * Gives every MediaEventListener callback an empty body, so a subclass overrides only the events
 * it cares about and the rest are ignored. AudioController.setEventListener takes this class, so
 * any listener passed there must extend it.
 */
package com.dorviria.pipline.MomoInterface.media;

import android.media.MediaFormat;

/**
 * The class is not abstract, so it can also be created directly as a listener that ignores all
 * thirteen events.
 */
public class EmptyMediaEventListener implements MediaEventListener {
    @Override
    public void onFormatChanged(int trackIndex, String mime, MediaFormat format) {

    }

    @Override
    public void onStateChanged(boolean isPlaying, int state) {

    }

    @Override
    public void onError(int type) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onInfo(int what, String message, int extra, String detail) {

    }

    @Override
    public void onProgress(int what, String message, int arg1, int arg2, int arg3, int arg4) {

    }

    @Override
    public void onBufferChanged(int percent) {

    }

    @Override
    public void onRetry(int count) {

    }

    @Override
    public void onWarning(int code, String message) {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onSuccess(int code, String message) {

    }

    @Override
    public void onFailure(int code, String message) {

    }

    @Override
    public void onEvent(int code, String message, int extra, String detail) {

    }
}
