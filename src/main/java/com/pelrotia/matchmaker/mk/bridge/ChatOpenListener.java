/*
 * Opens the chat with the greeted user, with the gift panel, once the greeting dialog is
 * dismissed, taking every argument from the SayHelloCallback that created it.
 */
package com.pelrotia.matchmaker.mk.bridge;

import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;

class ChatOpenListener implements DismissListener {
    final SayHelloCallback parent;

    ChatOpenListener(SayHelloCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {

        ChatActivity.startChatWithGiftPanel(parent.outer.activity, parent.remoteUid, parent.userName,  parent.avatarUrl+"", "msg","ownPage",parent.innerSourceV2);
    }
}
