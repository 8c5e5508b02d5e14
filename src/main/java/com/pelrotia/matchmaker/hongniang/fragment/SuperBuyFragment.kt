package com.pelrotia.matchmaker.hongniang.fragment

import android.view.ViewGroup
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.hongniang.room.presenter.ChatRoomPresenterTypeA
import com.pelrotia.matchmaker.hongniang.room.presenter.RoomPresenter
import com.pelrotia.matchmaker.view.RoomBuyView

/**
 * 拍卖房：视频房的一种（CommonRoomActivity 传入 mode "superVideo"），主持麦加四个拍卖麦位（RoomBuyView），
 * 布局 activity_room_buy_super（RoomActivityBinding）；它的 presenter 另取拍卖配置。
 */
class SuperBuyFragment : SuperVideoFragment() {

    override val layoutId: Int
        get() = R.layout.activity_room_buy_super

    override val seatIds: IntArray
        get() = intArrayOf(R.id.friendview_zero, R.id.friendview_one, R.id.friendview_two, R.id.friendview_three,
            R.id.friendview_four)

    override fun newPresenter(): RoomPresenter = ChatRoomPresenterTypeA()

    /** Empty seats: the host seat waits for its host (3), the others are open (2) or applied for (4). */
    override fun showSeat(index: Int, seat: RoomResponse.RoomSeatInfosBean?, emptyState: Int) {
        val view = seatViews[index] as? RoomBuyView ?: return
        view.setNowTime(roomResponse?.ext?.now ?: 0)
        view.setSeatInfo(seat)
        if (seat == null) {
            view.setState(if (index == 0) RoomBuyView.STATE_HOSTER_OPEN
                else if (emptyState == 4) RoomBuyView.STATE_APPLIED else RoomBuyView.STATE_CONNECTING)
        } else {
            view.setTvTime(seat.downSeatTime)
        }
    }

    override fun setSeatVolume(index: Int, volume: String) {
        (seatViews[index] as? RoomBuyView)?.setMicStart(volume)
    }

    override fun setSeatMic(index: Int, on: Boolean) {
        (seatViews[index] as? RoomBuyView)?.setMicSwitch(on)
    }

    /** The auction's seats have no picture of their own: the pictures go to the room's video strip. */
    override fun liveView(index: Int): ViewGroup? = find(R.id.fl_vedio)
}
