/*
 * Sends the text held by a TextSendPrecheckCallback, with its at-id and type, once the user
 * confirms the contact-details warning; cancelling drops the message because onCancel does
 * nothing.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog;

class ContactWarningDialogCallback implements CommonDialog.DialogListener {
    final TextSendPrecheckCallback precheck;

    ContactWarningDialogCallback(TextSendPrecheckCallback precheck) {
        this.precheck = precheck;
    }

    @Override
    public void onConfirm() {
        precheck.chatActivity.sendTextMessage(precheck.atId, precheck.type, precheck.content);
    }

    @Override
    public void onCancel() {

    }
}
