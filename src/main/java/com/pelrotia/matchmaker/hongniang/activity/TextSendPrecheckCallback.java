/*
 * Runs after the permission check for a typed text message. On success it clears the input box and
 * sends the text with its at-id and type. If the content contains contact details, it instead
 * hides the keyboard and shows a warning whose confirm button sends the text through
 * ContactWarningDialogCallback. On error, the activity's failure handler receives the current uid,
 * content and type.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.utils.PermissionChecker;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog;
import com.pelrotia.matchmaker.util.ContactInfoChecker;

import org.jetbrains.annotations.NotNull;

class TextSendPrecheckCallback implements PermissionChecker.PermissionCallback {
    final ChatActivity chatActivity;
    final String content;
    final String atId;
    final String type;

    TextSendPrecheckCallback(ChatActivity chatActivity, String content, String atId, String type) {
        this.chatActivity = chatActivity;
        this.content = content;
        this.atId = atId;
        this.type = type;
    }

    @Override
    public void onError(@NotNull Throwable th) {
        chatActivity.handleTextSendFailure(UserManager.getInstance().getCurrentUser().userAccount.uid, content, type);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess() {
        // The box is cleared before the contact check, so a message dropped at the warning dialog
        // is not left in the input.
        if (chatActivity.inputEditText != null) {
            chatActivity.inputEditText.setText("");
        }
        // Warn before sending a message that asks for contact details
        if (ContactInfoChecker.containsContactInfo(content)) {
            chatActivity.hideKeyboard();
            CommonDialog.showConfirmDialog(chatActivity.getHostActivity(), "温馨提示",
                    "尚未熟悉就索要联系方式，对方会感到被冒犯，破坏对你的良好印象。请先聊聊天认识以后再添加哦~",
                    "先不发送", "执意发送", new ContactWarningDialogCallback(this));
        } else {
            chatActivity.sendTextMessage(atId, type, content);
        }
    }
}
