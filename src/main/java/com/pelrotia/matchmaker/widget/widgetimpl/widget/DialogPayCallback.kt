package com.pelrotia.matchmaker.widget.widgetimpl.widget

import com.pelrotia.matchmaker.bean.SmallPayStatus
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment
import org.greenrobot.eventbus.EventBus

/**
 * Small-payment result during a video call: a paid result (status 0) is posted like the recharge
 * dialog's success, so the call widgets drop their lack-of-balance state.
 */
class DialogPayCallback : RechargeDialogFragment.PayCallback {
    override fun payCallBack(response: WxChatEvent.PayResponse?) {
        if (response != null && response.status == 0) {
            EventBus.getDefault().post(SmallPayStatus(0, false))
        }
    }
}
