package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.hongniang.room.seat.contract.RoomSeatContract
import com.pelrotia.matchmaker.view.LoveStarSeatView
import org.greenrobot.eventbus.EventBus

/**
 * 恋爱星球房：语音房的一种（CommonRoomActivity 传入 mode "superVoice"），八个星球麦位（LoveStarSeatView），
 * 布局 activity_room_love_planet_super（RoomBindingImpl）。
 */
class SuperLovePlanetFragment : SuperVoiceFragment() {

    override val layoutId: Int
        get() = R.layout.activity_room_love_planet_super

    override val seatIds: IntArray
        get() = intArrayOf(R.id.love_seat_zero, R.id.love_seat_one, R.id.love_seat_two, R.id.love_seat_three,
            R.id.love_seat_four, R.id.love_seat_five, R.id.love_seat_six, R.id.love_seat_seven)

    fun getRoomPresenter(): RoomSeatContract.RoomSeatPresenter = presenter

    override fun showSeat(index: Int, seat: RoomResponse.RoomSeatInfosBean?, emptyState: Int) {
        val view = seatViews[index] as? LoveStarSeatView ?: return
        // 先换座位数据：currentUserSeatId 按座位数据重写名字
        view.seatInfo = seat
        view.currentUserSeatId = if (mySeat >= 0) mySeat.toString() else ""
        if (seat == null) {
            // 空麦位没有游戏数据（seatInfo 置空时已清掉）
            view.seatType = 2
        } else {
            // 星球的游戏数据（RoomPresenter 放进 extendExt）：麦位选了谁、被谁选，阶段，心动值
            val game = roomResponse?.extendExt
            val choice = game?.onSeatUserChoose?.get(index.toString())
            view.selectSeatTo = choice?.chooseTo ?: ""
            view.addSelectFrom(choice?.chooseFrom)
            view.gameStage = roomResponse?.ext?.stage ?: 0
            view.updateHotValue(game?.seatIdStar?.get(index.toString()))
        }
        // 麦位点击按座位号回到房间页：有人时看资料，空位时上麦或申请
        view.setOnSeatClickListener(object : LoveStarSeatView.ISeatClickListener {
            override fun onSeatClick(type: Int, position: String) {
                val tapped = seatMap[index]
                if (tapped != null) {
                    val event = RoomMessageEvent()
                    event.setName(tapped.name)
                    event.setId(tapped.uid)
                    event.setSex(tapped.sex)
                    event.setAvatar(tapped.avatar)
                    event.setEventid("10000002")
                    EventBus.getDefault().post(event)
                } else {
                    onEmptySeat(index == 0)
                }
            }
        })
    }

    override fun setSeatVolume(index: Int, volume: String) {
        (seatViews[index] as? LoveStarSeatView)?.setMicStart(volume)
    }

    override fun setSeatMic(index: Int, on: Boolean) {
        (seatViews[index] as? LoveStarSeatView)?.setMicSwitch(on)
    }

    override fun onInvited(event: RoomMessageEvent) {
        offerSeat("房主邀请你上麦", SeatClearTask(this, event))
    }
}
