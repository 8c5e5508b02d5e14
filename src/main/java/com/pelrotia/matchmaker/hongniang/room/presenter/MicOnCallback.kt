/*
 * Shows a toast telling the user their microphone is now on when callbackOb reports errcode 0; the
 * map-based callback does nothing.
 */
package com.pelrotia.matchmaker.hongniang.room.presenter

import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.mmutil.toast.ToastUtil

class MicOnCallback : RoomCallback {
    override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {
        if (errcode == 0) {
            ToastUtil.t("您已开启麦克风，房间内的用户可以听到您的发言")
        }
    }

    override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) {}
}
