/*
 * Handles a CommonDialogs2 dialog: confirming posts a host-flagged RoomMessageEvent with a fixed
 * event id on the default EventBus, and cancelling does nothing.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import org.greenrobot.eventbus.EventBus

internal class HosterEventListener : CommonDialogs2.DialogActionListener{
    override fun positiveClick() {
        val event = RoomMessageEvent()
        event.eventid = "10000003"
        event.isHoster = true
        EventBus.getDefault().post(event)
    }

    override fun negativeClick() {

    }
}
