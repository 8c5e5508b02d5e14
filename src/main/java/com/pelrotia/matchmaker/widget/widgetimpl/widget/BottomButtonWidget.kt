/*
 * Drives the bottom button bar of a video call screen: camera, mic, gift, hang-up and two answer
 * buttons. initData binds view-model LiveData to icons and labels and, unless the call is being
 * restored, starts the camera and audio permission flow. When that flow succeeds, initStatus picks
 * the first call status from the caller role and the room id. Later status values arrive through
 * dealWidgetMsg, which switches the visible layouts, runs the answer countdown or, on end, opens
 * an end screen and finishes the activity. The view model and the activity are shared with other
 * widgets reached through manager.getInvoker().
 */
package com.pelrotia.matchmaker.widget.widgetimpl.widget

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galravan.mdlog.MDLog
import com.talvetra.framework.base.BaseActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.bean.VideoCallStatus
import com.pelrotia.matchmaker.bean.eventbean.FreeCallEvent
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.VideoCallEndActivity
import com.pelrotia.matchmaker.hongniang.VideoMatchEndActivity
import com.pelrotia.matchmaker.hongniang.utils.DynamicSoLoader
import com.pelrotia.matchmaker.hongniang.utils.QuickMatchHelper
import com.pelrotia.matchmaker.hongniang.view.dialog.AlertUtil
import com.pelrotia.matchmaker.permission.PermissionChecker
import com.pelrotia.matchmaker.util.AppConfig2
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.widget.base.annotation.WidgetMsg
import com.pelrotia.matchmaker.widget.base.commu.MsgType
import com.pelrotia.matchmaker.widget.base.params.BaseWidgetParams
import com.pelrotia.matchmaker.widget.base.params.RelativeParams
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus

/**
 * dealWidgetMsg only acts on VideoCallStatus values, which matches the status message type
 * declared on this annotation.
 */
@WidgetMsg(msgType = MsgType.WIDGET_MSG_TYPE_STATUS)
class BottomButtonWidget(activity: FragmentActivity?) : BaseVideoCallWidget(activity) {
    private var ivCameraController: ImageView? = null
    private var ivMicView: ImageView? = null
    private var ivHangup: ImageView? = null
    private var ivSendGift: ImageView? = null
    private var ivReceive: ImageView? = null
    private var ivNoFaceReceive: ImageView? = null
    private var tvReceive: TextView? = null
    private var tvCameraContent: TextView? = null
    private var tvMicView: TextView? = null
    private var layoutReceive: LinearLayout? = null
    private var layoutCamera: LinearLayout? = null
    private var layoutNoFaceReceive: LinearLayout? = null
    private var layoutHangup: LinearLayout? = null
    private var layoutMic: LinearLayout? = null
    private var layoutGift: LinearLayout? = null
    /**
     * Created lazily by getPermissionChecker; use that getter rather than this field.
     */
    private var permissionChecker: PermissionChecker? = null
    /**
     * Set only when the user confirms the hang-up dialog; setCallEndStatus reads it to tell a
     * local hang-up from other endings.
     */
    private var isHangUp: Boolean = false
    /**
     * Builds the checker on first use and reuses it afterwards; the cast means the host activity
     * must be a BaseActivity or this call throws.
     */
    fun getPermissionChecker(): PermissionChecker? {
        if (permissionChecker == null) {
            permissionChecker = PermissionChecker(widgetContext as BaseActivity)
        }
        return permissionChecker
    }

    override fun getLayoutParams(): BaseWidgetParams? {
        return RelativeParams.Builder()
            .heightDp(-2)
            .widthDp(-2)
            .marginBottom(65)
            .addAlignRule(4)
            .addAlignRule(3)
            .build()
    }

