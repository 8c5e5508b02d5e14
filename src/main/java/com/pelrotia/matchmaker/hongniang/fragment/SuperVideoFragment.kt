package com.pelrotia.matchmaker.hongniang.fragment

import android.Manifest
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.view.FriendVedioView

/**
 * 超级视频房：七个视频麦位（FriendVedioView），座位上显示自己和远端画面，布局
 * activity_room_video_friend_super（RoomDetailBinding）。
 */
open class SuperVideoFragment : BaseRoomFragment() {

    override val layoutId: Int
        get() = R.layout.activity_room_video_friend_super

    override val seatIds: IntArray
        get() = intArrayOf(R.id.friendview_zero, R.id.friendview_one, R.id.friendview_two, R.id.friendview_three,
            R.id.friendview_four, R.id.friendview_five, R.id.friendview_six)

    override val seatPermissions: Array<String>
        get() = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

    override fun showSeat(index: Int, seat: RoomResponse.RoomSeatInfosBean?, emptyState: Int) {
        val view = seatViews[index] as? FriendVedioView ?: return
        view.setRoomParams(roomResponse?.roomId, activity as AppCompatActivity, roomResponse?.owner, false)
        view.setSeatData(seat, roomResponse?.ext?.quickSendGiftConfig)
        if (seat == null) {
            view.setState(emptyState)
            view.liveView?.removeAllViews()
        }
    }

    override fun setSeatVolume(index: Int, volume: String) {
        (seatViews[index] as? FriendVedioView)?.setMicStart(volume)
    }

    override fun setSeatMic(index: Int, on: Boolean) {
        (seatViews[index] as? FriendVedioView)?.setMicSwitch(on)
    }

    override fun liveView(index: Int): ViewGroup? = (seatViews[index] as? FriendVedioView)?.liveView

    /** A remote picture is ready: it goes on the seat of the user whose media id it carries. */
    override fun firstRemoteVideoDecodedOfUid(uid: Int) {
        for (i in 0 until seatMap.size()) {
            if (seatMap.valueAt(i).mid == uid.toString()) {
                presenter.changeSeatState(uid.toString(), seatMap.keyAt(i))
            }
        }
    }

    override fun onInvited(event: RoomMessageEvent) {
        offerSeat("主持人邀请你视频连线", HostInviteAction(this, event))
    }

    override fun onApplyApproved(event: RoomMessageEvent) {
        offerSeat("主持人已同意你的视频连线申请", UserApplyAction(this, event))
    }

    override fun confirmLeaveSeat() {
        CommonDialogs2.showCommonDialog(activity, "下麦", "下麦将无法继续聊天和收礼物,确认要下麦吗？", "再玩一会儿", "下麦",
            CancelCallback(this))
    }

    override fun confirmCancelApply() {
        CommonDialogs2.showCommonDialog(activity, "取消连线", "当前已申请视频连线，确认要取消吗", "确认", "再想想",
            ConfirmCallback(this))
    }
}
