package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.view.FriendView

/**
 * 超级语音房：八个语音麦位（FriendView），布局 activity_room_friend_super（ChatRoomBinding）。
 */
open class SuperVoiceFragment : BaseRoomFragment() {

    override val layoutId: Int
        get() = R.layout.activity_room_friend_super

    override val seatIds: IntArray
        get() = intArrayOf(R.id.friendview_zero, R.id.friendview_one, R.id.friendview_two, R.id.friendview_three,
            R.id.friendview_four, R.id.friendview_five, R.id.friendview_six, R.id.friendview_seven)

    override fun showSeat(index: Int, seat: RoomResponse.RoomSeatInfosBean?, emptyState: Int) {
        val view = seatViews[index] as? FriendView ?: return
        view.setSeatInfo(seat)
        if (seat == null) view.setState(emptyState)
    }

    override fun setSeatVolume(index: Int, volume: String) {
        (seatViews[index] as? FriendView)?.setMicStart(volume)
    }

    override fun setSeatMic(index: Int, on: Boolean) {
        (seatViews[index] as? FriendView)?.setMicSwitch(on)
    }

    override fun onInvited(event: RoomMessageEvent) {
        offerSeat("房主邀请你上麦", ResetSeatAction(this, event))
    }
}
