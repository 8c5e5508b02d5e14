/*
 * Recharge callback for MatchVoiceFailActivity's insufficient-balance dialog: after payment it
 * shows a success dialog whose positive button calls startQuickMatch again. It reads avatarUrl and
 * matchType straight from the activity.
 */
package com.pelrotia.matchmaker.hongniang.activity.matchvoice;

import com.pelrotia.matchmaker.hongniang.dialogfragment.PaySuccessDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;

class VideoCallPaySuccessListener implements RechargeNewDialog.PayCallback {
    final MatchVoiceFailActivity activity;

    VideoCallPaySuccessListener(MatchVoiceFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void paySuccess() {
        PaySuccessDialog paySuccessDialog = new PaySuccessDialog(activity.getBaseActivity(), activity.avatarUrl, "继续视频通话");
        paySuccessDialog.show();
        paySuccessDialog.setPositiveListener(new CommonDialogs2.DialogActionListener() {
            @Override
            public void positiveClick() {
                // matchType is read at click time, so the retry repeats the voice or video match
                // the screen was opened for.
                activity.startQuickMatch(activity.matchType);
            }

            @Override
            public void negativeClick() {

            }
        });
    }

    /**
     * Closing the recharge dialog without paying does nothing.
     */
    @Override
    public void close(int payResult) {

    }
}