    override fun initData() {
        // The camera flag is toggled by the camera button; this observer keeps the icon and label
        // in step and shows the camera-off toast only when the value becomes false.
        mViewModel?.isCameraOpen()?.observe(widgetContext
        ) { isOpen ->
            if (isOpen) {
                ivCameraController?.setImageResource(R.drawable.icon_video_call_button_camera_close)
                tvCameraContent?.setText("关闭摄像头")
            } else {
                ivCameraController?.setImageResource(R.drawable.icon_video_call_button_camera_open)
                tvCameraContent?.setText("开启摄像头")
                ToastUtil.show("已关闭摄像头，对方将无法看到你的画面")
            }
        }

        // The camera layout is shown here in two cases: a payer while the status is SEND_CALL, or
        // a non-payer who is the caller with entrance type 2. It is not hidden here in other
        // cases.
        observe(mViewModel?.isPayer()) { newRole ->
            if (newRole) {
                if (mViewModel?.getVideoCallStatus()?.value === VideoCallStatus.VIDEO_CALL_STATUS_SEND_CALL) {
                    layoutCamera?.setVisibility(View.VISIBLE)
                }
            } else {
                if (mViewModel?.getMEntranceType() == 2
                    && mViewModel?.isCaller() == true
                ) {
                    layoutCamera?.setVisibility(View.VISIBLE)
                }
            }
        }
        // Repaints the mic icon and label on every emission of the mic flag, including the ones
        // set by the mic button below.
        observe(mViewModel?.isMicOpen()) { match ->
            if (match) {
                ivMicView?.setImageResource(R.drawable.icon_voice_call_mic_open)
                tvMicView?.setText("麦克风已开")
            } else {
                ivMicView?.setImageResource(R.drawable.icon_voice_call_mic_close)
                tvMicView?.setText("麦克风已关")
            }
        }
        // A restored call skips the whole permission and setup flow; the double-bang throws if the
        // restore LiveData has no value yet.
        if (!mViewModel?.isRestore()?.value!!) {
            // permissionCheck is called directly when ensureResource returns true; the same check
            // is also handed to it as the callback argument.
            if (DynamicSoLoader.ensureResource(
                    widgetContext,
                    null
                ) { permissionCheck() }
            ) {
                permissionCheck()
            }
        }
    }

    override fun initListener() {
        // Opens the panel of the gift widget that the shared invoker exposes.
        ivSendGift?.setOnClickListener(View.OnClickListener {
            EventLogger.logSimpleClick("c_videochatpage5")
            manager.getInvoker().getGiftWidget().showGiftPanel(true)
        })
        ivMicView?.setOnClickListener(View.OnClickListener {
            EventLogger.logSimpleClick("c_videochatpage4")
            // Flips the stored flag first, so muteMic receives the new state inverted: opening the
            // mic unmutes it and closing it mutes it. The UI is then redrawn from the flipped
            // value.
            mViewModel?.isMicOpen()?.setValue(!(mViewModel?.isMicOpen()?.value)!!)
            mViewModel?.muteMic(!(mViewModel?.isMicOpen()?.value)!!)
            if (mViewModel?.isMicOpen()?.value == true) {
                ivMicView?.setImageResource(R.drawable.icon_voice_call_mic_open)
                tvMicView?.setText("麦克风已开")
                ToastUtil.show("已开启麦克风，对方能听到你的声音了")
            } else {
                ivMicView?.setImageResource(R.drawable.icon_voice_call_mic_close)
                tvMicView?.setText("麦克风已关")
                ToastUtil.show("已关闭麦克风，对方将无法听到你的声音")
            }
        })
        ivReceive?.setOnClickListener(View.OnClickListener {
            // Both answer buttons lose their listeners before any work starts, so a second tap on
            // either one cannot answer the same call twice.
            ivReceive?.setClickable(false)
            ivReceive?.setOnClickListener(null)
            ivNoFaceReceive?.setClickable(false)
            ivNoFaceReceive?.setOnClickListener(null)
            // Call type 0 confirms the call; any other type answers a match. The answer time set
            // to -2 makes the next receiveShutDown tick reset the label and stop.
            if (mViewModel?.getCallType()?.value == 0) {
                EventLogger.logSimpleClick("c_videochat_request1")
                mViewModel?.confirmCall()
            } else {
                mViewModel?.setAnswerTime(-2)
                tvReceive?.setText("接收")
                mViewModel?.matchAnswer()
            }
        })
        ivCameraController?.setOnClickListener(View.OnClickListener {
            // Only the flag is flipped here; the icon, label and toast come from the observer in
            // initData.
            mViewModel?.isCameraOpen()?.setValue(!(mViewModel?.isCameraOpen()?.value!!))
            // Logs only when the camera is turned off by the caller; the source is "1" while the
            // free count is above 0 and "2" otherwise, so a free count of 0 logs "2".
            if (!mViewModel?.isCameraOpen()?.value!!) {
                if (mViewModel?.isCaller() == true) {
                    EventLogger.logClickWithSource(
                        "c_videochat_calling2",
                        if (mViewModel?.getFreeCountData()?.getValue()!! > 0) "1" else "2"
                    )
                }
            }
        })
        ivHangup?.setOnClickListener(View.OnClickListener {
            EventLogger.logSimpleClick("c_videochatpage3")
            showCloseDialog()
        })
        // Same as the plain answer button, except that the camera flag is set to false before
        // answering.
        ivNoFaceReceive?.setOnClickListener(View.OnClickListener {
            ivReceive?.setClickable(false)
            ivReceive?.setOnClickListener(null)
            ivNoFaceReceive?.setClickable(false)
            ivNoFaceReceive?.setOnClickListener(null)
            // The camera is closed before the call is answered.
            mViewModel?.isCameraOpen()?.setValue(false)
            if (mViewModel?.getCallType()?.value == 0) {
                EventLogger.logSimpleClick("c_videochat_request1")
                mViewModel?.confirmCall()
            } else {
                mViewModel?.setAnswerTime(-2)
                tvReceive?.setText("接收")
                mViewModel?.matchAnswer()
            }
        })
    }

