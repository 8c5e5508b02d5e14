/*
 * Sends the tapped quick-reply item once the chat permission check passes. When the chat was
 * opened from the "msg" page and the activity reports that an avatar is needed, it shows the
 * avatar-upload dialog first. AvatarDialogItemCallback then repeats the same send-and-collapse
 * steps. Error and cancel do nothing.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.view.View;

import com.pelrotia.matchmaker.bean.Info;
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog;
import com.pelrotia.matchmaker.hongniang.utils.PermissionChecker;

import org.jetbrains.annotations.NotNull;

class ItemClickPrecheckCallback implements PermissionChecker.PermissionCallback {
    final ItemClickListener listener;
    final Info info;

    ItemClickPrecheckCallback(ItemClickListener listener, Info info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onSuccess() {
        // Comparing with "msg".equals means a null fromPage skips the dialog.
        if ("msg".equals(listener.chatActivity.fromPage) && listener.chatActivity.needUploadAvatar()) {
            UpAvatarDialog.AvatarUploadChecker.showIfNeeded(listener.chatActivity.getHostActivity(), UpAvatarDialog.AvatarUploadChecker.getDefaultType(), new AvatarDialogItemCallback(this));
        } else {
            // Stays true for text and for unknown item types; only a voice send can return false
            // and keep the quick-reply panel open.
            boolean bool = true;
            if (info.getItemType() == 0) {
                listener.chatActivity.sendTextMessage(null, "1", info.getContent());
            } else if (info.getItemType() == 2) {
                bool = listener.chatActivity.sendVoiceMessage("", info.getGuid(), "" + info.getDuration(), "1");
            }
            if (bool) {
                listener.chatActivity.quickReplyView.setVisibility(View.GONE);
                // Clearing the margins lets chatContentView take the space left by the hidden
                // quick-reply panel.
                listener.layoutParams.setMargins(0, 0, 0, 0);
                listener.chatActivity.chatContentView.setLayoutParams(listener.layoutParams);
            }
        }
    }

    @Override
    public void onError(@NotNull Throwable th) {
    }

    @Override
    public void onCancel() {
    }
}
