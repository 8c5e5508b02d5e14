/*
 * Hosts a video call screen. The activity builds an empty RelativeLayout as its root and fills an
 * activity-scoped VideoCallViewModel, either from the RoomSession's saved video room (restore) or
 * from intent extras. It then calls initModel and hands the root to VideoCallWidgetManager, which
 * also receives back presses. The companion's start methods write those extras for outgoing,
 * match, incoming and restored calls. UserManager flags are set on entry and cleared in onDestroy,
 * and some are kept while the floating call window is showing.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import com.pelrotia.matchmaker.bean.VideoCallStatus
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.view.floating.VideoCallFloatManager
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.widget.widgetimpl.manager.VideoCallWidgetManager
import com.pelrotia.matchmaker.widget.widgetimpl.viewmodel.VideoCallViewModel

/**
 * used to carry different videoCall Views
 */
class VideoCallActivity : GameBaseActivity() {

    /**
     * Built at field initialisation with this activity; it gets its root only later, through
     * setViewEnter in onCreate.
     */
    private val widgetManager: VideoCallWidgetManager = VideoCallWidgetManager(this)

    private var rootLayout: RelativeLayout? = null
    private var dataModel: VideoCallViewModel? = null
    /**
     * Back presses go only to the widget manager and super is not called, so the activity closes
     * only if the manager closes it.
     */
    override fun onBackPressed() {
        widgetManager.dispatchBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootLayout = RelativeLayout(this)
        setContentView(rootLayout)
        applyStatusBarStyle()
        // Keeps the screen on for as long as this window exists.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //initData
        initIntentData()
        // Runs after initIntentData, so the view model is already filled when the widget manager
        // receives the root.
        widgetManager.setViewEnter(rootLayout)
    }

