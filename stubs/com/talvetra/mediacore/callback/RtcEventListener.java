// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public interface RtcEventListener {
    default void onAudioMixingFinished() {
    }
    default void onConnectionLost() {
    }
    default void onError(int errorCode) {
    }
    default void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed) {
    }
    default void onJoinChannelSuccess(String channelId, long uid, int elapsed) {
    }
    default void onJoinChannelfail(String channelId, long uid, int elapsed) {
    }
    default void onUserMuteAudio(int uid, boolean muted) {
    }
    default void onUserMuteVideo(int uid, boolean muted) {
    }
    default void onUserOffline(long uid, int reason) {
    }
    default void onWarning(int warningCode) {
    }
}
