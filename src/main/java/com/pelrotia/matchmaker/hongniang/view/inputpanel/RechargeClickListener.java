/*
 * Handles the two buttons of a recharge prompt opened from a GiftPanel. Both buttons use the same
 * test: the panel is hosted by a video call, voice chat or chat activity, or no source URL was
 * given. negativeClick, the "去充值" button, opens RechargeDialogFragment and passes the panel's
 * userId as the remote uid only when that test holds; otherwise it passes an empty string.
 * positiveClick, when the test holds, adds a remoteUid parameter to the configured goto_url before
 * routing it; otherwise it routes goto_url unchanged. rechargeSetting.rechargeConf.goto_url must
 * be non-null for positiveClick.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import com.pelrotia.matchmaker.bean.RechargeSettingBean;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.StringUtils;

class RechargeClickListener implements CommonDialogs2.DialogActionListener {
    final GiftPanel panel;
    final String sourceUrl;
    final RechargeSettingBean rechargeSetting;

    RechargeClickListener(GiftPanel giftPanel, String url, RechargeSettingBean rechargeSettingBean) {
        this.panel = giftPanel;
        this.sourceUrl = url;
        this.rechargeSetting = rechargeSettingBean;
    }

    @Override
    public void negativeClick() {
        // 去充值
        String remoteuid = "";
        // Every branch assigns the same userId, so this amounts to a single OR of the four
        // conditions.
        if (panel.activity instanceof VideoCallActivity)
            remoteuid = panel.userId;
        else if (panel.activity instanceof VoiceChatActivity)
            remoteuid = panel.userId;
        else if (panel.activity instanceof ChatActivity)
            remoteuid = panel.userId;
        else if (StringUtils.isEmpty(sourceUrl))
            remoteuid = panel.userId;

        RechargeDialogFragment.showWithListener(null, remoteuid, panel.sourcePage, panel.activity, panel.giftCategory, null);
    }

    @Override
    public void positiveClick() {
        if (panel.activity instanceof VideoCallActivity
                || panel.activity instanceof VoiceChatActivity
                || panel.activity instanceof ChatActivity
                || StringUtils.isEmpty(sourceUrl)) {
            // 附带 remoteUid 参数后跳转网页
            String gotoUrl = rechargeSetting.rechargeConf.goto_url.replace("goto://WebView_Page_Protocol?sourceURL=", "");
            String url;
            if (gotoUrl.contains("?")) {
                // 存在？
                int indexOfBeign = gotoUrl.indexOf("?");
                if (indexOfBeign == gotoUrl.length() - 1) {
                    // 在最后面
                    url = gotoUrl + "remoteUid=" + panel.userId;
                } else {
                    url = gotoUrl.substring(0, indexOfBeign + 1) + "remoteUid=" + panel.userId + "&" + gotoUrl.substring(indexOfBeign + 1);
                }
            } else {
                // 不存在
                url = gotoUrl + "?remoteUid=" + panel.userId;
            }
            // Puts the prefix back; if goto_url never had it, replace changed nothing and the
            // prefix is added here anyway.
            url = "goto://WebView_Page_Protocol?sourceURL=" + url;
            NotifyActionRouter.handleUri(panel.activity, GotoUrlUtils.toGotoUrl(url));
        } else
            NotifyActionRouter.handleUri(panel.activity, GotoUrlUtils.toGotoUrl(rechargeSetting.rechargeConf.goto_url));
    }
}
