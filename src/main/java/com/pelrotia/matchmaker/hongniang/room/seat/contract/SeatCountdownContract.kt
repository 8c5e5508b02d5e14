/*
 * Declares the presenter and view interfaces for a seat scene that combines a countdown with
 * roulette features. BaseView's type parameter ties each view to a SeatCountdownPresenter. The
 * presenter holds the countdown controls (duration, auto-refresh, start, stop, reset, remaining
 * time) alongside seat binding, locking, mic and room-event handling. The view gets
 * onCountdownFinished and the roulette switch state in addition to the usual seat and room
 * rendering methods.
 */
package com.pelrotia.matchmaker.hongniang.room.seat.contract

import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.json.RoomJsonMessage
import com.pelrotia.matchmaker.BasePresenter
import com.pelrotia.matchmaker.BaseView

/**
 * Room seat presenter contract for countdown + roulette-enabled scene.
 */
interface SeatCountdownContract {
    interface SeatCountdownPresenter : BasePresenter {
        fun setAutoRefresh(autoRefresh: Boolean)
        fun setDuration(duration: Long)



        fun startCountdown()

        fun setMicEnabled(enabled: Boolean)
        /**
         * Remaining time is returned as a Long, matching the Long that setDuration accepts.
         */
        fun getRemainingTime(): Long
        fun bindSeatUser(seatId: String, userId: String?)
        fun updateSeatOwner(seatId: String, userId: String)
        fun stopCountdown()
        /**
         * The item id is nullable here, whereas SeatRoulettePresenter.selectRouletteItem requires
         * a non-null id.
         */
        fun selectRouletteItem(itemId: String?)
        fun setSeatIndex(index: Int)
        fun setSeatCount(seatCount: Int)
        fun muteUser(seatId: String)
        /**
         * Locking is a Boolean flag per string seat id, separate from the Int state taken by
         * changeSeatState.
         */
        fun setSeatLocked(seatId: String, locked: Boolean)
        fun getRoomContext(): RoomHandler?

        fun showRoster()

        fun sendGift(giftId: String)
        fun onRoomEvent(event: RoomJsonMessage)
        fun onUserJoin(userId: String)
        fun onUserLeave(userId: String)
        fun changeSeatState(seatId: String, state: Int)
        /**
         * The order here is roomId then seatId, the reverse of RoomSeatPresenter.getRoomSeatInfo.
         */
        fun getRoomSeatInfo(roomId: String, seatId: String)
        fun initRoomData()
        fun resetCountdown()
        fun showSeatTip(content: String)

        fun onStop()
        fun release()

    }

    interface SeatCountdownView : BaseView<SeatCountdownPresenter> {
        fun hideLoading()
        fun showMessage(msg: String?)
        fun showUserInfo(directionalPhotoUrl: String?, directionalNickName: String)
        fun setMicState(isOn: Boolean)
        fun showGiftEffect(msg: String)
        fun showSystemMessage(msg: String)
        fun updateUserStatus(userId: String, isOnline: Boolean)
        fun showSeatView(seatView: android.view.View?, seatId: Int)
        fun firstRemoteVideoDecodedOfUid(uid: Int)
        fun onCountdownFinished()
        fun showRouletteSwitch(rouletteSwitchBean: com.pelrotia.matchmaker.bean.RouletteSwitchBean?)
        fun onRoomClosed()
        fun dismissDialog()
        fun showEmptyRoom(bean: com.pelrotia.matchmaker.bean.EmptyRoomBean?)
        /**
         * The room response is nullable here, so the view must handle a missing room.
         */
        fun showRoomInfo(data: com.pelrotia.matchmaker.bean.RoomResponse?)
        fun isViewActive(): Boolean
        fun refreshSeatInfo(bean: com.pelrotia.matchmaker.bean.RefreshSeatInfo?)
        fun initViews()
        fun refreshViews()

    }
}