    /**
     * Finishes the activity when permission is refused; initStatus runs only when camera and audio
     * are both already held or both granted.
     */
    private fun permissionCheck() {
        val hasPermissions: Boolean = getPermissionChecker()?.hasPermissions(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )!!
        if (!hasPermissions) {
            // The two observables below are only built here; neither request is made before the
            // user accepts the explanation dialog.
            val rxPermissions = RxPermissions(widgetContext)
            val permissionCamera = rxPermissions.r(Manifest.permission.CAMERA)
            val permissionAudio = rxPermissions.r(Manifest.permission.RECORD_AUDIO)
            AlertUtil.showCommonDialogCancelable(
                widgetContext,
                "权限请求",
                "“" + AppConfig2.getAppDisplayName() + "”请求摄像头权限，是否允许?\n具体包括: 相机、麦克风等权限。您也可以在“设置”>“应用与权限”>“权限管理”中更改权限配置",
                "允许",
                "禁止",
                object : AlertUtil.OnDialogClickListener {
                    override fun positiveClick() {
                        // Posts the audio-and-camera description event before the system requests
                        // run.
                        EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_AUDIO_CAMERA))
                        // the audio request only follows a granted camera request
                        permissionCamera.flatMap(Function<Permission, ObservableSource<out Permission>?> { permission ->
                            handlePermission(permission)
                            if (!permission.granted)  null
                            else permissionAudio
                        })
                            .subscribe(object : HnObserver<Any>() {
                                // Each Permission emitted clears the description overlay; a
                                // refusal finishes the activity, while a grant, which can only
                                // come from the audio request, starts initStatus.
                                override fun onHnNext(o: Any) {
                                    if (o is Permission) {
                                        EventBus.getDefault().post(ShowPermissionDesc(false))
                                        if (!o.granted) {
                                            MDLog.i(
                                                "---------->",
                                                "refuse"
                                            )
                                            EventLogger.logClickWithSource(
                                                "c_videochat_request_fail",
                                                "4"
                                            )
                                            widgetContext.finish()
                                        } else {
                                            initStatus()
                                        }
                                    }
                                }
                            })
                    }

                    // Declining the explanation dialog logs the failure and closes the call screen
                    // without asking the system.
                    override fun negativeClick() {
                        EventLogger.logClickWithSource("c_videochat_request_fail", "4")
                        widgetContext.finish()
                    }
                },
                false
            )
        } else {
            initStatus()
        }
    }

    /**
     * Applied to the camera result inside flatMap; a refusal of either permission shows a matching
     * toast and finishes the activity, and a granted result does nothing.
     */
    private fun handlePermission(permission: Permission) {
        if (!permission.granted) {
            EventLogger.logClickWithSource("c_msg_videochat_fail", "4")
            if (Manifest.permission.CAMERA == permission.name) {
                ToastUtil.show("请打开相机权限")
                widgetContext.finish()
            } else if (Manifest.permission.RECORD_AUDIO == permission.name) {
                ToastUtil.show("请打开录音权限")
                widgetContext.finish()
            }
        }
    }

    /**
     * 初始化
     */
    private fun initStatus() {
        // The SDK of the suspend window widget is prepared for every call type except type 1 with
        // an entrance type other than 2.
        if (mViewModel?.getCallType()?.value == 1) {
            if (mViewModel?.getMEntranceType() == 2) {
                manager.getInvoker().suspendWindowWidget.prepareSdk()
            }
        } else {
            manager.getInvoker().suspendWindowWidget.prepareSdk()
        }

        // The status chosen here depends on the caller role and whether a room id already exists.
        // A room id means both sides enter the room and wait. Without one, the caller sends the
        // call and moves to SEND_CALL, and the callee moves to RECEIVE_CALL. The block runs again
        // each time the LiveData emits.
        observe(mViewModel?.isCallerData()) { isCaller ->
            if (isCaller) {
                if (StringUtils.isNotEmpty(mViewModel?.getRoomId())) {
                    mViewModel?.enterRoom()
                    mViewModel?.getVideoCallStatus()
                        ?.setValue(VideoCallStatus.VIDEO_CALL_STATUS_WAIT)
                } else {
                    // Entrance type 2 sends through guideSend instead of sendCall; both paths lead
                    // to the SEND_CALL status.
                    if (mViewModel?.getMEntranceType() == 2) {
                        mViewModel?.guideSend()
                    } else {
                        mViewModel?.sendCall()
                    }
                    mViewModel?.getVideoCallStatus()
                        ?.setValue(VideoCallStatus.VIDEO_CALL_STATUS_SEND_CALL)
                }
            } else {
                if (StringUtils.isNotEmpty(mViewModel?.getRoomId())) {
                    mViewModel?.enterRoom()
                    mViewModel?.getVideoCallStatus()
                        ?.setValue(VideoCallStatus.VIDEO_CALL_STATUS_WAIT)
                } else {
                    mViewModel?.getVideoCallStatus()
                        ?.setValue(VideoCallStatus.VIDEO_CALL_STATUS_RECEIVE_CALL)
                }
            }
        }
    }

    override fun initView() {
        // The casts only restate the generic type. The camera label is bound from the
        // iv_camera_content id even though it is a TextView.
        ivMicView = findView<ImageView>(R.id.iv_mic_status) as ImageView?
        ivSendGift = findView<ImageView>(R.id.iv_send_gift) as ImageView?
        ivReceive = findView<ImageView>(R.id.iv_recive) as ImageView?
        ivNoFaceReceive = findView<ImageView>(R.id.iv_noface_recive) as ImageView?
        tvReceive = findView<TextView>(R.id.tv_recive) as TextView?
        ivCameraController = findView<ImageView>(R.id.iv_camera_controller) as ImageView?
        ivHangup = findView<ImageView>(R.id.iv_hangup) as ImageView?
        tvMicView = findView<TextView>(R.id.tv_mic_status) as TextView?
        tvCameraContent = findView<TextView>(R.id.iv_camera_content) as TextView?
        layoutReceive = findView<LinearLayout>(R.id.ll_recive) as LinearLayout?
        layoutNoFaceReceive = findView<LinearLayout>(R.id.ll_noface_recive) as LinearLayout?
        layoutCamera = findView<LinearLayout>(R.id.ll_camera) as LinearLayout?
        layoutHangup = findView<LinearLayout>(R.id.ll_hangup) as LinearLayout?
        layoutGift = findView<LinearLayout>(R.id.ll_gift) as LinearLayout?
        layoutMic = findView<LinearLayout>(R.id.ll_mic) as LinearLayout?
    }

    override fun getViewLayout(): Int {
        return R.layout.layout_bottom_button
    }

    /**
     * VideoCallStatus 事件监听
     */
    override fun dealWidgetMsg(msg: Any?, invokerName: String?) {
        // Statuses other than the four listed, SEND_CALL among them, leave the bar unchanged.
        if (msg !is VideoCallStatus) return
        when (msg) {
            VideoCallStatus.VIDEO_CALL_STATUS_RECEIVE_CALL -> setReceiveStatus()
            VideoCallStatus.VIDEO_CALL_STATUS_START -> setStartCallStatus()
            VideoCallStatus.VIDEO_CALL_STATUS_END -> setCallEndStatus()
            VideoCallStatus.VIDEO_CALL_STATUS_WAIT -> setCallWaitStatus()
            else -> {}
        }
    }

    /**
     * Switches the bar to its in-call layout: mic, gift and hang-up are shown, and both answer
     * layouts and the camera layout are hidden. The permission dialog flag in UserManager is also
     * reset.
     */
    private fun setStartCallStatus() {
        UserManager.isPermissionDialogShown = false
        EventLogger.logSimpleClick("p_videochatpage")
        layoutReceive?.setVisibility(View.GONE)
        layoutMic?.setVisibility(View.VISIBLE)
        layoutGift?.setVisibility(View.VISIBLE)
        layoutCamera?.setVisibility(View.GONE)
        layoutHangup?.setVisibility(View.VISIBLE)
        layoutNoFaceReceive?.setVisibility(View.GONE)
    }

    private fun setCallEndStatus() {
        MDLog.i("---------->", "setCallEndStatus")
        // Call type 1 always posts FreeCallEvent, before any other end handling.
        if (mViewModel?.getCallType()?.value == 1) {
            EventBus.getDefault().post(FreeCallEvent())
        }
        // A payer who hung up a type 1 call locally after fewer than 30 seconds is sent to a new
        // quick match instead of the end screen, unless the entrance type is 2. Duration is whole
        // seconds: a timestamp 29,900 ms old gives 29 and qualifies, while 30,000 ms gives 30 and
        // does not.
        if (mViewModel?.isPayer()?.value!!) {
            if (mViewModel?.getCallType()?.value == 1) {
                val now = System.currentTimeMillis()
                val time: Long = now - mViewModel?.getTimeStamp()!!
                val duration: Long = time / 1000
                if (isHangUp && duration < 30) {
                    if (mViewModel?.getMEntranceType() != 2) {
                        QuickMatchHelper.startQuickMatch(
                            2,
                            widgetContext,
                            widgetContext.supportFragmentManager
                        )
                        widgetContext.finish()
                        return
                    }
                }
            }
        }
        // The end screen is opened only when an end result string exists; either way the activity
        // is finished at the end.
        if (StringUtils.isNotEmpty(mViewModel?.getEndCallResult()?.getValue())) {
            val context = widgetContext
            val isPayer = mViewModel?.isPayer()?.value!!
            val roomID = mViewModel?.getRoomId()
            val remoteID = mViewModel?.getRemoteId()
            val name = mViewModel?.getOtherInfo()?.value?.userProfile?.userName
            val result = mViewModel?.getEndCallResult()?.value!!
            val headUrl = mViewModel?.getOtherInfo()?.value?.userProfile?.avatarUrl
            val endCallReason = mViewModel?.getEndCallReason()?.value!!
            // Call type 1 uses the match end screen, and every other type uses the call end
            // screen; both receive the same eight values.
            if (mViewModel?.getCallType()?.value == 1) {
                VideoMatchEndActivity.launch(
                    context,
                    isPayer,
                    roomID,
                    remoteID,
                    name,
                    result,
                    headUrl,
                    endCallReason
                )
            } else {
                VideoCallEndActivity.start(
                    context,
                    isPayer,
                    roomID,
                    remoteID,
                    name,
                    result,
                    headUrl,
                    endCallReason
                )
            }
        }
        widgetContext.finish()
    }

    /**
     * Only a type 1 call changes the layout while waiting; the answer and camera layouts are
     * hidden.
     */
    private fun setCallWaitStatus() {
        MDLog.i("---------->", "setCallWaitStatus")
        if (mViewModel?.getCallType()?.value == 1) {
            layoutReceive?.setVisibility(View.GONE)
            layoutCamera?.setVisibility(View.GONE)
        }
    }

    /**
     * Shows the answer layout and hides the camera layout. The no-face answer layout is made
     * visible only for a payer, and only type 1 calls start the answer countdown.
     */
    private fun setReceiveStatus() {
        layoutReceive?.setVisibility(View.VISIBLE)
        layoutCamera?.setVisibility(View.GONE)
        if (mViewModel?.isPayer()?.value == true) {
            layoutNoFaceReceive?.setVisibility(View.VISIBLE)
        }
        if (mViewModel?.getCallType()?.value == 1) {
            EventLogger.logButtonClick("p_intive_video")
            receiveShutDown()
        }
    }

    /**
     * Runs as a loop that reschedules itself once per second, and it relies on countDownTime to
     * change the stored answer time. At entry, a value of -2 or less resets the label and stops
     * the loop, which is how the answer buttons cancel it. If the value reads -1 after
     * countDownTime, the call status is set to END and posted. For a stored value of 3, the label
     * shows the count 3 and the next tick is queued one second later.
     */
    private fun receiveShutDown() {
        if (mViewModel?.getAnswerTime()!! <= -2) {
            tvReceive?.setText("接收")
            return
        }
        // At zero the plain answer button stops accepting taps, although the countdown continues
        // for one more step.
        if (mViewModel?.getAnswerTime() == 0) {
            ivReceive?.setClickable(false)
            ivReceive?.setOnClickListener(null)
        }
        tvReceive?.setText("接收(" + mViewModel?.getAnswerTime() + ")")
        mViewModel?.countDownTime()
        if (mViewModel?.getAnswerTime()!! == -1) {
            MDLog.i("---------->", "match wait time out")
            EventLogger.logButtonClick("c_intive02_outime")
            mViewModel?.getVideoCallStatus()?.setValue(VideoCallStatus.VIDEO_CALL_STATUS_END)
            // The status LiveData object itself is posted on the default EventBus, in addition to
            // being set to END.
            EventBus.getDefault().post(mViewModel?.getVideoCallStatus())
            return
        }
        // Scheduling the tick on the label view ties the loop to that view's handler.
        tvReceive?.postDelayed(Runnable { receiveShutDown() }, 1000)
    }

    private fun showCloseDialog() {
        // The message text depends on whether the user is the payer. The positive button keeps the
        // call going and does nothing. Only the negative button hangs up: it marks isHangUp before
        // refuseCall, so the later end handling can see that the hang-up came from this user.
        AlertUtil.showCommonDialog(widgetContext,
            "确定要挂断吗？",
            if (mViewModel?.isPayer()?.value!!) "相遇是种缘分，不要轻易放弃\n不再聊一会儿么？" else "主动挂断通话会影响收益，确定要放弃吗？",
            "再想想",
            "狠心挂断",
            object : AlertUtil.OnDialogClickListener {
                override fun positiveClick() {}
                override fun negativeClick() {
                    if (mViewModel?.getCallType()?.value == 1) {
                        EventLogger.logButtonClick("c_quickmatch_off02")
                    }
                    isHangUp = true
                    mViewModel?.refuseCall()
                }
            })
    }
}
