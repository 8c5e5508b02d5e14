/*
 * Declares the presenter and view interfaces for a seat scene that includes a guard list.
 * BaseView's type parameter ties each view to a SeatGuardPresenter. The presenter manages seats
 * (count, index, selection, swapping, clearing, muting), mic state and room events. The view
 * renders seat infos, room info, the guard list and kick notices.
 */
package com.pelrotia.matchmaker.hongniang.room.seat.contract

import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.json.RoomJsonMessage
import com.pelrotia.matchmaker.BasePresenter
import com.pelrotia.matchmaker.BaseView

/**
 * Room-specific MVP contract for guard-enabled scene.
 */
interface SeatGuardContract {
    interface SeatGuardPresenter : BasePresenter {
        fun setMicEnabled(enabled: Boolean)
        fun initRoomData()
        fun getRoomContext(): RoomHandler?
        fun showRoster()
        fun hideSeatPanel()
        fun sendGift(giftId: String)
        fun isMicOn(): Boolean
        /**
         * The source seat is first and the target seat second, the opposite order from
         * RoomSeatPresenter.swapSeat.
         */
        fun swapSeat(seatId: String, targetSeatId: String)
        fun reportSeatError()
        fun setSeatCount(seatCount: Int)
        /**
         * Selection uses an Int seat id, while swapSeat, muteUser and changeSeatState use String
         * ids.
         */
        fun selectSeat(seatId: Int)
        fun clearSeats()
        fun muteUser(seatId: String)
        fun setSeatIndex(index: Int)



        fun onStop()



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

    interface SeatGuardView : BaseView<SeatGuardPresenter> {
        fun hideLoading()
        fun showUserInfo(directionalPhotoUrl: String?, directionalNickName: String)
        fun setMicState(isOn: Boolean)
        /**
         * Seat infos arrive as a map of string keys to nullable JSON strings that are not yet
         * parsed.
         */
        fun updateSeatInfos(seatInfosJson: Map<String, String?>)
        fun showGiftEffect(msg: String)
        fun showSystemMessage(msg: String)
        fun refreshSeatInfo(bean: com.pelrotia.matchmaker.bean.RefreshSeatInfo?)
        fun updateUserStatus(userId: String, isOnline: Boolean)
        fun showEmptyRoom(bean: com.pelrotia.matchmaker.bean.EmptyRoomBean?)
        fun showGuardList(guardBean: com.pelrotia.matchmaker.bean.GuardListResponse)
        fun showSeatView(seatView: android.view.View?, seatId: Int)
        /**
         * The room response is non-null here, unlike the nullable parameter in the chat and
         * countdown views.
         */
        fun showRoomInfo(access: com.pelrotia.matchmaker.bean.RoomResponse)

        fun firstRemoteVideoDecodedOfUid(uid: Int)
        fun showSeatCount(seatCount: Int)
        fun showKickedNotice(kickeeName: String)
        fun initViews()
        fun refreshViews()

    }
}
