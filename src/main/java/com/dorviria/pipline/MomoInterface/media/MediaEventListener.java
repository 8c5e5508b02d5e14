/*
 * Declares thirteen callbacks through which a media component reports format changes, playback
 * state, errors, start and end, progress, buffering, retries, warnings, success, failure and
 * generic events. An implementation must supply all of them; EmptyMediaEventListener gives each
 * one an empty body.
 */
package com.dorviria.pipline.MomoInterface.media;

import android.media.MediaFormat;

public interface MediaEventListener {
    void onFormatChanged(int trackIndex, String mime, MediaFormat format);

    void onStateChanged(boolean isPlaying, int state);

    void onError(int type);

    void onStart();

    void onInfo(int what, String message, int extra, String detail);

    void onProgress(int what, String message, int arg1, int arg2, int arg3, int arg4);

    void onBufferChanged(int percent);

    void onRetry(int count);

    void onWarning(int code, String message);

    void onEnd();

    void onSuccess(int code, String message);

    void onFailure(int code, String message);

    void onEvent(int code, String message, int extra, String detail);
}
