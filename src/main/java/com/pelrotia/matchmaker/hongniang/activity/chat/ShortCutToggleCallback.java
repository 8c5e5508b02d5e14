/*
 * After the real-person check succeeds, toggles input panel 5 on the chat screen: hides it when it
 * is the current panel, otherwise switches to it. Nothing happens when inputPanel is null, on
 * error, or on guide.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat;

import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;

import org.jetbrains.annotations.NotNull;

class ShortCutToggleCallback implements RealPeopleGuideHelper.RealPeopleGuideCallback {
    final ChatActivity activity;

    ShortCutToggleCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onSuccess() {
        if (this.activity.inputPanel == null) {
            return;
        }
        if (this.activity.inputPanel.currentPanel == 5) {
            this.activity.inputPanel.hidePanelIfShown();
        } else {
            this.activity.inputPanel.switchPanel(5);
        }
    }

    @Override
    public void onError(@NotNull Throwable th) {
    }

    @Override
    public void onShowGuide() {
    }
}
