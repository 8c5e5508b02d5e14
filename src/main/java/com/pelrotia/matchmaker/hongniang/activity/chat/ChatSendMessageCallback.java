/*
 * Runs after the real-person check before a chat message is sent. Success clears the input box and
 * sends through chatHolder.onInputCommand, unless ShortCutManager.containsFilteredWord matches, in
 * which case it hides the keyboard and shows a warning whose second button sends anyway through
 * ChatSendWarningListener. On error the content and extra go to chatHolder.onInputHintChanged.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat;

import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;

import org.jetbrains.annotations.NotNull;

class ChatSendMessageCallback implements RealPeopleGuideHelper.RealPeopleGuideCallback {
    final ChatActivity activity;
    final String command;
    final String content;
    final String extra;

    ChatSendMessageCallback(ChatActivity chatActivity, String content, String command, String extra) {
        this.activity = chatActivity;
        this.content = content;
        this.command = command;
        this.extra = extra;
    }

    @Override
    public void onSuccess() {
        if (this.activity.inputPanel != null) {
            // The input is cleared before the filter check, so choosing not to send in the warning
            // leaves the box empty.
            this.activity.inputPanel.setText("");
        }
        if (ShortCutManager.containsFilteredWord(this.content)) {
            this.activity.hideInputMethod();
            CommonDialogs2.showCommonDialog(this.activity.getBaseActivity(), "温馨提示", "尚未熟悉就索要联系方式，对方会感到被冒犯，破坏对你的良好印象。请先聊聊天认识以后再添加哦~", "先不发送", "执意发送", new ChatSendWarningListener(this));
        } else {
            this.activity.chatHolder.onInputCommand(this.command, this.content, this.extra);
        }
    }

    @Override
    public void onError(@NotNull Throwable th) {
        this.activity.chatHolder.onInputHintChanged(this.content, this.extra);
    }

    @Override
    public void onShowGuide() {
    }
}
