package com.pelrotia.matchmaker.hongniang.mvp.presenter.impl

import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.fragment.BaseRoomFragment
import com.pelrotia.matchmaker.hongniang.room.presenter.RoomPresenter

/**
 * Presenter of the super rooms in CommonRoomActivity: binds the current BaseRoomFragment to the
 * shared room handler through the fragment's RoomPresenter, then joins, rejoins or quits the room.
 */
class BaseRoomPresenter {
    private lateinit var roomPresenter: RoomPresenter
    private var fragment: BaseRoomFragment? = null
    private var mode: String? = null

    /**
     * mode is the room's mode on the server (sent with the join); the media mode RoomPresenter sets up
     * is the fragment's own "mode" argument, and its slot the fragment's "slot".
     */
    fun bindRoom(view: BaseRoomFragment, mode: String?, roomId: String, source: String?) {
        fragment = view
        this.mode = mode
        roomPresenter = view.newPresenter()
        roomPresenter.attachSeatView(view, view.arguments?.getString("mode"), roomId, source)
        roomPresenter.updateSeatUser(roomId, view.arguments?.getString("slot"), source)
    }

    /** First entry: joins with the mode and loads the room info. */
    fun joinRoom(mode: String) {
        roomPresenter.kickFromSeat(mode)
    }

    /**
     * Mode switch or reconnect: the handler is already in the room, so the last room info is shown
     * again with the seats as they are now; without one the room is joined again.
     */
    fun rejoinRoom() {
        val response = RoomSession.getInstance().roomResponse
        if (response == null) {
            roomPresenter.kickFromSeat(mode ?: "")
            return
        }
        fragment?.showRoomInfo(response, true)
        roomPresenter.showRoster()
    }

    fun quitRoom(reason: String) {
        roomPresenter.stopPolling()
        RoomSession.getInstance().closeRoom(reason)
        fragment?.onRoomClosed()
    }
}
