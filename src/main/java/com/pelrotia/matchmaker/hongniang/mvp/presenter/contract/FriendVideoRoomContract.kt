package com.pelrotia.matchmaker.hongniang.mvp.presenter.contract

import android.view.View
import com.talvetra.baseroom.RoomHandler
import com.pelrotia.matchmaker.bean.EmptyRoomBean
import com.pelrotia.matchmaker.bean.GuardListResponse
import com.pelrotia.matchmaker.bean.RefreshSeatInfo
import com.pelrotia.matchmaker.bean.RoomResponse

/**
 * Video friend room (seven video seats, seat 0 is the host).
 */
interface FriendVideoRoomContract {

    interface IFriendRoomView {
        fun setPresenter(presenter: IFriendRoomPresenter)

        /** Room data from entering or refreshing the room. */
        fun setData(response: RoomResponse)

        fun setSeatInfos(info: RefreshSeatInfo?)

        /** Speaking volumes, keyed by media id. */
        fun setAudioVolumeSpeakers(params: MutableMap<String, String>)

        fun firstRemoteVideoDecodedOfUid(uid: Int)

        /** Reply of exitRoom (the host's live summary as JSON). */
        fun setTimeLongView(response: String)

        fun seEmpty(message: EmptyRoomBean?)

        fun setOnlineData(response: GuardListResponse)

        /** true after an apply for a seat went through, false after it was cancelled. */
        fun setUpSeat(isOpenMic: Boolean)

        fun setVideoView(personView: View?, seatId: Int)

        fun updateSeat(seatId: String, isFriend: Boolean)

        fun updateSeatInfo(data: String?, seatId: String)

        fun setMoneyApply(price: String)

        fun setShareCode(price: String)

        fun dismissProgressView()

        fun showProgressView()

        fun setApplyNum(num: Int)

        fun closeRoom()
    }

    interface IFriendRoomPresenter {
        fun init(roomId: String, slot: String?, source: String?)

        /** Enters the room. */
        fun start()

        fun refreshRoom()

        fun refreshOnlineList()

        /** true when the room is taken back from the floating window. */
        fun isFromFloat(): Boolean

        fun getRoomHandler(): RoomHandler?

        fun onRoomDataReady()

        fun startLive(seatId: Int)

        fun setupRemoteVideo(mid: String?, seatId: Int)

        fun setMicEnabled(enabled: Boolean)

        fun openMic(uid: String?)

        fun closeMic(uid: String?)

        fun applySeat(seatId: Int)

        fun cancelApply()

        /** type: "userApply" (application approved) or "hostInvite". */
        fun upSeat(seatId: String?, type: String)

        /** type 1: an approved application, 0: a host invite. */
        fun rejectInvite(type: Int)

        fun leaveSeat(reason: String?)

        fun exitRoom(reason: String?)

        fun onStop()

        fun release()
    }
}
