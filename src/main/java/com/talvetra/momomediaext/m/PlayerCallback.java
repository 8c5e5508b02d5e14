/*
 * Declares the notifications a player sends to its listener through playback, buffering and
 * seeking; errors arrive as a pair of integer codes, and size changes give width, height and a
 * two-part ratio.
 */
package com.talvetra.momomediaext.m;

import com.talvetra.momomediaext.utils.StreamInfo;

public interface PlayerCallback {
    void onInfo(StreamInfo info);
    void onBufferingUpdate(final int percent);
    void onSeekComplete();
    void onStart();
    void onStop();
    void onCompletion();
    void onError(int what, int extra);
    void onPrepared();
    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
}
