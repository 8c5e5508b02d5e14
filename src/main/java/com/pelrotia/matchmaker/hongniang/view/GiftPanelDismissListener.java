/*
 * Calls loadGiftList on the held gift panel view each time the dismiss callback fires, so the gift
 * list is loaded again after the dialog closes.
 */
package com.pelrotia.matchmaker.hongniang.view;

import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;

/**
 * 充值弹窗关闭回调
 */
class GiftPanelDismissListener implements DismissListener {
    final GiftPanelFriendVideoView view;

    GiftPanelDismissListener(GiftPanelFriendVideoView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        //关闭充值的时候刷新一下
        view.loadGiftList();
    }
}
