/*
 * Deferred action: invoking it calls the video fragment presenter's swapSeat with the event's
 * seatid and the label "hostInvite".
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent

class HostInviteAction(private val fragment: SuperVideoFragment, private val event: RoomMessageEvent) : () -> Unit {
    override fun invoke() {
        fragment.presenter.swapSeat(event.seatid, "hostInvite")
    }
}
