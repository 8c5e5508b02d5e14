/*
 * Warning dialog handler: the positive button does nothing, so the message is not sent, while the
 * negative button sends the stored command, content and extra through chatHolder.onInputCommand as
 * an unfiltered message would be.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat;

import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;

class ChatSendWarningListener implements CommonDialogs2.DialogActionListener {
    final ChatSendMessageCallback sendCallback;

    ChatSendWarningListener(ChatSendMessageCallback chatSendMessageCallback) {
        this.sendCallback = chatSendMessageCallback;
    }

    @Override
    public void positiveClick() {
    }

    @Override
    public void negativeClick() {
        this.sendCallback.activity.chatHolder.onInputCommand(this.sendCallback.command, this.sendCallback.content, this.sendCallback.extra);
    }
}
