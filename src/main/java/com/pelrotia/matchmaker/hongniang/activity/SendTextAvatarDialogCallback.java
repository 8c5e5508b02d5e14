package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog;

/**
 * Sends the held text, with a null at-id, only when the avatar-upload dialog returns false; a true
 * result leaves the message unsent.
 */
class SendTextAvatarDialogCallback implements UpAvatarDialog.AvatarActionCallback {
    final SendTextPrecheckCallback precheck;

    SendTextAvatarDialogCallback(SendTextPrecheckCallback precheck) {
        this.precheck = precheck;
    }

    @Override
    public void onResult(boolean isPositive) {
        if (!isPositive) {
            precheck.chatActivity.sendTextMessage(null, precheck.type, precheck.content);
        }
    }
}
