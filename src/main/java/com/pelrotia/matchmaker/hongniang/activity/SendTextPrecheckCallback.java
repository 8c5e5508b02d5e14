/*
 * Keeps a text message's type and content across the permission check. On success it either shows
 * the avatar-upload dialog, when the chat came from the "msg" page and an avatar is needed, or
 * sends the text at once. Both routes send with a null at-id. Error and cancel do nothing.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog;
import com.pelrotia.matchmaker.hongniang.utils.PermissionChecker;

import org.jetbrains.annotations.NotNull;

class SendTextPrecheckCallback implements PermissionChecker.PermissionCallback {
    final ChatActivity chatActivity;
    final String type;
    final String content;

    SendTextPrecheckCallback(ChatActivity chatActivity, String type, String content) {
        this.chatActivity = chatActivity;
        this.type = type;
        this.content = content;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess() {
        if ("msg".equals(chatActivity.fromPage) && chatActivity.needUploadAvatar()) {
            UpAvatarDialog.AvatarUploadChecker.showIfNeeded(chatActivity.getHostActivity(), UpAvatarDialog.AvatarUploadChecker.getDefaultType(), new SendTextAvatarDialogCallback(this));
        } else {
            chatActivity.sendTextMessage(null, type, content);
        }
    }

    @Override
    public void onError(@NotNull Throwable th) {
    }
}
