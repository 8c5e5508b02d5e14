/*
 * Dialog listener for leaving a room: the positive button asks RoomActivity.requestAvPermissions
 * and calls sendGift2 only from that request's success callback, while the negative button cancels
 * RoomActivity's presenter. All values come from the constructor.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.widget.widgetimpl.IRequestCallBack;

class RoomExitConfirmListener implements CommonDialogs2.DialogActionListener {
    final RoomActivity roomActivity;
    final BaseResponse response;
    final int position;
    final String roomId;
    final String roomName;

    RoomExitConfirmListener(RoomActivity roomActivity, BaseResponse response, int position, String roomId, String roomName) {
        this.roomActivity = roomActivity;
        this.response = response;
        this.position = position;
        this.roomId = roomId;
        this.roomName = roomName;
    }

    @Override
    public void positiveClick() {
        // A true result from ClickThrottle.tryPass() drops the click before any permission request
        // is made.
        if (ClickThrottle.tryPass()) {
            return;
        }
        roomActivity.requestAvPermissions(new IRequestCallBack<Object>() {
            @Override
            public void onSuccess(@Nullable Object result) {
                // roomId and roomName fill the two string arguments, and mode is always 0 on this
                // path.
                roomActivity.sendGift2(response, position, roomId, roomName, 0);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void negativeClick() {
        // Cancelling is the only effect of the negative button.
        roomActivity.presenter.cancel();
    }
}
