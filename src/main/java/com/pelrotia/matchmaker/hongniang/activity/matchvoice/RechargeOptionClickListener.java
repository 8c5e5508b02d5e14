/*
 * Dialog listener built from a MatchVoiceChatRoomHandler. The positive button logs the
 * c_quickmatch_follow01 click and opens the recharge dialog on the handler's activity. The
 * negative button opens the task center web page at MatchmakerConstants.taskCenterUrl.
 */
package com.pelrotia.matchmaker.hongniang.activity.matchvoice;

import com.talvetra.baseroom.utils.NumberParser;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.StatUtil;

class RechargeOptionClickListener implements CommonDialogs2.DialogActionListener{
    final MatchVoiceChatRoomHandler handler;

    RechargeOptionClickListener(MatchVoiceChatRoomHandler handler) {
        this.handler = handler;
    }

    @Override
    public void positiveClick() {
        StatUtil.logSimpleClick("c_quickmatch_follow01");
        // An empty giftCategory passes 11033. Otherwise the string is parsed with
        // NumberParser.parseIntOrZero, so "12" passes 12.
        if (StringUtils.isEmpty(handler.giftCategory)) {
            RechargeDialogFragment.showRechargeDialog(null, "", "c_quickmatch_follow01", handler.activity, 11033);
        } else {
            RechargeDialogFragment.showRechargeDialog(null, "", "c_quickmatch_follow01", handler.activity, NumberParser.parseIntOrZero(handler.giftCategory));
        }
    }

    @Override
    public void negativeClick() {
        MomoMKWebActivity.start(handler.activity, MatchmakerConstants.taskCenterUrl);
    }
}
