/*
 * Dialog handler whose positive button copies the remoteWxAccount value from params to the
 * clipboard and shows a confirmation toast; the negative button does nothing.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat;

import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;

import java.util.Map;

class WechatCopyListener implements CommonDialogs2.DialogActionListener {
    final ChatActivity activity;
    final Map params;

    WechatCopyListener(ChatActivity chatActivity, Map map) {
        this.activity = chatActivity;
        this.params = map;
    }

    @Override
    public void positiveClick() {
        // params must hold remoteWxAccount, since toString is called on the value directly.
        AppUtils.copyToClipboard(this.params.get("remoteWxAccount").toString());
        ToastUtil.show("微信号已复制，快去加好友吧");
    }

    @Override
    public void negativeClick() {
    }
}
