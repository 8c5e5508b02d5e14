/*
 * Reports failures as toasts: callbackOb shows errmsg for any non-zero errcode and stays silent on
 * success, and the map callback is ignored.
 */
package com.pelrotia.matchmaker.hongniang.room.presenter

import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.mmutil.toast.ToastUtil

class ToastCallback : RoomCallback {
    override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {
        if (errcode != 0) {
            ToastUtil.t(errmsg)
        }
    }

    override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) {}
}
