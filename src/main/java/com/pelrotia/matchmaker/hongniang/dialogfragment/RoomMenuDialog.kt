/*
 * Builds an in-room menu dialog whose contents depend on the caller's role: owners and admins get
 * a management panel, and everyone else gets a short panel of report, transfer and close actions.
 * newInstance packs the room id, room response, role flags and current mode into fragment
 * arguments. initView binds the views, initData reads the arguments back and picks which panel and
 * mode icons to show, and initListener routes every click to onClick. Clicks either hand off to
 * the hosting CommonRoomActivity, open other screens, or send a changeMode or getRoomCardInfo
 * request through ApiHelper. The dismiss listener lives in the companion object, so every instance
 * shares it, and the dialog closes itself when an OnCloseEvent arrives on EventBus.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.LocationResponse
import com.pelrotia.matchmaker.bean.RoomCardInfoBean
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.bean.eventbean.OnCloseEvent
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity
import com.pelrotia.matchmaker.hongniang.activity.ModifyNameActivity
import com.pelrotia.matchmaker.hongniang.activity.PropositionPreviewSwitchVideoRoomActivity
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.FastClickChecker
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.LocationPermissionUtil
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间内更多功能菜单
 */
class RoomMenuDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * Panel shown when the caller is neither owner nor admin; it holds the report, transfer and
     * close entries declared below.
     */
    private var llUserOld // 用户弹框-旧
            : LinearLayout? = null
    private var mTvOldReport // 举报
            : TextView? = null
    private var mTvOldRevert // 转移
            : TextView? = null
    private var mTvOldClose: TextView? = null // 关闭房间
    /**
     * Full-screen backdrop that dismisses the menu when tapped; initData casts its layout params
     * to RelativeLayout.LayoutParams, so its parent in the layout must be a RelativeLayout.
     */
    private var flBackground // 外部背景布局
            : FrameLayout? = null
    private var llUserAdmin // 房主、超管、主持、管理弹框
            : LinearLayout? = null
    /**
     * Row of mode-switch buttons, shown only to owners or admins who are also on the admin mic.
     */
    private var llUserAdminSwitch // 模版切换
            : LinearLayout? = null
    private var mTvSwitch: TextView? = null // 切换模版
    private var mTvDeclaration // 房间公告
            : TextView? = null
    private var mTvModify // 修改房间名
            : TextView? = null
    private var mTvAdminManage // 管理员列表管理
            : TextView? = null
    private var mTvRevert // 转让房主
            : TextView? = null
    /**
     * 关闭房间
     */
    private var mTvClose: TextView? = null
    private var mTvAudio // 语音房
            : TextView? = null
    private var mTvVideo: TextView? = null // 视频房
    private var mTvAuction: TextView? = null // 拍卖房
    private var mTvLovePlanet: TextView? = null // 恋爱星球
    /**
     * Role flags read from the arguments: isOwner or isAdmin selects the admin panel, isOnAdminMic
     * also reveals mode switching, and isHasCpdd gates the switch to superAuction.
     */
    private var isOwner = false
    private var isAdmin = false
    private var isOnAdminMic = false
    private var isHasCpdd = false
    /**
     * Room snapshot used for the love-planet option, the current room name and the owner passed to
     * the report and admin-list dialogs.
     */
    private var mRoomResponse: RoomResponse? = null
    private var roomId: String? = ""
    /**
     * Current room template compared against superVoice, superVideo, superAuction and superLove;
     * it decides which icon is highlighted and which switches are offered.
     */
    private var roomMode: String? = ""
    /**
     * Reads the arguments written by newInstance and configures the visible panel. It depends on
     * initView having bound the views already: the null-safe calls just skip unbound views, but
     * the layout-params cast throws when flBackground is null.
     */
    override fun initData() {
        if (arguments != null) {
            roomId = requireArguments().getString("roomId")
            mRoomResponse =
                requireArguments().getSerializable("mRoomResponse") as RoomResponse?
            isOwner = requireArguments().getBoolean("isOwner")
            isAdmin = requireArguments().getBoolean("isAdmin")
            isOnAdminMic = requireArguments().getBoolean("isOnAdminMic")
            isHasCpdd = requireArguments().getBoolean("isHasCpdd")
            roomMode = requireArguments().getString("mode")
        }
        // The love-planet option is revealed when either extendExt or ext lists superLove among
        // its change modes; neither branch hides it, so otherwise its visibility is whatever the
        // layout declares.
        if (mRoomResponse != null) {
            if (ListUtils.isNotEmpty(mRoomResponse?.extendExt?.changeModes)
                && mRoomResponse?.extendExt?.changeModes?.contains("superLove") == true) {
                mTvLovePlanet?.visibility = View.VISIBLE
            }
            if (ListUtils.isNotEmpty(mRoomResponse?.ext?.changeModes)
                && mRoomResponse?.ext?.changeModes?.contains("superLove") == true) {
                mTvLovePlanet?.visibility = View.VISIBLE
            }
        }
        val lp = flBackground?.layoutParams as RelativeLayout.LayoutParams
        // Example: isAdmin true with isOnAdminMic false gives the admin panel at a 200 dp top
        // margin with the switch row hidden; a plain member gets the old panel at 250 dp.
        if (isAdmin || isOwner) {
            llUserOld?.visibility = View.GONE
            llUserAdmin?.visibility = View.VISIBLE
            lp.setMargins(0, ViewOutlineUtils.dpToPx(200f), 0, 0)
            if (isOnAdminMic) {
                mTvSwitch?.visibility = View.VISIBLE
                llUserAdminSwitch?.visibility = View.VISIBLE
                setCurrentRoomModeStatus()
            } else {
                mTvSwitch?.visibility = View.GONE
                llUserAdminSwitch?.visibility = View.GONE
            }
        } else {
            llUserOld?.visibility = View.VISIBLE
            llUserAdmin?.visibility = View.GONE
            lp.setMargins(0, ViewOutlineUtils.dpToPx(250f), 0, 0)
        }
    }

    /**
     * Resets all four mode icons to their plain drawables, then swaps in the highlighted _ed
     * drawable for the current mode, so exactly one icon ends up highlighted.
     */
    private fun setCurrentRoomModeStatus() {
        mTvAudio?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, activity?.resources?.getDrawable(R.drawable.bg_room_admin_room_audio), null, null)
        mTvVideo?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, activity?.resources?.getDrawable(R.drawable.bg_room_admin_room_video), null, null)
        mTvAuction?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, activity?.resources?.getDrawable(R.drawable.bg_room_admin_room_auction), null, null)
        mTvLovePlanet?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, activity?.resources?.getDrawable(R.drawable.bg_room_admin_room_love_planet), null, null)
        when {
            StringUtils.isEqual("superVoice", roomMode) -> {
                mTvAudio?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, activity?.resources?.getDrawable(R.drawable.bg_room_admin_room_audio_ed), null, null)
            }
            StringUtils.isEqual("superAuction", roomMode) -> {
                mTvAuction?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, activity?.resources?.getDrawable(R.drawable.bg_room_admin_room_auction_ed), null, null)
            }
            StringUtils.isEqual("superLove", roomMode) -> {
                mTvLovePlanet?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, activity?.resources?.getDrawable(R.drawable.bg_room_admin_room_love_planet_ed), null, null)
            }
            else -> {
                mTvVideo?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, activity?.resources?.getDrawable(R.drawable.bg_room_admin_room_video_ed), null, null)
            }
        }
    }

    /**
     * Every listener is this fragment, and onClick tells the views apart by reference identity.
     */
    override fun initListener() {
        mTvOldReport?.setOnClickListener(this)
        mTvOldRevert?.setOnClickListener(this)
        mTvOldClose?.setOnClickListener(this)
        flBackground?.setOnClickListener(this)
        mTvModify?.setOnClickListener(this)
        mTvDeclaration?.setOnClickListener(this)
        mTvAdminManage?.setOnClickListener(this)
        mTvClose?.setOnClickListener(this)
        mTvRevert?.setOnClickListener(this)
        mTvAudio?.setOnClickListener(this)
        mTvVideo?.setOnClickListener(this)
        mTvAuction?.setOnClickListener(this)
        mTvLovePlanet?.setOnClickListener(this)
    }

    override fun initView(view: View?) {
        llUserOld = view?.findViewById(R.id.ll_user_old)
        // These three ids come from the com.pelrotia.xintian R class rather than this module's R,
        // so the inflated layout must contain views with those ids for the old panel to respond.
        mTvOldReport = view?.findViewById(com.pelrotia.xintian.R.id.tv_room_report)
        mTvOldRevert  = view?.findViewById(com.pelrotia.xintian.R.id.tv_room_revert)
        mTvOldClose  = view?.findViewById(com.pelrotia.xintian.R.id.tv_room_close)
        flBackground  = view?.findViewById(R.id.fl_background)
        llUserAdmin  = view?.findViewById(R.id.ll_admin)
        llUserAdminSwitch = view?.findViewById(R.id.ll_admin_switch)
        mTvSwitch  = view?.findViewById(R.id.tv_switch)
        mTvModify  = view?.findViewById(R.id.tv_room_name_admin_modify)
        mTvDeclaration  = view?.findViewById(R.id.tv_room_admin_room_declaration)
        mTvAdminManage  = view?.findViewById(R.id.tv_room_admin_room_manage)
        mTvClose  = view?.findViewById(R.id.tv_room_admin_close)
        mTvRevert  = view?.findViewById(R.id.tv_room_admin_revert)
        mTvAudio  = view?.findViewById(R.id.tv_room_admin_audio)
        mTvVideo  = view?.findViewById(R.id.tv_room_admin_video)
        mTvAuction = view?.findViewById(R.id.tv_room_admin_auction)
        mTvLovePlanet = view?.findViewById(R.id.tv_room_admin_love_planet)
    }

    /**
     * Inflates without a parent; the inflater is asserted non-null, so a null inflater throws
     * here.
     */
    override fun setContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.fragment_room_menu, null)
    }

    /**
     * Notifies the shared companion listener after the dialog is dismissed; the listener is not
     * cleared here, so every call to dismiss notifies it again.
     */
    override fun dismiss() {
        super.dismiss()
        if (dismissListener != null) {
            dismissListener?.onDismiss()
        }
    }

    /**
     * Acts only on a denied permission, and a granted result passes through with no effect. The
     * branch depends on whether the system would still show a rationale for that permission.
     */
    fun handPermission(permission: Permission) {
        if (!permission.granted) {
            if (permission.shouldShowRequestPermissionRationale) {
                if (Manifest.permission.CAMERA == permission.name) {
                    ToastUtil.show("请打开相机权限")
                } else if (Manifest.permission.RECORD_AUDIO == permission.name) {
                    ToastUtil.show("请打开录音权限")
                } else if (Manifest.permission.ACCESS_FINE_LOCATION == permission.name) {
                    ToastUtil.show("请打开定位权限")
                }
            } else {
                // Without a rationale, a denied location permission is requested again through
                // LocationPermissionUtil with the argument 1 and a callback that ignores the
                // result; camera and audio show the same toasts as above.
                if (Manifest.permission.ACCESS_FINE_LOCATION == permission.name) {
                    LocationPermissionUtil.requestLocation(1, activity,LocationListener())
                } else if (Manifest.permission.CAMERA == permission.name) {
                    ToastUtil.show("请打开相机权限")
                } else if (Manifest.permission.RECORD_AUDIO == permission.name) {
                    ToastUtil.show("请打开录音权限")
                }
            }
        }
    }

    /**
     * Dispatches on the tapped view, and the branches are exclusive. Each mode-switch branch acts
     * only when roomMode is one of the other known modes, so tapping the current mode, or any mode
     * while roomMode is unrecognised, does nothing apart from the auction toast.
     */
    override fun onClick(view: View?) {
        if (view === mTvModify) {
            val intent = Intent(activity, ModifyNameActivity::class.java)
            intent.putExtra("roomId", roomId)
            // Passes the current display name so the rename screen can prefill it; it is null when
            // no room response was supplied.
            intent.putExtra("roomName", if (mRoomResponse != null) mRoomResponse?.ext?.showName else null)
            if (activity != null) {
                activity?.startActivity(intent)
            }
        }
        else if (view === mTvOldReport) {
            // Report, transfer and close work only when the host is CommonRoomActivity, and the
            // tap is ignored anywhere else. The report also carries the activity's message list.
            if (requireActivity() is CommonRoomActivity) {
                ReportDialogFragment.createRoomFriendReport(
                    if (mRoomResponse != null) mRoomResponse?.getOwner() else null, roomId,
                    (requireActivity() as CommonRoomActivity).getMessageList(), true)
                    ?.showDialog(requireActivity().supportFragmentManager)
            }
        }
        else if (view === mTvOldRevert || view === mTvRevert) {
            // 转移逻辑
            if (requireActivity() is CommonRoomActivity) {
                (requireActivity() as CommonRoomActivity).revertRoom()
            }
        }
        else if (view === mTvDeclaration) {
            // Copies roomId into a local so the null check still holds inside the asynchronous
            // callback.
            val id = roomId
            if (id != null) {
                // The loading indicator is dismissed on both the success and error paths of the
                // request below.
                LoadingDialog.showLoading(activity)
                val params: MutableMap<String, Any?> = HashMap()
                params["action"] = "getRoomCardInfo"
                params["roomId"] = id
                // The request uses schedulers from TheadHelper, and handleResult unwraps the reply
                // to a RoomCardInfoBean whose declaration prefills the announcement editor.
                ApiHelper.getApiService().getRoomCardInfo(params)
                    .compose(TheadHelper.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe({ data: RoomCardInfoBean ->
                        LoadingDialog.dismissLoading()
                        // Nothing is opened if the fragment has been detached by the time
                        // the response arrives.
                        activity?.let {
                            EditRoomDeclarationDialogActivity.start(it,
                                id, data.declaration)
                        }
                    }, { throwable: Throwable? ->
                        LoadingDialog.dismissLoading()
                    })
            }
        }
        else if (view === mTvAdminManage) {
            // Closes this menu first, then shows the admin list on the activity's fragment
            // manager.
            dismiss()
            AdminManageListDialog.newInstance(
                roomId, if (mRoomResponse != null) mRoomResponse?.getOwner() else null, true)
                .showDialog(requireActivity().supportFragmentManager)
        }
        else if (view === mTvClose || view === mTvOldClose) {
            if (requireActivity() is CommonRoomActivity) {
                (requireActivity() as CommonRoomActivity).closeRoom()
            }
        }
        else if (view === mTvAudio) {
            // When FastClickChecker.tryPass returns true the click is dropped; the same guard sits
            // in front of all four mode buttons.
            if (FastClickChecker.tryPass()) {
                return
            }
            StatUtil.logSimpleClick("room_typechange_voice")
            if (StringUtils.isEqual("superVideo", roomMode)
                || StringUtils.isEqual("superAuction", roomMode)
                || StringUtils.isEqual("superLove", roomMode)) {
                // Confirmation dialog for switching to voice; its negativeClick callback is the
                // one that calls changeMode("superVoice"), and positiveClick has an empty body.
                CommonDialogs2.showCommonDialog(
                    activity, "",
                    "即将切换为多人语音\n当前模版数据将清空，除主持外的所有麦上用户将下麦，是否继续？",
                    "取消", "切换",
                    object : CommonDialogs2.DialogActionListener {
                        override fun negativeClick() {
                            changeMode("superVoice")
                        }

                        override fun positiveClick() {}
                    })
            }
        }
        else if (view === mTvVideo) {
            if (FastClickChecker.tryPass()) {
                return
            }
            StatUtil.logSimpleClick("room_typechange_video")
            // Switching to video needs both audio and camera permissions first, so it goes through
            // switchVideoRoom instead of a confirmation dialog.
            if (StringUtils.isEqual("superVoice", roomMode)
                || StringUtils.isEqual("superAuction", roomMode)
                || StringUtils.isEqual("superLove", roomMode)) {
                // 检测权限
                switchVideoRoom()
            }
        }
        else if (view === mTvAuction) {
            if (FastClickChecker.tryPass()) {
                return
            }
            StatUtil.logSimpleClick("room_typechange_date")

            // The switch is offered only when isHasCpdd is set; for example, isHasCpdd false, or
            // roomMode already superAuction, shows the no-permission toast instead.
            if (isHasCpdd && (StringUtils.isEqual("superVideo", roomMode)
                        || StringUtils.isEqual("superVoice", roomMode)
                        || StringUtils.isEqual("superLove", roomMode))) {
                CommonDialogs2.showCommonDialog(
                    activity, "",
                    "即将切换为甜蜜约会\n当前模版数据将清空，除主持外的所有麦上用户将下麦，是否继续？",
                    "取消", "切换",
                    object : CommonDialogs2.DialogActionListener {
                        override fun negativeClick() {
                            changeMode("superAuction")
                        }

                        override fun positiveClick() {}
                    })
            } else {
                ToastUtil.show("暂无此模板权限")
            }
        }
        else if (view === mTvLovePlanet) {
            if (FastClickChecker.tryPass()) {
                return
            }

            // No StatUtil click is logged for this option, unlike the other three mode buttons.
            if (StringUtils.isEqual("superVideo", roomMode)
                || StringUtils.isEqual("superAuction", roomMode)
                || StringUtils.isEqual("superVoice", roomMode)) {
                CommonDialogs2.showCommonDialog(
                    activity, "",
                    "切换至“恋爱星球”将清空麦序，是否切换",
                    "取消", "确认",
                    object : CommonDialogs2.DialogActionListener {
                        override fun negativeClick() {
                            changeMode("superLove")
                        }

                        override fun positiveClick() {}
                    })
            }
        }
        else if (view === flBackground) {
            // Tapping outside the panels closes the menu.
            dismiss()
        }
    }

    /**
     * 录音、相机权限都通过后切换到视频房
     */
    private fun switchVideoRoom() {
        // The audio result goes through handPermission first, and only a granted audio result
        // continues into cameraObservable; the camera result is then checked in onHnNext.
        val rxPermissions = RxPermissions(this)
        val audioObservable = rxPermissions.r(Manifest.permission.RECORD_AUDIO)
        val cameraObservable = rxPermissions.r(Manifest.permission.CAMERA)
        audioObservable
            .flatMap {
                handPermission(it)
                if (it.granted) {
                    cameraObservable
                } else {
                    null
                }
            }.subscribe(object : HnObserver<Any>() {
                override fun onHnNext(o: Any) {
                    // Only Permission values are handled; anything else reaching the observer is
                    // ignored.
                    if (o is Permission) {
                        handPermission(o)
                        if (o.granted) {
                            // Stops if the fragment has lost its activity; otherwise the menu
                            // closes before the video preview screen opens for this room, and a
                            // null roomId skips the launch.
                            val activity = activity ?: return
                            dismiss()
                            roomId?.let {
                                PropositionPreviewSwitchVideoRoomActivity.start(activity, it)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Callback handed to LocationPermissionUtil from handPermission; onLocation has an empty body,
     * so the location result is not used.
     */
    private class LocationListener : LocationPermissionUtil.LocationCallback {
        override fun onLocation(response: LocationResponse?) {
        }
    }

    /**
     * 切换房间模业务
     */
    @SuppressLint("CheckResult")
    private fun changeMode(mode: String) {
        // The menu closes before the request is sent; the subscriber's success and error handlers
        // are empty, so nothing in this class reacts to the outcome.
        dismiss()
        val id = roomId
        if (id != null) {
            val params: MutableMap<String, Any?> = HashMap()
            params["action"] = "changeMode"
            params["roomId"] = id
            params["toMode"] = mode
            // Request body: action changeMode, the roomId and the target mode, for example toMode
            // set to superLove.
            ApiHelper.getApiService().generalApi(params)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({ }, { })
        }
    }

    /**
     * Registering here pairs with unregister in onDestroy, so onMessageEvent receives OnCloseEvent
     * for the fragment's whole lifetime.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Clears the companion-level listener, which also drops it for any other instance that
        // shares it.
        dismissListener = null
    }
    /**
     * Any posted OnCloseEvent dismisses this menu on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(onClose: OnCloseEvent) {
        dismiss()
    }

    companion object {
        /**
         * A single listener stored on the class rather than the instance, so the latest
         * newInstance call or setter replaces any earlier one.
         */
        private var dismissListener: DismissListener? = null
        fun getDismissListener(): DismissListener? {
            return dismissListener
        }

        fun setDismissListener(dismissListener: DismissListener?) {
            Companion.dismissListener = dismissListener
        }

        /**
         * The role flags default to false and the listener to null, so a call that omits them
         * builds the non-admin panel and also clears any previously set listener.
         */
        fun newInstance(
            roomId: String?,
            roomResponse: RoomResponse?,
            isOwner2: Boolean = false,
            isAdmin: Boolean = false,
            isOnAdminMic: Boolean = false,
            isHasCpdd: Boolean = false,
            mode: String?,
            dismissListener: DismissListener? = null
        ): RoomMenuDialog {
            val dialog = RoomMenuDialog()
            val bundle = Bundle()
            // The bundle keys here are the ones initData reads back, so a key renamed on one side
            // must be renamed on the other.
            bundle.putSerializable("mRoomResponse", roomResponse)
            bundle.putString("roomId", roomId)
            bundle.putBoolean("isOwner", isOwner2)
            bundle.putBoolean("isAdmin", isAdmin)
            bundle.putString("mode", mode)
            bundle.putBoolean("isOnAdminMic", isOnAdminMic)
            bundle.putBoolean("isHasCpdd", isHasCpdd)
            dialog.arguments = bundle
            // Sets the shared listener on the class, not on the new dialog, so it affects every
            // instance at once.
            setDismissListener(dismissListener)
            return dialog
        }
    }
}
