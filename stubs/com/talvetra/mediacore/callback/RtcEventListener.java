// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public interface RtcEventListener {
    default void onAudioMixingFinished() {
    }
    default void onConnectionLost() {
    }
    default void onError(int p0) {
    }
    default void onFirstRemoteVideoDecoded(long p0, int p1, int p2, int p3) {
    }
    default void onJoinChannelSuccess(String p0, long p1, int p2) {
    }
    default void onJoinChannelfail(String p0, long p1, int p2) {
    }
    default void onUserMuteAudio(int p0, boolean p1) {
    }
    default void onUserMuteVideo(int p0, boolean p1) {
    }
    default void onUserOffline(long p0, int p1) {
    }
    default void onWarning(int p0) {
    }
}
