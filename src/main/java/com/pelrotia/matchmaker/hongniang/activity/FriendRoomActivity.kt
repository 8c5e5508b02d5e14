package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.util.SparseArray
import com.google.gson.Gson
import com.pelrotia.matchmaker.bean.RoomResponse.RoomSeatInfosBean

/**
 * 好友语音房：与好友视频房同一套房间逻辑（FriendVideoRoomActivity），另外向在线列表、资料卡
 * 提供座位与最近聊天信息。
 */
class FriendRoomActivity : FriendVideoRoomActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity?, roomId: String, source: String? = "", slot: String? = "") {
            val intent = Intent(activity, FriendRoomActivity::class.java)
            intent.putExtra("room_id", roomId)
            intent.putExtra("from_source", source)
            intent.putExtra("slot", slot)
            activity?.startActivity(intent)
        }
    }

    /** Seats by index; empty seats are absent. */
    fun getSeatMap(): SparseArray<RoomSeatInfosBean> = onlineMap

    /** Seats that have someone on them. */
    fun getSeatList(): List<RoomSeatInfosBean> {
        val seats = ArrayList<RoomSeatInfosBean>()
        for (i in 0 until onlineMap.size()) {
            val seat = onlineMap.valueAt(i)
            if (seat != null && !seat.uid.isNullOrEmpty()) seats.add(seat)
        }
        return seats
    }

    /** Users on the microphones; the room has 8, so a full list blocks further invites. */
    fun getMicList(): List<RoomSeatInfosBean> = getSeatList()

    /** The last room chat lines, as reports attach them. */
    fun getRecentChatJson(): String = Gson().toJson(messageList)

    /** A room was picked from the in-room list: the list panel's loading ends here. */
    fun onRoomItemClick() {
        hideLoading()
    }
}
