/*
 * Keeps the gift id, count, target uid and remark across the asynchronous permission check. On
 * success it asks the activity for a send check with a GiftSendResultCallback, which reads these
 * fields back from this object. Errors and cancellation end the flow without any feedback.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import androidx.annotation.NonNull;

import com.pelrotia.matchmaker.hongniang.utils.PermissionChecker;

class GiftSendPrecheckCallback implements PermissionChecker.PermissionCallback {
    final ChatActivity chatActivity;
    final String giftId;
    final String giftNum;
    final String targetUid;
    final String remark;

    GiftSendPrecheckCallback(ChatActivity activity, String giftId, String giftNum, String targetUid, String remark) {
        this.chatActivity = activity;
        this.giftId = giftId;
        this.giftNum = giftNum;
        this.targetUid = targetUid;
        this.remark = remark;
    }

    @Override
    public void onSuccess() {
        chatActivity.requestSendCheck(new GiftSendResultCallback(this));
    }

    @Override
    public void onError(@NonNull Throwable th) {
    }

    @Override
    public void onCancel() {

    }
}
