/*
 * Deferred action: invoking it calls the voice fragment presenter's swapSeat with the event's
 * seatid and an empty second argument.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent

class ResetSeatAction(private val fragment: SuperVoiceFragment, private val event: RoomMessageEvent) : () -> Unit {
    override fun invoke() {
        fragment.presenter.swapSeat(event.seatid, "")
    }
}
