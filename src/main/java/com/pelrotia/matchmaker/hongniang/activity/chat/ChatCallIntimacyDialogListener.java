/*
 * Button handler for the locked-feature dialog shown by ChatCallChoiceListener: the positive
 * button opens the chat's gift panel through that listener's activity, and the negative button
 * does nothing.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat;

import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;

class ChatCallIntimacyDialogListener implements CommonDialogs2.DialogActionListener {
    final ChatCallChoiceListener choiceListener;

    ChatCallIntimacyDialogListener(ChatCallChoiceListener chatCallChoiceListener) {
        this.choiceListener = chatCallChoiceListener;
    }

    @Override
    public void positiveClick() {
        this.choiceListener.activity.inputPanel.toggleGiftPanel();
    }

    @Override
    public void negativeClick() {
    }
}
