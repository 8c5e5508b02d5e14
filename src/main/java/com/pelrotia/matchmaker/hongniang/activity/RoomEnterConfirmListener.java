/*
 * Dialog listener for entering a room: the positive button stores a per-room boolean under roomKey
 * in shared preferences and then hands the captured response, position, roomName, roomExtra and
 * mode to RoomActivity.sendGift2, while the negative button does nothing.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.util.ClickThrottle;

class RoomEnterConfirmListener implements CommonDialogs2.DialogActionListener {
    final RoomActivity roomActivity;
    final String roomKey;
    final BaseResponse response;
    final int position;
    final String roomName;
    final String roomExtra;
    final int mode;

    RoomEnterConfirmListener(RoomActivity roomActivity, String roomKey, BaseResponse response, int position, String roomName, String roomExtra, int mode) {
        this.roomActivity = roomActivity;
        this.roomKey = roomKey;
        this.response = response;
        this.position = position;
        this.roomName = roomName;
        this.roomExtra = roomExtra;
        this.mode = mode;
    }

    @Override
    public void positiveClick() {
        // When ClickThrottle.tryPass() returns true the click stops here, so neither the
        // preference write nor sendGift2 runs.
        if (ClickThrottle.tryPass()) {
            return;
        }
        // The flag is written before sendGift2 is called, so it stays stored whatever sendGift2
        // then does.
        SharedPreferencesUtil.saveAdBoolean(this.roomActivity, this.roomKey, true);
        roomActivity.sendGift2(response, position, roomName, roomExtra, mode);
    }

    @Override
    public void negativeClick() {

    }
}
