/*
 * Callback for channel events: every method carries the same two native handles, and the join
 * event also passes the channel name and an elapsed count.
 */
package com.dorviria.piplineext;

public interface ChannelEventListener {
    void onChannelJoined(long nativeHandel, long channelHandel, String channelName, int elapsed);

    void onUserOffline(long nativeHandel, long channelHandel);

    void onUserJoined(long nativeHandel, long channelHandel);

    void onFirstFrame(long nativeHandel, long channelHandel);
}
