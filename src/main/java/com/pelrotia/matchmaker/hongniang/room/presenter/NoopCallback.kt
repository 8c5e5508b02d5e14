/*
 * Implements both RoomCallback methods as empty, so any result passed to it is dropped.
 */
package com.pelrotia.matchmaker.hongniang.room.presenter

import com.talvetra.baseroom.callback.RoomCallback

class NoopCallback : RoomCallback {
    override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) {}

    override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {}
}
