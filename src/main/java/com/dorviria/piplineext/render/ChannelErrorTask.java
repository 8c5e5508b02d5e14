/*
 * Runnable that handles a channel error on the push filter. It moves the codec state to WAIT and
 * reports the error to the event listener with event id 4353 for audio-only sessions or 4352
 * otherwise. In the video case it also calls onUserOffline on the channel handler, passing the
 * configured key frame interval and reason 1. Finally it passes the error code to the error
 * listener.
 */
package com.dorviria.piplineext.render;

import com.dorviria.pipline.MomoInterface.MomoCodec;

class ChannelErrorTask implements Runnable {
    final RtcPushFilter.EventHandler channel;
    final int errorCode;

    ChannelErrorTask(RtcPushFilter.EventHandler channel, int errorCode) {
        this.channel = channel;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // State changes before any listener check, so it resets even when no listener is attached.
        this.channel.pushFilter.codecState = MomoCodec.MomoCodecState.WAIT;
        // This branch checks the event listener for null, like the video branch below.
        if(this.channel.pushFilter.config.audioOnly) {
            if(this.channel.pushFilter.eventListener != null) {
                this.channel.pushFilter.eventListener.onEvent(
                        4353,
                        this.errorCode,
                        0,
                        this.channel.pushFilter
                );
            }
        } else if(this.channel.pushFilter.eventListener != null) {
            this.channel.pushFilter.eventListener.onEvent(
                    4352,
                    this.errorCode,
                    0,
                    this.channel.pushFilter
            );
            // Runs only in the video branch and only when an event listener exists, because it
            // sits inside that null check.
            this.channel.onUserOffline(this.channel.pushFilter.config.keyFrameInterval, 1);
        }

        // Called after the event listener, whichever branch ran.
        if(this.channel.pushFilter.errorListener != null) {
            this.channel.pushFilter.errorListener.onError(this.errorCode);
        }

    }
}