    private fun initIntentData() {
        // These flags are set true on entry, and onDestroy resets them.
        UserManager.isNewUserGuideShown = true
        UserManager.getInstance().isFeedLoaded = true
        UserManager.isPermissionDialogShown = true
        // With this activity as owner, every ViewModelProvider lookup for VideoCallViewModel
        // returns this same instance.
        dataModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        )[VideoCallViewModel::class.java]
        val intent = intent
        // A missing extra defaults to false, so plain intents take the extras path.
        val isRestore = intent.getBooleanExtra("isRestore", false)
        if (isRestore) {
            // restore the call state kept in the room session
            val callModelEntity = RoomSession.getInstance().videoRoom
            // remoteId is replaced only when both the saved room and its remoteId are non-null.
            callModelEntity?.remoteId?.also { dataModel?.remoteId = it }
            if (dataModel?.mEntranceType == 2) {
                UserManager.getInstance().isNoticeShown = true
            }
            // Saved numeric fields are converted to the model's types: entranceType to Int here,
            // and lovePrice and payerPrice to Double below.
            dataModel?.mEntranceType = RoomSession.getInstance().videoRoom?.entranceType?.toInt()!!
            dataModel?.isCaller?.value = RoomSession.getInstance().videoRoom?.isCaller
            dataModel?.isMicOpen?.value = RoomSession.getInstance().videoRoom?.isMicOpen
            dataModel?.isCameraOpen?.value = RoomSession.getInstance().videoRoom?.isCameraOpen
            dataModel?.isOtherCameraOpen?.value = RoomSession.getInstance().videoRoom?.isOtherCameraOpen
            dataModel?.isPayer?.value = RoomSession.getInstance().videoRoom?.isPayer
            dataModel?.otherView?.value = RoomSession.getInstance().videoRoom?.otherView
            dataModel?.selfView?.value = RoomSession.getInstance().videoRoom?.selfView
            dataModel?.roomId = RoomSession.getInstance().videoRoom?.roomId!!
            dataModel?.freeCount?.value = RoomSession.getInstance().videoRoom?.freeCount
            dataModel?.lovePrice?.value = RoomSession.getInstance().videoRoom?.lovePrice?.toDouble()
            dataModel?.timeStamp = RoomSession.getInstance().videoRoom?.timeStamp!!
            dataModel?.payerPrice?.value = RoomSession.getInstance().videoRoom?.payerPrice?.toDouble()
            dataModel?.callType?.value = RoomSession.getInstance().videoRoom?.callType
            dataModel?.isRestore?.value = true
            //直接進入视频通话
            dataModel?.videoCallStatus?.value = VideoCallStatus.VIDEO_CALL_STATUS_START
            // Clearing the saved room after copying means a second restore finds nothing to copy.
            RoomSession.getInstance().videoRoom = null
        } else {
            // Defaults to 0 when the intent has no entranceType.
            dataModel?.mEntranceType =
                intent.getIntExtra("entranceType", 0)
            val isMatch = intent.getBooleanExtra("isMatch", false)
            // Chooses callType. An entranceType of 2 forces 1; otherwise isMatch decides. For
            // example, startMatchCall sends no entranceType (0) and isMatch true, giving 1, while
            // startCall with its default entranceType 1 and no isMatch gives 0.
            if (dataModel?.mEntranceType == 2) {
                UserManager.getInstance().isNoticeShown = true
                dataModel?.callType?.value = 1
            } else {
                dataModel?.callType?.value = if (isMatch) 1 else 0
            }
            // Missing string extras become empty strings rather than null.
            dataModel?.remoteId = intent.getStringExtra("remoteUid") ?: ""
            // Defaults to true, so an intent without isCaller is treated as outgoing.
            dataModel?.isCaller?.value = intent.getBooleanExtra("isCaller", true)
            dataModel?.isRestore?.value = false
            dataModel?.isPayer?.value = intent.getBooleanExtra("isPayer", false)
            val callTraceId = intent.getStringExtra("callTraceId")
            // Only a non-empty trace id replaces MatchmakerConstants.cachedLoginToken and the
            // callTraceId the call's model confirms and enters by. Otherwise the cached values are
            // left as they are.
            if (StringUtils.isNotEmpty(callTraceId)) {
                MatchmakerConstants.cachedLoginToken = callTraceId
                MatchmakerConstants.callTraceId = callTraceId
            }
            dataModel?.roomId = intent.getStringExtra("roomId") ?: ""
            dataModel?.from = intent.getStringExtra("from") ?: ""
            dataModel?.videoDesc?.value = intent.getStringExtra("videoDesc") ?: ""
            dataModel?.roomMode = intent.getStringExtra("roomMode") ?: ""
            // Read as a double; startMatchCall converts its Float before storing it, so 9.5f
            // arrives as 9.5, and a missing price gives 0.0.
            dataModel?.lovePrice?.value = intent.getDoubleExtra("price", 0.0)
            dataModel?.newbieText?.value = intent.getStringExtra("newbieText") ?: ""
            dataModel?.freeCount?.value = intent.getIntExtra("freeCount", 0)
            dataModel?.answerTime = intent.getIntExtra(
                "answerTime",
                0
            )
            if (dataModel?.isRestore?.value == true) {
                dataModel?.videoCallStatus?.value = VideoCallStatus.VIDEO_CALL_STATUS_START
            }
        }
        // Runs on both paths, only after every field above has been set.
        dataModel?.initModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the model and then clears the per-call flags.
        dataModel?.release()
        UserManager.isPermissionDialogShown = false
        UserManager.getInstance().isNoticeShown = false
        // While the floating call window is showing, the guide, GPS and feed flags and the
        // attached room view are left in place; otherwise they are reset and the room view is
        // detached by passing null.
        if (!VideoCallFloatManager.isShowing()) {
            UserManager.isNewUserGuideShown = false
            UserManager.isGpsEnabled = false
            UserManager.getInstance().isFeedLoaded = false
            RoomSession.getInstance().attachRoomView(null)
        }
    }

    companion object {
        @JvmStatic
        fun startCall(
            activity: Activity?, remoteUid: String?, entranceType: Int = 1,
            from: String? = ""
        ) {
            // Starts an outgoing call with this user as caller. If activity is null, the intent is
            // built but nothing is started.
            val intent = Intent(activity, VideoCallActivity::class.java)
            intent.putExtra("remoteUid", remoteUid)
            intent.putExtra("entranceType", entranceType)
            intent.putExtra("isCaller", true)
            intent.putExtra("isRestore", false)
            intent.putExtra("from", from)
            activity?.startActivity(intent)
        }

        @JvmStatic
        fun startMatchCall(
            activity: Activity?, remoteUid: String?, roomId: String?, roomMode: String?,
            price: Float, freeCount: Int
        ) {
            val intent = Intent(activity, VideoCallActivity::class.java)
            intent.putExtra("isRestore", false)
            intent.putExtra("isMatch", true)
            intent.putExtra("remoteUid", remoteUid)
            intent.putExtra("roomId", roomId)
            intent.putExtra("roomMode", roomMode)
            // Payer and caller both take the value of UserManager.isFemale(), so they are always
            // equal on match calls.
            intent.putExtra("isPayer", UserManager.isFemale())
            intent.putExtra("isCaller", UserManager.isFemale())
            intent.putExtra("price", price.toDouble())
            intent.putExtra("freeCount", freeCount)
            activity?.startActivity(intent)
        }

        /**
         * 配置各种参数启动视频通话,当作被叫
         *
         * @param price      通话价格
         */
        @JvmStatic
        fun startWithDetails(
            activity: Activity?,
            remoteUid: String?,
            callTraceId: String?,
            price: Float?,
            isPayer: Boolean?,
            isMatch: Boolean?,
            answerTime: Int?,
            message: String?,
            msgFrom: String?,
            msgType: Int?
        ) {
            // Starts the screen as the callee. msgType is stored under entranceType, msgFrom under
            // videoDesc and message under newbieText, and initIntentData reads them back under
            // those keys.
            val intent = Intent(activity, VideoCallActivity::class.java)
            intent.putExtra("remoteUid", remoteUid)
            intent.putExtra("callTraceId", callTraceId)
            intent.putExtra("isCaller", false)
            intent.putExtra("isPayer", isPayer)
            intent.putExtra("price", price?.toDouble())
            intent.putExtra("isMatch", isMatch)
            intent.putExtra("isRestore", false)
            intent.putExtra("answerTime", answerTime)
            intent.putExtra("newbieText", message)
            intent.putExtra("entranceType", msgType)
            intent.putExtra("videoDesc", msgFrom)
            activity?.startActivity(intent)
        }

        @JvmStatic
        fun startRestore(activity: Activity?) {
            // Sets only isRestore; every other value is taken from RoomSession.videoRoom.
            val intent = Intent(activity, VideoCallActivity::class.java)
            intent.putExtra("isRestore", true)
            activity?.startActivity(intent)
        }
    }
}
