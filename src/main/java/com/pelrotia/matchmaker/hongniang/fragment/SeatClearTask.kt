/*
 * Invoking it calls the fragment presenter's swapSeat with the event's seat id and an empty
 * string.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent

internal class SeatClearTask(var fragment: SuperLovePlanetFragment, var event: RoomMessageEvent) :
    () -> Unit {
    override fun invoke() {
        fragment.getRoomPresenter().swapSeat(event.seatid, "")
    }
}
