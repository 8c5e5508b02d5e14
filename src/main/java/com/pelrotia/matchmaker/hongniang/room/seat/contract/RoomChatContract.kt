/*
 * Declares the paired presenter and view interfaces for a room's chat screen. BaseView's type
 * parameter binds each view to a RoomChatPresenter. The view calls the presenter for user actions
 * such as sending, replying and choosing chat tags, and receives chat messages, room and seat
 * info, countdowns and toggles through its show and set methods.
 */
package com.pelrotia.matchmaker.hongniang.room.seat.contract

import android.app.Activity
import com.talvetra.baseroom.RoomHandler
import com.pelrotia.matchmaker.BasePresenter
import com.pelrotia.matchmaker.BaseView

/**
 * Chat-focused MVP contract.
 */
interface RoomChatContract {
    interface RoomChatPresenter : BasePresenter {
        fun initRoomData()
        fun sendChatMessage(content: String)
        fun replyToUser(userId: String)
        fun getRoomContext():RoomHandler?
        fun loadChatTags()
        /**
         * Content is nullable here, unlike sendChatMessage, so implementations must handle a null
         * tag selection.
         */
        fun selectChatTag(content: String?)
        fun clearChat()
        fun onUserJoin(userId: String)
        fun onUserLeave(userId: String)
        fun release()

    }

    interface RoomChatView : BaseView<RoomChatPresenter> {
        fun initViews()
        fun refreshViews()
        fun setChatEnabled(enabled: Boolean)
        fun hideLoading()
        fun getHostActivity(): Activity?
        fun showChatTag(tagBean: com.pelrotia.matchmaker.bean.ChatItemTagBean)
        fun showChatMessage(userId: String?, name: String?, message: String?)
        fun showRoomInfo(data: com.pelrotia.matchmaker.bean.RoomResponse?)
        /**
         * Seat info beans are keyed by string ids, not by seat index.
         */
        fun showSeatInfos(seatInfos: Map<String, com.pelrotia.matchmaker.bean.RoomResponse.RoomSeatInfosBean>)
        fun setRouletteEnabled(enabled: Boolean)
        fun showCountdown(leftTime: Long)
        fun showMessage(msg: String?)
    }
}
