/*
 * Runnable that reports an audio-only remote user to the push filter's video channel listener, if
 * one is set, logging the user id first.
 */
package com.dorviria.piplineext.render;

import com.dorviria.pipline.core.PipelineLogger;

class AudioChannelAddTask implements Runnable {
    final RtcPushFilter.EventHandler channel;
    final int userId;

    AudioChannelAddTask(RtcPushFilter.EventHandler channel, int userId) {
        this.channel = channel;
        this.userId = userId;
    }

    @Override
    public void run() {
        if(this.channel.pushFilter.videoChannelListener != null) {
            int uid = this.userId;
            PipelineLogger.getInstance().error("MoMoRtcPushFilter", AudioChannelAddTask.class.getSimpleName() + "----onVideoChannelAdded Audio: userID=" + uid);
            // No renderer is created for audio users, so null is passed together with a fixed 176
            // by 176 size.
            this.channel.pushFilter.videoChannelListener.onVideoChannelAdded(uid, null, 176, 176);
        }

    }
}
