package com.pelrotia.matchmaker.hongniang.mvp.presenter.impl

import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.fragment.BaseRoomFragment
import com.pelrotia.matchmaker.hongniang.room.presenter.RoomPresenter

/**
 * Presenter of the super rooms in CommonRoomActivity: binds the current BaseRoomFragment to the
 * shared room handler through RoomPresenter, then joins, rejoins or quits the room.
 */
class BaseRoomPresenter {
    private val roomPresenter = RoomPresenter()
    private var fragment: BaseRoomFragment? = null

    fun bindRoom(view: BaseRoomFragment, mode: String?, roomId: String, source: String?) {
        fragment = view
        roomPresenter.attachSeatView(view, mode, roomId, source)
    }

    /** First entry: joins with the mode and loads the room info. */
    fun joinRoom(mode: String) {
        roomPresenter.kickFromSeat(mode)
    }

    /**
     * Mode switch or reconnect: the handler is already in the room, so the last room info is shown
     * again; without one it is loaded.
     */
    fun rejoinRoom() {
        val response = RoomSession.getInstance().roomResponse
        if (response == null) {
            roomPresenter.loadRoomInfo()
            return
        }
        fragment?.showRoomInfo(response, true)
        roomPresenter.applyRoomState(0, response)
    }

    fun quitRoom(reason: String) {
        roomPresenter.stopPolling()
        RoomSession.getInstance().closeRoom(reason)
        fragment?.onRoomClosed()
    }
}
