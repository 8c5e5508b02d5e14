/*
 * Holds the data for one image message while permission is checked; on success it hands itself,
 * wrapped in a SendResultListener, to ChatActivity.sendImageWithCallback, and that listener later
 * reads these fields back to send, store or retry the message.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import androidx.annotation.NonNull;

import com.pelrotia.matchmaker.hongniang.utils.PermissionChecker;

/**
 *  发送图片消息
 */
class SendImageCallback implements PermissionChecker.PermissionCallback {
    final String content;
    final String title;
    final String thumb;
    final String imageUrl;
    final String msgId;
    final ChatActivity chatActivity;

    SendImageCallback(ChatActivity chatActivity, String content, String title, String thumb, String imageUrl, String msgId) {
        this.chatActivity = chatActivity;
        this.content = content;
        this.title = title;
        this.thumb = thumb;
        this.imageUrl = imageUrl;
        this.msgId = msgId;
    }

    @Override
    public void onSuccess() {
        chatActivity.sendImageWithCallback(new SendResultListener(this));
    }

    @Override
    public void onFailure(@NonNull Throwable error) {

    }

    @Override
    public void onCancel() {

    }
}
