/*
 * Payment callback for the recharge dialog opened when a video call lacks balance. A successful
 * payment shows a PaySuccessDialog whose positive button restarts the call, while close and that
 * dialog's negative button do nothing.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat;

import com.pelrotia.matchmaker.hongniang.dialogfragment.PaySuccessDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;

class RechargeResultListener implements RechargeNewDialog.PayCallback {
    final ChatCallChoiceListener listener;

    RechargeResultListener(ChatCallChoiceListener chatCallChoiceListener) {
        this.listener = chatCallChoiceListener;
    }

    @Override
    public void close(int i2) {
    }

    @Override
    public void paySuccess() {
        // The dialog shows the remote user's avatar from the chat activity.
        PaySuccessDialog paySuccessDialog = new PaySuccessDialog(this.listener.activity.getBaseActivity(), this.listener.activity.avatarUrl, "继续视频通话");
        paySuccessDialog.show();
        paySuccessDialog.setPositiveListener(new CommonDialogs2.DialogActionListener() {
            @Override
            public void positiveClick() {
                // Restarts the video call; startCall fetches the call info and passes "6" on to startVideoCall.
                RechargeResultListener.this.listener.activity.startCall("6");
            }

            @Override
            public void negativeClick() {
            }
        });
    }
}
