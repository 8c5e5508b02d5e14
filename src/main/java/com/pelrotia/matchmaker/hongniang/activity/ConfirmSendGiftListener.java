package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.bean.GiftListResponse;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog;
import com.pelrotia.matchmaker.net.response.BaseResponse;

/**
 * Confirm of the spend reminder: sends the joining gift with the loaded gift list.
 */
class ConfirmSendGiftListener implements CommonDialog.OnClickListener {
    final GroupDetailActivity groupDetailActivity;
    final BaseResponse<GiftListResponse> response;

    ConfirmSendGiftListener(GroupDetailActivity groupDetailActivity, BaseResponse<GiftListResponse> response) {
        this.groupDetailActivity = groupDetailActivity;
        this.response = response;
    }

    @Override
    public void confirm() {
        groupDetailActivity.sendGift2(response);
    }
}
