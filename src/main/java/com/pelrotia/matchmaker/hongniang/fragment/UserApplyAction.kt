/*
 * Deferred action: invoking it calls the video fragment presenter's swapSeat with the event's
 * seatid and the label "userApply".
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent

internal class UserApplyAction(private val fragment: SuperVideoFragment, private val event: RoomMessageEvent) : () -> Unit {
    override fun invoke() {
        fragment.presenter.swapSeat(event.seatid, "userApply")
    }
}
