/*
 * Declares the presenter and view interfaces for a seat scene with a roulette feature. BaseView's
 * type parameter ties each view to a SeatRoulettePresenter. The presenter adds roulette controls
 * (enable, item selection, spin by round index, stop, on/off query) to the shared seat, gift and
 * room-event operations. The view receives the roulette switch bean and the guard list along with
 * seat and room rendering.
 */
package com.pelrotia.matchmaker.hongniang.room.seat.contract

import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.json.RoomJsonMessage
import com.pelrotia.matchmaker.BasePresenter
import com.pelrotia.matchmaker.BaseView
import com.pelrotia.matchmaker.bean.GuardListResponse
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.bean.RouletteSwitchBean

/**
 * Room-specific MVP contract for roulette-enabled scene.
 */
interface SeatRouletteContract {
    interface SeatRoulettePresenter : BasePresenter {
        fun setRouletteEnabled(enabled: Boolean)
        /**
         * The item id is non-null here, unlike SeatCountdownPresenter.selectRouletteItem, which
         * accepts null.
         */
        fun selectRouletteItem(itemId: String)
        /**
         * Spinning is keyed by an Int round index rather than by an item id.
         */
        fun spinRoulette(roundIndex: Int)
        fun stopRoulette()
        fun isRouletteOn(): Boolean
        fun setSeatCount(seatCount: Int)
        fun clearSeats()
        fun muteUser(seatId: String)
        fun initRoomData()
        fun getRoomContext(): RoomHandler?
        fun showRoster()
        fun hideSeatPanel()
        fun sendGift(giftId: String)
        fun onRoomEvent(event: RoomJsonMessage)
        fun onUserJoin(userId: String)
        fun onUserLeave(userId: String)
        fun updateSeatUser(seatId: String, userId: String?, userName: String?)
        fun changeSeatState(seatId: String, state: Int)
        /**
         * The order here is roomId then seatId, the reverse of RoomSeatPresenter.getRoomSeatInfo.
         */
        fun getRoomSeatInfo(roomId: String, seatId: String)
        fun release()
    }

    interface SeatRouletteView : BaseView<SeatRoulettePresenter> {
        fun hideLoading()
        fun showUserInfo(directionalPhotoUrl: String?, directionalNickName: String)
        fun setMicState(isOn: Boolean)
        fun showGuardList(guardBean: GuardListResponse)
        fun showRoomInfo(bean: RoomResponse)
        fun showSystemMessage(msg: String)
        fun showGiftEffect(msg: String)
        fun updateUserStatus(userId: String, isOnline: Boolean)
        fun refreshSeatInfo(bean: com.pelrotia.matchmaker.bean.RefreshSeatInfo?)
        fun showEmptyRoom(bean: com.pelrotia.matchmaker.bean.EmptyRoomBean?)

        fun showSeatView(seatView: android.view.View?, seatId: Int)
        fun updateSeatInfos(seatInfosJson: Map<String, String?>)
        /**
         * The switch bean is nullable, so the view must cope with an absent roulette state.
         */
        fun showRouletteSwitch(rouletteSwitchBean: RouletteSwitchBean?)
        fun firstRemoteVideoDecodedOfUid(uid: Int)
        fun showKickedNotice(kickeeName: String)
        fun initViews()
        fun refreshViews()
    }
}
