/*
 * Handles the two buttons of a CommonDialogs2 prompt shown from the gift panel. The negative
 * button opens a RechargeDialogFragment on the panel's host activity with the stored message and
 * the panel's category. The positive button sends the recharge config's goto_url through
 * NotifyActionRouter.
 */
package com.pelrotia.matchmaker.hongniang.view;

import com.pelrotia.matchmaker.bean.RechargeSettingBean;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.util.GotoUrlUtils;

/**
 * 礼物面板充值提示弹窗的按钮回调
 */
class GiftPanelRechargeCallback implements CommonDialogs2.DialogActionListener {
    final GiftPanelFriendVideoView view;
    final RechargeSettingBean bean;
    final String message;

    GiftPanelRechargeCallback(GiftPanelFriendVideoView view, RechargeSettingBean bean, String message) {
        this.view = view;
        this.bean = bean;
        this.message = message;
    }

    @Override
    public void negativeClick() {
        RechargeDialogFragment.showWithListener(
                null,
                "",
                message,
                view.hostActivity,
                view.category,
                null);
    }

    @Override
    public void positiveClick() {
        // Needs bean and bean.rechargeConf to be non-null, since both are dereferenced here.
        NotifyActionRouter.handleUri(view.hostActivity, GotoUrlUtils.toGotoUrl(bean.rechargeConf.goto_url));
    }
}
