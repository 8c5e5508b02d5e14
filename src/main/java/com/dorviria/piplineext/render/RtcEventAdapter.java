/*
 * Abstract base for RTC event listeners that gives every callback it declares an empty body, so a
 * subclass overrides only the events it cares about. It adds two further empty methods, for video
 * status and audio session start, that carry no @Override.
 */
package com.dorviria.piplineext.render;

import com.talvetra.mediacore.callback.RtcEventListener;

public abstract class RtcEventAdapter implements RtcEventListener {
    public RtcEventAdapter() {
    }

    public void onVideoStatusChanged(String streamId, int status, int errorCode) {
    }

    public void onAudioSessionStarted(String streamId, long value) {
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onJoinChannelSuccess(String channelId, long uid, int elapsed) {
    }

    @Override
    public void onJoinChannelfail(String channelId, long uid, int elapsed) {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onUserOffline(long uid, int reason) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed) {
    }

    @Override
    public void onWarning(int warningCode) {
    }

    @Override
    public void onAudioMixingFinished() {
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
    }
}
