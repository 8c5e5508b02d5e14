// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.b;

/** RTC channel event handler: the engine reports joins, leaves, mutes and errors here (none are reported on this build). */
public class f_2 {
    public f_2() {
    }
    public void onJoinChannelSuccess(String channel, long uid, int elapsed) {
    }
    public void onUserOffline(long uid, int reason) {
    }
    public void onError(int err) {
    }
    public void onUserMuteVideo(int uid, boolean muted) {
    }
    public void onUserMuteAudio(int uid, boolean muted) {
    }
}
