/*
 * Declares the presenter and view interfaces for the room seat screen, linked through BaseView's
 * type parameter so each view is bound to a RoomSeatPresenter. The presenter side covers joining
 * and leaving the room, seat occupancy and moderation, mic control and incoming room events. The
 * view side renders seat data, room info, loading state and notices. Of the view methods only
 * checkSeatId has a body, so every other member must be implemented by any class that implements
 * the view.
 */
package com.pelrotia.matchmaker.hongniang.room.seat.contract

import android.view.View
import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.json.RoomJsonMessage
import com.pelrotia.matchmaker.BasePresenter
import com.pelrotia.matchmaker.BaseView

/**
 * Room/seat MVP contract.
 */
interface RoomSeatContract {
    interface RoomSeatPresenter : BasePresenter {
        fun setMicEnabled(enabled: Boolean)
        fun getRoomContext(): RoomHandler?
        fun initRoom()
        fun showRoster()
        fun hideSeatPanel()
        fun sendGift(giftId: String)
        fun isMicOn(): Boolean
        fun onRoomEvent(event: RoomJsonMessage)
        fun onUserJoin(userId: String)
        fun onUserLeave(userId: String)
        fun attachSeatView(view: RoomSeatView, seatId: String?, currentUserType: String, seatUserName: String?)
        fun updateSeatUser(seatId: String, userId: String?, userName: String?)
        fun setSeatCount(count: Int)
        fun clearSeats()
        fun changeSeatState(seatId: String, state: Int)
        /**
         * The order here is seatId then roomId, which is the reverse of getRoomSeatInfo in the
         * other seat contracts, so arguments must not be passed positionally across them
         * unchanged.
         */
        fun getRoomSeatInfo(seatId: String, roomId: String)
        fun loadRoomInfo()
        fun joinRoom(roomId: String)
        fun applyRoomState(state: Int, roomInfo: com.pelrotia.matchmaker.bean.RoomResponse?)
        fun showJoinFailureState()
        fun kickFromSeat(seatId: String)
        /**
         * The target seat comes first and the source seat second.
         */
        fun swapSeat(targetSeatId: String, sourceSeatId: String)

        fun muteUser(seatId: String)

        fun refreshSeats()

        fun reportSeatError()
        /**
         * Takes an Int seat id, while the other seat operations in this presenter take String ids.
         */
        fun selectSeat(seatId: Int)
        fun leaveRoom()
        fun upToHostSeat()
        fun onKeepShowVoiceAnim()
        fun onStop()
        fun release()

    }

    interface RoomSeatView : BaseView<RoomSeatPresenter> {
        fun updateSeatInfos(seatInfosJson: Map<String, String?>)
        fun refreshSeatInfo(bean: com.pelrotia.matchmaker.bean.RefreshSeatInfo?)
        fun firstRemoteVideoDecodedOfUid(uid: Int)
        fun showLoading()
        fun hideLoading()
        fun showToast(message: String)
        fun showUserInfo(directionalPhotoUrl: String?, directionalNickName: String)
        fun setMicState(isOn: Boolean)
        fun showSeatCount(seatCount: Int)
        fun showGuardList(guardBean: com.pelrotia.matchmaker.bean.GuardListResponse)
        fun showRoomInfo(bean: com.pelrotia.matchmaker.bean.RoomResponse, isFromRefresh: Boolean)
        fun showSystemMessage(msg: String)
        fun showGiftEffect(msg: String)
        fun updateUserStatus(userId: String, isOnline: Boolean)
        fun showEmptyRoom(bean: com.pelrotia.matchmaker.bean.EmptyRoomBean?)
        /**
         * lightState defaults to false when a caller omits it. Kotlin does not allow overriding
         * implementations to declare their own default, so this false value applies to every
         * implementation.
         */
        fun setLightData(queryLightBean: com.pelrotia.matchmaker.bean.QueryLightBean?, lightState: Boolean = false)
        fun showSeatView(seatView: View?, seatId: Int)

        fun onRoomClosed()
fun resetSeatViews()

        fun dismissDialog()
        fun showKickedNotice(kickeeName: String)

        /**
         * 默认空实现
         */
        fun showJoinError(seatId: String)
        /**
         * The empty default body lets implementers skip this method, and calls to it then do
         * nothing.
         */
        fun checkSeatId(seatId: String) {

        }
        fun isViewActive(): Boolean
        fun initViews()
        fun refreshViews()
    }

}
