/*
 * Runnable that mutes the room seat held by the given channel's member: it scans
 * RoomActivity.seatInfos for seats whose mid matches, asks the presenter to mute each one and
 * refreshes the mic state on the room controller.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.text.TextUtils;

import com.talvetra.baseroom.utils.NumberParser;
import com.pelrotia.matchmaker.bean.ChannelInfoBean;
import com.pelrotia.matchmaker.bean.RoomResponse;

class RoomSeatMuteTask implements Runnable {
    final RoomActivity activity;
    final ChannelInfoBean channel;

    RoomSeatMuteTask(RoomActivity roomActivity, ChannelInfoBean channelInfoBean) {
        this.activity = roomActivity;
        this.channel = channelInfoBean;
    }

    @Override
    public void run() {
        for (RoomResponse.RoomSeatInfosBean roomSeatInfosBean : this.activity.seatInfos.values()) {
            if (TextUtils.equals(this.channel.getMid(), roomSeatInfosBean.getMid())) {
                // A seat id that does not parse becomes seat 0.
                this.activity.presenter.muteSeat(NumberParser.parseIntOrZero(roomSeatInfosBean.getSeatid()));
                this.activity.roomController.updateMicState(false, !this.activity.isMicOpen);
            }
        }
    }
}
