/*
 * Implements PlayerCallback with empty bodies, so every player notification passed to it, from
 * stream info to size changes, is dropped with no side effect.
 */
package com.talvetra.momomediaext.l;

import com.talvetra.momomediaext.m.PlayerCallback;
import com.talvetra.momomediaext.utils.StreamInfo;

public class EmptyPlayerCallback implements PlayerCallback {
    @Override
    public void onInfo(StreamInfo streamInfo) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCompletion() {

    }

    /**
     * Errors are discarded like the rest, so a caller using this class gets no sign of a failure.
     */
    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {

    }
}
