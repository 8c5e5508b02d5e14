package com.pelrotia.matchmaker.hongniang.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.EmptyRoomBean
import com.pelrotia.matchmaker.bean.GuardListResponse
import com.pelrotia.matchmaker.bean.QueryLightBean
import com.pelrotia.matchmaker.bean.RefreshSeatInfo
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.bean.eventbean.RoomReciver
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.room.seat.contract.RoomSeatContract
import com.pelrotia.matchmaker.hongniang.view.floating.RoomFloatManager
import com.pelrotia.matchmaker.view.LoadingDialog

/**
 * 超级房间（语音/视频/拍卖/星球）共用的房间页：座位、房间信息与消息，进出房交给 presenter。
 * Arguments as CommonRoomActivity sets them: "room_id", "slot", "mSource", "isChange", "mode".
 */
open class BaseRoomFragment : Fragment(), RoomSeatContract.RoomSeatView {

    internal var presenter: RoomSeatContract.RoomSeatPresenter? = null
    protected var roomId: String? = null
    protected var mode: String? = null
    /** Seats by index; empty seats are absent. */
    protected val seatMap = SparseArray<RoomResponse.RoomSeatInfosBean>()
    /** Room chat and system lines, oldest first. */
    protected val messages = ArrayList<String>()
    protected var roomResponse: RoomResponse? = null
    protected var seatContainer: LinearLayout? = null
    private var active = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        roomId = arguments?.getString("room_id")
        mode = arguments?.getString("mode")
        val layout = LinearLayout(inflater.context)
        layout.orientation = LinearLayout.HORIZONTAL
        seatContainer = layout
        return layout
    }

    override fun onResume() {
        super.onResume()
        active = true
    }

    override fun onPause() {
        active = false
        super.onPause()
    }

    override fun setPresenter(presenter: RoomSeatContract.RoomSeatPresenter) {
        this.presenter = presenter
    }

    // ---- called by CommonRoomActivity

    /** Lights are shown only over a room that has loaded its info. */
    open fun canShowLight(): Boolean = roomResponse != null

    fun getMap(): SparseArray<RoomResponse.RoomSeatInfosBean> = seatMap

    /** The last room lines as JSON, as reports attach them. */
    fun getMessageList(): String? = Gson().toJson(messages)

    open fun keyBoardShow(rootViewVisibleHeight: Int, keyboardHeight: Int) {
        view?.translationY = -keyboardHeight.toFloat()
    }

    open fun keyBoardHide(rootViewVisibleHeight: Int, keyboardHeight: Int) {
        view?.translationY = 0f
    }

    /** An incoming call was accepted: the room is left so the call can take over. */
    open fun joinRoomByCall(reciver: RoomReciver) {
        closeRoom()
    }

    open fun closeRoom() {
        RoomSession.getInstance().closeRoom("0")
        activity?.finish()
    }

    open fun closeRoomForMenu() {
        closeRoom()
    }

    /** Leaves the room running in a floating window and closes the page. */
    open fun showFloatView() {
        RoomFloatManager.show(requireContext(), RoomSession.getInstance().roomType)
        activity?.finish()
    }

    open fun releaseRoom() {
        presenter?.release()
    }

    // ---- RoomSeatView

    override fun updateSeatInfos(seatInfosJson: Map<String, String?>) {}

    override fun refreshSeatInfo(bean: RefreshSeatInfo?) {
        val seats = bean?.roomSeatInfos ?: return
        seatMap.clear()
        for (seat in seats) {
            val index = seat.seatid?.toIntOrNull() ?: continue
            seatMap.put(index, seat)
        }
    }

    override fun firstRemoteVideoDecodedOfUid(uid: Int) {}

    override fun showLoading() {
        val context = context ?: return
        LoadingDialog.showLoading(context)
    }

    override fun hideLoading() {
        LoadingDialog.dismissLoading()
    }

    override fun showToast(message: String) {
        ToastUtil.show(message)
    }

    override fun showUserInfo(directionalPhotoUrl: String?, directionalNickName: String) {}

    override fun setMicState(isOn: Boolean) {
        RoomSession.getInstance().muted = !isOn
    }

    override fun showSeatCount(seatCount: Int) {}

    override fun showGuardList(guardBean: GuardListResponse) {}

    override fun showRoomInfo(bean: RoomResponse, isFromRefresh: Boolean) {
        roomResponse = bean
        RoomSession.getInstance().roomResponse = bean
        hideLoading()
        refreshSeatInfo(RefreshSeatInfo().apply { roomSeatInfos = bean.roomSeatInfos })
    }

    override fun showSystemMessage(msg: String) {
        messages.add(msg)
    }

    override fun showGiftEffect(msg: String) {}

    override fun updateUserStatus(userId: String, isOnline: Boolean) {}

    override fun showEmptyRoom(bean: EmptyRoomBean?) {
        hideLoading()
        closeRoom()
    }

    override fun setLightData(queryLightBean: QueryLightBean?, lightState: Boolean) {
        (activity as? CommonRoomActivity)?.setLightData(queryLightBean, lightState)
    }

    override fun showSeatView(seatView: View?, seatId: Int) {
        val container = seatContainer ?: return
        if (seatView == null) return
        (seatView.parent as? ViewGroup)?.removeView(seatView)
        seatView.tag = seatId
        container.addView(seatView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    override fun onRoomClosed() {
        hideLoading()
        activity?.finish()
    }

    override fun resetSeatViews() {
        seatContainer?.removeAllViews()
    }

    override fun dismissDialog() {
        hideLoading()
    }

    override fun showKickedNotice(kickeeName: String) {
        ToastUtil.show(kickeeName)
    }

    override fun showJoinError(seatId: String) {
        hideLoading()
    }

    override fun isViewActive(): Boolean = active

    override fun initViews() {
        hideLoading()
    }

    override fun refreshViews() {
        showLoading()
    }
}
