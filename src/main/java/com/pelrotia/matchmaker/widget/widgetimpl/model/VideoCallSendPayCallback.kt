/*
 * Recharge dialog callback that calls onCallTimeOut on the model's listener after a successful
 * payment; close does nothing.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.model

import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog

class VideoCallSendPayCallback(private val model: VideoCallModel) : RechargeNewDialog.PayCallback {
    override fun paySuccess() {
        model.listener.onCallTimeOut()
    }

    override fun close(time: Int) {

    }
}
