/*
 * Dialog handler whose positive button logs click_msg_wechatset and routes to the in-app settings
 * URI through NotifyActionRouter; the negative button does nothing.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat;

import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.util.EventLogger;

class WechatSetListener implements CommonDialogs2.DialogActionListener {
    final ChatActivity activity;

    WechatSetListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void positiveClick() {
        EventLogger.logEvent("click_msg_wechatset");
        NotifyActionRouter.handleUri(this.activity.getBaseActivity(), "goto://Set_Wechat_Protocol");
    }

    @Override
    public void negativeClick() {
    }
}
