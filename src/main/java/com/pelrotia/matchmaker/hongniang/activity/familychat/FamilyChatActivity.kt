/*
 * Runs the chat screen of one family group: the family id comes from the launch intent,
 * FamilyChatViewModel does the loading and sending, and its LiveData feeds the message list, input
 * panel, top bar and member strip. Incoming messages arrive through EventCenter under
 * "receive_action_<id>" and are appended to the list, while EventBus events handle recharge,
 * gifts, mentions, red bags and join approval. Voice notes go from the audio panel's touch
 * callbacks to the recorder singleton, then to an upload, then to a send through the view model.
 * Playback drives a proximity sensor and a touch-blocking cover. onCreate registers, onDestroy
 * unregisters, and onNewIntent repeats the setup for another family.
 */
package com.pelrotia.matchmaker.hongniang.activity.familychat

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galravan.mdlog.MDLog
import com.talvetra.basechat.album.AlbumActivity
import com.talvetra.baseroom.BaseRoomSdk
import com.talvetra.baseroom.gift.bean.ContinuityGiftPlayBean
import com.talvetra.baseroom.gift.bean.GiftReceiver
import com.talvetra.baseroom.gift.bean.GiftSenderBean
import com.talvetra.baseroom.gift.bean.SendGiftInfoBean
import com.talvetra.baseroom.gift.widget.GiftContinuityGiftPlayManager
import com.talvetra.baseroom.gift.widget.GiftPlayWholeView
import com.talvetra.baseroom.utils.AccountUtils
import com.talvetra.justice.Justice
import com.talvetra.mmutil.task.ErrorHandlers
import com.talvetra.mmutil.task.ThreadUtils
import com.talvetra.mmutil.toast.ToastUtil
import com.talvetra.momo.audio.AudioRecorder
import com.talvetra.momo.audio.opus.recorder.AudioPlayCallback
import com.talvetra.momo.audio.opus.recorder.OpusAudioRecorder
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.AppStorage
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.ChatGiftBean
import com.pelrotia.matchmaker.bean.FamilyDelayRedBagBean
import com.pelrotia.matchmaker.bean.FamilyRedBagClose
import com.pelrotia.matchmaker.hongniang.bean.CreateRoomBean
import com.pelrotia.matchmaker.bean.GiftGiftRechargeItem
import com.pelrotia.matchmaker.bean.GiftSendResponse
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.bean.Photo
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.bean.UpLoadImg
import com.pelrotia.matchmaker.bean.UserExtInfoBean
import com.pelrotia.matchmaker.bean.eventbean.CreateGroupEvent
import com.pelrotia.matchmaker.bean.eventbean.FamilyEnterApplyPass
import com.pelrotia.matchmaker.bean.eventbean.FirstRecharge
import com.pelrotia.matchmaker.bean.eventbean.RefreshLikeMeItemEvent
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityChatFamilyBinding
import com.pelrotia.matchmaker.framework.file.MomoDir
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermission
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermissionGuard
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.activity.CreateVoiceRoomActivity
import com.pelrotia.matchmaker.hongniang.activity.FamilyNumberActivity
import com.pelrotia.matchmaker.hongniang.activity.FeedCameraActivity
import com.pelrotia.matchmaker.hongniang.activity.FeedImagePreviewActivity
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.activity.family.FamilySquareActivity
import com.pelrotia.matchmaker.hongniang.activity.familynumberchoice.FamilyNumberChoiceActivity
import com.pelrotia.matchmaker.hongniang.activity.gift.GiftWallSendGiftFamilyBean
import com.pelrotia.matchmaker.hongniang.adapter.ChatMessageAdapter
import com.pelrotia.matchmaker.hongniang.adapter.EmptyAdapterListener
import com.pelrotia.matchmaker.hongniang.bean.HotWeshineBean
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.callback.EventCenter
import com.pelrotia.matchmaker.hongniang.callback.EventObserver
import com.pelrotia.matchmaker.hongniang.audio.AudioPlayManager
import com.pelrotia.matchmaker.hongniang.audio.ProximitySensorController
import com.pelrotia.matchmaker.hongniang.audio.VoiceDownloadTask
import com.pelrotia.matchmaker.hongniang.audio.VoiceSendTask
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore
import com.pelrotia.matchmaker.hongniang.data.session.SessionUnreadManager
import com.pelrotia.matchmaker.hongniang.dialogfragment.ChoiceSuperRoomDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.FamilyCardDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.FamilyGuestDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.FristPayRewardDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment
import com.pelrotia.matchmaker.hongniang.familydetial.FamilyDetailNewActivity
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.hongniang.im.beans.Session
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils
import com.pelrotia.matchmaker.hongniang.utils.UserExtInfoCache
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader
import com.pelrotia.matchmaker.hongniang.view.ChatRecycleView
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog
import com.pelrotia.matchmaker.hongniang.view.dialog.ConfirmDialogs
import com.pelrotia.matchmaker.hongniang.view.inputpanel.AudioPanel
import com.pelrotia.matchmaker.hongniang.view.inputpanel.FamilyInputPanel
import com.pelrotia.matchmaker.hongniang.view.inputpanel.InputPanel
import com.pelrotia.matchmaker.hongniang.view.inputpanel.hotweshine.DefaultInputPanelListener
import com.pelrotia.matchmaker.mk.MomoMKWebActivity
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.FileUtils
import com.pelrotia.matchmaker.util.FirstRechargeHelper
import com.pelrotia.matchmaker.util.GotoUrlUtils
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.LocationPermissionUtil
import com.pelrotia.matchmaker.util.NetworkUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import com.pelrotia.matchmaker.view.ResizeListenerLayout
import com.pelrotia.matchmaker.widget.widgetimpl.manager.HeadLineWidgetManager
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talvetra.momo.audio.OpusAudioCallback
import com.pelrotia.matchmaker.bean.LocationResponse
import com.pelrotia.matchmaker.download.callback.DownloadCallback

class FamilyChatActivity() : BaseMVVMActivity<ActivityChatFamilyBinding, FamilyChatViewModel>(), EventObserver {
  private val TAG = FamilyChatActivity::class.java.name
  /**
   * Handler message codes dispatched by onHandleMessage; player and sensor callbacks post them
   * instead of changing views directly.
   */
  val HANDLER_REFRESH_WINDOW = 402
  val UI_AUDIO_CORVER_SHOW = 10019
  val UI_AUDIO_CORVER_DISMISS = 10020

  /**
   * 成员身份，由家族状态得出："1"、"2" 或 "3"
   */
  private var identity = "3"
  /**
   * Set when showInputKeyboard raises the keyboard or the resize listener detects it, and cleared
   * by hideInputMethod; a touch on the message list hides the keyboard only while this is set.
   */
  private var isKeyboardShown = false


  /**
   * Created in initView and filled by the topMembers observer; resetData drops it until initView
   * builds a new one.
   */
  private var memberAdapter: FamilyMemberAdapter? = null

  private lateinit var adapter: ChatMessageAdapter
  private lateinit var layoutManager: LinearLayoutManager

  /**
   * Created lazily by getOnAudioFinishedListener and reused for every played message, so all
   * playback callbacks land on the same object.
   */
  private var audioFinishedListener: AudioPlayManager.PlayListener? = null
  /**
   * Created lazily and shared by all playback paths; it is started when playback begins and
   * stopped, with the audio mode reset, when playback completes or errors or when stopAudio runs.
   */
  private var sensorEventListener: ProximitySensorController? = null
  /**
   * Target file of the current recording, created fresh by startRecording; the recorder's onCancel
   * deletes it.
   */
  private var audioFile: File? = null

  /**
   * Inflated once from the ViewStub by initCoverLayout and null before that.
   */
  private var coverLayout: View? = null
  /**
   * Length of the last recording as passed to onFakeStop; uploadVoice divides it by 1000 and skips
   * the upload while it is zero.
   */
  private var fileTime: Double = 0.toDouble()
  /**
   * Holds the AudioRecorder singleton after the first startRecording, so that stop and cancel
   * reach the same recorder.
   */
  private var mAudioRecorder: AudioRecorder? = null
  private var mOnStateChangeListener: AudioRecorder.RecorderListener? = null


  /**
   * Created on the first gift to play and reused, so animations queue in one manager; resetData
   * drops it.
   */
  private var giftPlayManager: GiftContinuityGiftPlayManager? = null

  /**
   * Set only when the first recharge check passes, read by the input callback's onRefresh, and
   * cleared by the FirstRecharge event.
   */
  private var mFirstProduct: GiftGiftRechargeItem? = null

  /**
   * Built with the activity at construction time; initView attaches it to the widget entry layout.
   */
  private val widgetManager: HeadLineWidgetManager = HeadLineWidgetManager(this)


  override fun getStatusBarColor(): Int {
    return Color.parseColor("#f8f8f8")
  }

  /**
   * Returns the per-family fields to their start values before onNewIntent loads another family,
   * and hides the audio cover; the message adapter is left alone because initView replaces it.
   */
  fun resetData() {
    identity = "3"
    memberAdapter = null
    coverLayout?.visibility = View.GONE
    fileTime = 0.0
    giftPlayManager = null
    mFirstProduct = null
  }


  /**
   * Handles the three codes above: a full list rebind, showing the audio cover, or hiding it. Any
   * other code is ignored.
   */
  override fun onHandleMessage(msg: Message) {
    when (msg.what) {
      HANDLER_REFRESH_WINDOW -> refreshAdapter()
      UI_AUDIO_CORVER_SHOW -> initCoverLayout(View.VISIBLE)
      UI_AUDIO_CORVER_DISMISS -> hideAudioCover()
    }

  }

  /**
   * Rebinds every row; it runs after playback state changes and in onResume.
   */
  fun refreshAdapter() {
    adapter.notifyDataSetChanged()
  }

  /**
   * Stores the display size in the view model. The resize listener in initView compares heights
   * against screenHeight, so this must run before initView.
   */
  private fun getScreenSize() {
    val display = windowManager.defaultDisplay

    viewModel.screenWidth = display.width
    viewModel.screenHeight = display.height

  }

  /**
   * Touch phases from the audio panel. Start hides the panel's bottom area and either begins a
   * recording or stops one already running. Finish stops the recorder, which leads to the upload.
   * Any cancel state change cancels, whatever the flag. Finish and cancel both bring the bottom
   * area back.
   */
  var mOnRecordListener: AudioPanel.RecordListener = object : AudioPanel.RecordListener {
    override fun onCancelStateChanged(b: Boolean) {
      findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).showBottomLayout()
      cancelRecording()
    }

    override fun onFinished() {
      findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).showBottomLayout()
      stopRecording()
    }

    override fun onStart() {
      findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).hideBottomLayout()
      recordAudio()
    }

  }

  /**
   * Builds the recorder listener once. onRealStop hands the file name to uploadVoice on the main
   * thread, and uploadVoice reads the duration that onFakeStop stored, so an upload only happens
   * once a positive length has been reported. A recorder error opens the microphone permission
   * guard dialog, and a cancel deletes audioFile if it exists.
   */
  private fun getOnStateChangeListener(): AudioRecorder.RecorderListener {
    if (mOnStateChangeListener == null) {
      mOnStateChangeListener = object : AudioRecorder.RecorderListener {
        override fun onComplete(audioFile: File) {
          MDLog.d(TAG, "tang----OnStateChangeListener  onComplete")
        }

        override fun onRealStop(fileName: String) {
          MDLog.d(TAG, "tang----OnStateChangeListener  onRealStop::$fileName:::${thisActivity().isForeground}")

          ThreadUtils.postOnMainThread {
            uploadVoice(fileName)
          }
        }

        override fun onFakeStop(handleFile: File, fileName: String, l: Long) {
          MDLog.d(TAG, "tang----onFakeStop:$l")
          fileTime = l.toDouble()
        }

        override fun onPregressUpdate(key: String, buffer: ByteArray) {

        }

        override fun onError(errorCode: Int) {
          MDLog.d(TAG, "tang----OnStateChangeListener  onError")
          MfrPermissionGuard.showDialog(MfrPermission.Microphone)
        }

        override fun onCancel() {
          MDLog.d(TAG, "tang----OnStateChangeListener  onCancel")
          if (audioFile != null) {
            if (audioFile!!.exists()) {
              audioFile!!.delete()
            }
          }

        }

        override fun onStart() {
          MDLog.d(TAG, "tang----OnStateChangeListener  onStart")
        }
      }
    }
    return mOnStateChangeListener!!
  }

  /**
   * Creates the proximity controller on first use; every later call returns the same one.
   */
  fun getProximitySensorEventListener(): ProximitySensorController {
    if (sensorEventListener == null) {
      sensorEventListener = ProximitySensorController.create()
    }
    return sensorEventListener!!
  }

  /**
   * Builds one playback listener lazily. Stop, complete and error redraw the list through the
   * handler; complete and error also stop the sensor and hide the cover. Start turns the sensor
   * on. A stream type change of 0 shows the cover, and any other value hides it.
   */
  fun getOnAudioFinishedListener(): AudioPlayManager.PlayListener? {
    if (audioFinishedListener == null) {
      audioFinishedListener = object : AudioPlayManager.PlayListener {
        override fun onStop2(playingMessage: ChatMessage) {
          sendRefreshWindowMessage()
        }

        override fun onStart2(playingMessage: ChatMessage) {
          getProximitySensorEventListener().start()
        }

        override fun onComplete2(playingMessage: ChatMessage) {
          sendRefreshWindowMessage()
          stopAudioAndHideCover()
        }

        override fun onError2(playingMessage: ChatMessage) {
          stopAudioAndHideCover()
          sendRefreshWindowMessage()
        }

        override fun onStreamTypeChanged(endOfEvent: Int) {
          if (endOfEvent == 0) {
            handler.sendEmptyMessage(UI_AUDIO_CORVER_SHOW)
          } else {
            handler.sendEmptyMessage(UI_AUDIO_CORVER_DISMISS)
          }
        }

        override fun onPrepare(playingMessage: ChatMessage) {

        }
      }
    }
    return audioFinishedListener
  }


  /**
   * Stops the sensor and restores the audio mode, then posts the cover hide through the handler so
   * that the view change runs in onHandleMessage.
   */
  private fun stopAudioAndHideCover() {
    getProximitySensorEventListener().stop()
    getProximitySensorEventListener().resetAudioMode()
    handler.sendEmptyMessage(UI_AUDIO_CORVER_DISMISS)
  }


  private fun hideAudioCover() {
    if (coverLayout != null) {
      coverLayout!!.visibility = View.GONE
    }
  }

  /**
   * Stops the player only if an instance already exists, so calling this does not create the
   * singleton. It resets the sensor like stopAudioAndHideCover but leaves the cover as it is.
   */
  fun stopAudio() {
    if (AudioPlayManager.hasInstance())
      AudioPlayManager.getInstance().stopPlay()
    getProximitySensorEventListener().stop()
    getProximitySensorEventListener().resetAudioMode()
  }

  override fun initLayoutId(): Int {
    return R.layout.activity_chat_family
  }

  /**
   * While the audio panel is recording, every touch on the screen goes to that panel and is
   * consumed. This lets the panel keep following the gesture even outside its own bounds.
   */
  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    val inputPanel = findViewById<FamilyInputPanel>(R.id.family_chat_input_panel)

    if (inputPanel.audioPanel != null && inputPanel.audioPanel.isRecording) {
      inputPanel.audioPanel.dispatchTouchEvent(ev)
      return true
    }
    return super.dispatchTouchEvent(ev)
  }


  /**
   * Focuses the input panel, shows the soft keyboard on its edit text and records that the
   * keyboard is up; the mention event uses it after prefilling the text.
   */
  private fun showInputKeyboard() {
    val inputPanel = findViewById<FamilyInputPanel>(R.id.family_chat_input_panel)
    inputPanel.setFocusable1(true)
    inputPanel.requestFocus()
    KeyboardUtils.showSoftInput(this, inputPanel.chatEditText)
    isKeyboardShown = true
  }

  /**
   * Starts one voice task per message: isTaskStarted blocks repeated taps until
   * AudioDownloadCallback clears it. Messages of type 20 get a send task and all others get a
   * download task; both report to the same callback, which plays the file. The return value is
   * always false.
   */
  private fun startMessageTask(message: ChatMessage): Boolean {
    if (!message.isTaskStarted) {
      message.isTaskStarted = true
      val callback = AudioDownloadCallback(message, this@FamilyChatActivity)
      ErrorHandlers.execute(
        2, pageId,
        if (message.type == 20) VoiceSendTask(message, callback) else VoiceDownloadTask(message, callback)
      )
    }
    return false
  }

  /**
   * Binds the message to the player with the shared listener and plays from position 0.
   */
  fun playAudio(message: ChatMessage) {
    val player = AudioPlayManager.getInstance()
    player.setSource(message, getOnAudioFinishedListener())
    player.play(0L)
  }

  /**
   * Uploads the recorded file named by key as audio/ogg, then sends a voice message with the
   * returned guid and the length rounded up to whole seconds; for example, a fileTime of 2300
   * gives "3". Nothing happens for an empty key or a zero duration. The send is skipped when the
   * screen is not in the foreground or no guid came back, and upload failures are only logged.
   */
  @SuppressLint("CheckResult")
  private fun uploadVoice(key: String?) {

    try {
      if (StringUtils.isNotEmpty(key) && fileTime > 0) {
        val map: MutableMap<String, RequestBody> = HashMap()
        // The map key carries a quoted filename after the part name "file", with the current time
        // in milliseconds as that filename.
        val partName = "file\"; filename=\"" + System.currentTimeMillis()
        val value = RequestBody.create(MediaType.parse("audio/ogg"), FileUtils.getFile(key))
        map[partName] = value
        ApiHelper.getApiService().upLoadVoice("voice", AppSessionManager.getSessionToken(), ApiHelper.device_id, map)
          .compose(ResponseTransformer.handleNoToast())
          .compose(TheadHelper.applySchedulers())
          .subscribe(
            { img: UpLoadImg ->
              MDLog.i(TAG, img.toString())
              if ((!thisActivity().isFinishing || !thisActivity().isDestroyed) && thisActivity().isForeground
                && StringUtils.isNotEmpty(img.guid)
              ) {
                viewModel.sendVoice("", img.guid, "" + Math.ceil(fileTime / 1000.0).toInt())
              }
            }, { throwable ->
              MDLog.i(TAG, throwable.toString())
            }
          )

      }
    } catch (e: IOException) {
      e.printStackTrace()
    }
  }

  /**
   * Requests avatar, border and medals for either one message or a whole list, keyed by
   * "<msgId>_<from>". Entries with an empty sender, a sender below 1 or no message id are skipped.
   * Results go to applyExtInfo, which finds the row again by message id, and failures are ignored.
   */
  private fun loadSenderExtInfo(message: ChatMessage?, list: List<ChatMessage>?) {
    // Nothing is requested when the message list view is not in the layout.
    if (findViewById<ChatRecycleView>(R.id.recyclerview_msglist) == null) {
      return
    }
    if (message == null) {
      if (list != null) {
        for (item in list) {
          val momoId = item.from
          if (StringUtils.isEmpty(momoId)) continue
          if (momoId.toLong() < 1) continue
          if (StringUtils.isEmpty(item.msgId)) continue
          val key: String = item.msgId + "_" + momoId
          UserExtInfoCache.getInstance().requestInfo(key, object : UserExtInfoCache.InfoCallback {
            override fun onInfo(bean: UserExtInfoBean) {
              applyExtInfo(bean, item.msgId)
            }

            override fun onFailure() {
            }
          })
        }
      }
    } else {
      val momoId = message.from
      if (StringUtils.isEmpty(momoId)) return
      if (momoId.toLong() < 1) return
      if (StringUtils.isEmpty(message.msgId)) return
      val key: String = message.msgId + "_" + momoId
      UserExtInfoCache.getInstance().requestInfo(key, object : UserExtInfoCache.InfoCallback {
        override fun onInfo(bean: UserExtInfoBean) {
          applyExtInfo(bean, message.msgId)
        }

        override fun onFailure() {
        }
      })
    }
  }

  /**
   * Copies the extra info onto the row whose message id equals key, appending the medals to any
   * the message already has. Only that row is rebound, with the payload "-1". An id that is no
   * longer in the adapter is ignored.
   */
  private fun applyExtInfo(bean: UserExtInfoBean, key: String?) {
    val pos = adapter.indexOfMessageId(key)
    if (pos != -1 && pos < adapter.messages.size) {
      adapter.messages[pos].iconBorder = bean.iconBorder
      adapter.messages[pos].iconUrl = bean.iconUrl
      if (ListUtils.isEmpty(adapter.messages[pos].medals))
        adapter.messages[pos].medals = ArrayList()
      adapter.messages[pos].medals.addAll(bean.medals)
      adapter.notifyItemChanged(pos, "-1")
    }
  }

  /**
   * Appends the message at the end, scrolls to it and fetches the sender's extra info. It is used
   * for newMessage from the view model and, unlike addNewMessageOnUi, scrolls whatever the current
   * position.
   */
  private fun addMessageToAdapter(message: ChatMessage) {
    adapter.addMessage(message, -1)
    adapter.notifyLastItemInserted()
    findViewById<ChatRecycleView>(R.id.recyclerview_msglist).scrollToPosition(adapter.itemCount - 1)
    loadSenderExtInfo(message, null)
  }

  /**
   * Recording is refused with a toast while the user is in a room or a call; otherwise the
   * microphone permission result decides whether the voice panel toggles.
   */
  private fun requestRecordAudioPermission() {
    if (AppSessionManager.getInstance().inRoomOrCall) {
      ToastUtil.show("房间内或打电话时候不能录音哦")
      return
    }
    RxPermissions(thisActivity())
      .request(Manifest.permission.RECORD_AUDIO)
      .subscribe { granted -> onRecordAudioPermissionResult(granted) }
  }

  /**
   * Action sheet choices: index 0 opens the family profile, 1 opens a group member report for this
   * family, and 2 only logs. Each choice is logged first.
   */
  private fun showFamilyMenuDialog() {
    val actionSheetDialog = ActionSheetDialog(this, arrayOf("家族资料", "举报", "取消"))
    actionSheetDialog.setTitle("")
    showDialog(actionSheetDialog)
    actionSheetDialog.setItemListener {
      when (it) {
        0 -> {
          EventLogger.logEvent("familygroup_menu_familydata")
          FamilyDetailNewActivity.start(this, viewModel.familyId.value!!)
        }

        1 -> {
          EventLogger.logEvent("familygroup_menu_report")
          val reportFragment = ReportDialogFragment.createGroupMemberReport("", viewModel.familyId.value)
          reportFragment?.showDialog(supportFragmentManager)
        }

        2 -> {
          EventLogger.logEvent("familygroup_menu_cancel")
        }
      }
    }

  }

  /**
   * Index 0 asks for the camera and storage permissions and opens the camera only if all of them
   * were granted. Index 1 asks for write storage and opens the album. Index 2 does nothing.
   */
  private fun showPicSelectTypeDialog() {
    val actionSheetDialog = ActionSheetDialog(this, arrayOf("拍照并发送", "从相册选取并发送", "取消"))
    actionSheetDialog.setTitle("")
    showDialog(actionSheetDialog)

    actionSheetDialog.setItemListener {
      when (it) {
        0 -> {
          RxPermissions(thisActivity()).request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
          ).subscribe { o -> onCameraPermissionResult(o) }
        }

        1 -> {
          RxPermissions(thisActivity())
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { o -> onAlbumPermissionResult(o) }
        }
      }
    }
  }

  /**
   * Opens the red bag web page, with the family id, uid and send type formatted into
   * FAMILY_RED_PAPER; empty arguments do nothing. redPaperOpened stays true until a
   * FamilyRedBagClose event clears it.
   */
  private fun openRedPaperWeb(uid: String?, sendType: String?) {
    if (StringUtils.isEmpty(uid) || StringUtils.isEmpty(sendType)) return
    viewModel.redPaperOpened = true
    MomoMKWebActivity.start(
      thisActivity(),
      String.format(MatchmakerConstants.FAMILY_RED_PAPER, viewModel.familyId.value!!, uid, sendType)
    )

  }

  fun sendAtMessage(id: String?, name: String?, sendName: String?) {
    viewModel.atInfo.clear()
    viewModel.atInfo["name"] = "@$sendName"
    viewModel.atInfo["uid"] = id
    viewModel.sendText(null, viewModel.atInfo["name"] + " " + name, "-1")
  }

  /**
   * Toggles recording: a recorder already running is stopped, which ends in the normal upload
   * path; otherwise a new recording starts.
   */
  private fun recordAudio() {
    var needReset = false
    if (mAudioRecorder != null && mAudioRecorder!!.isRecording()) {
      needReset = true
    }

    MDLog.d(TAG, "tang----recordAudio  needReset %b", needReset)
    if (needReset) {
      mAudioRecorder!!.stop()
    } else {
      startRecording()
    }
  }

  /**
   * Hides the playback cover, redraws the list and stops any playing voice before recording. A new
   * file is created for the current user id; if that throws, a toast says storage is unavailable
   * and nothing starts. The recorder is then set to Opus, given the shared listener, and pointed
   * at that file.
   */
  private fun startRecording() {
    hideAudioCover()
    sendRefreshWindowMessage()
    if (AudioPlayManager.hasInstance())
      AudioPlayManager.getInstance().stopPlay()
    try {
      val id = AccountUtils.getCurrentUserId()
      MDLog.i(TAG, "onRecordStart-----------$id")
      audioFile = FileUtils.createAudioFile(id)
    } catch (e: IOException) {
      ToastUtil.show("存储卡不可用，录音失败")
      MDLog.printErrStackTrace(TAG, e)
      return
    }

    mAudioRecorder = AudioRecorder.getInstance()
    mAudioRecorder?.setUseOpus(true)
    mAudioRecorder?.setOnStateChangeListener(getOnStateChangeListener())
    mAudioRecorder?.start(audioFile!!.absolutePath)

  }

  /**
   * Queues a full adapter refresh through the handler rather than refreshing directly, so it can
   * be called from the player callbacks.
   */
  fun sendRefreshWindowMessage() {
    handler.sendEmptyMessage(HANDLER_REFRESH_WINDOW)

  }

  /**
   * Does nothing before the first recording; a stop leads to onRealStop and the upload.
   */
  private fun stopRecording() {
    if (mAudioRecorder != null) {
      mAudioRecorder!!.stop()
    }
  }

  /**
   * Does nothing before the first recording; a cancel leads to the listener's onCancel, which
   * deletes the file.
   */
  private fun cancelRecording() {
    if (mAudioRecorder != null) {
      mAudioRecorder!!.cancel()
    }
  }


  /**
   * Inflates the cover on first use and makes it swallow all touches, so the chat beneath it
   * cannot be used; then applies the visibility.
   */
  private fun initCoverLayout(visibility: Int) {
    if (coverLayout == null) {
      coverLayout = (findViewById<View>(R.id.viewstub_audio_coverlayout) as ViewStub).inflate()
      coverLayout?.setOnTouchListener { _, _ -> true }
    }
    coverLayout?.visibility = visibility
  }

  /**
   * Prepares the Opus recorder; its start callback makes sure the cover exists and is hidden.
   */
  private fun initRecord() {
    OpusAudioRecorder.prepare(false, object : AudioPlayCallback {
      override fun onStart(key: String) {
        initCoverLayout(View.GONE)
      }
    })
  }


  /**
   * Wires the input panel, the message list, resize handling, the member strip and every view
   * model observer. onNewIntent calls it again after a reset.
   */
  fun initView() {
    val inputPanel = findViewById<FamilyInputPanel>(R.id.family_chat_input_panel)

    inputPanel.setInputCallback(inputCallBack)

    inputPanel.prepareGiftPanel(this)

    // The gift panel starts with the family id and no chosen receiver; the sendUid observer fills
    // one in later.
    inputPanel.setGiftDataWithExtra(viewModel.familyId.value, "", null, "", "", "0")

    inputPanel.setOnRecordListener(mOnRecordListener)
    inputPanel.setFragmentManager2(supportFragmentManager)

    val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    swipeRefreshLayout.setColorSchemeResources(R.color.higame_colorAccent)

    // Any touch on the list hides the keyboard if it is up and closes all input panels. It returns
    // false, so the list still scrolls.
    findViewById<ChatRecycleView>(R.id.recyclerview_msglist).setOnTouchListener { _, _ ->

      if (isKeyboardShown) {
        hideInputMethod()

      }
      inputPanel.hideAllPanels()
      false
    }

    // A shrink of the root counts as the keyboard rising. With screenHeight 2000, a shrink from
    // 1900 to 1700 is ignored because 1700 exceeds 1600 (80 percent). A shrink from 1900 to 1100
    // marks the keyboard as shown, and since the 800 pixel drop exceeds 400 (20 percent), the
    // panel takes 800 as the keyboard height and the list scrolls to the last message. Growth is
    // ignored here.
    findViewById<ResizeListenerLayout>(R.id.layout_root).setOnResizeListener { w, h, oldw, oldh ->
      MDLog.i("slack", "OnResize..  h:$h, oldh:$oldh")
      if (h < oldh) {

        if (h > viewModel.screenHeight * 0.8) {
          return@setOnResizeListener
        }
        isKeyboardShown = true// 键盘升起
        inputPanel.setKeyboardShown(true)
        val dist = oldh - h
        if (dist > viewModel.screenHeight * 0.2) {
          inputPanel.setSoftKeyboardHeight(dist)
          if (adapter.itemCount > 0) {
            findViewById<ChatRecycleView>(R.id.recyclerview_msglist).scrollToPosition(adapter.itemCount - 1)
          }
        }
      }

    }
    // The message adapter starts from an empty list, and the view model receives it through
    // bindAdapter.
    layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    findViewById<ChatRecycleView>(R.id.recyclerview_msglist).setLayoutManager(layoutManager)
    val messages = ArrayList<ChatMessage>()
    adapter = ChatMessageAdapter(this, messages)
    findViewById<ChatRecycleView>(R.id.recyclerview_msglist).setAdapter(adapter)

    viewModel.bindAdapter(adapter)

    adapter.setListener(object : EmptyAdapterListener() {
      // Types 115 and 116 open the red bag page with send type "1" and "2" respectively, after a
      // fast-click check and a network check. The message is then marked with status "1", saved to
      // the message store and redrawn. Other types do nothing.
      override fun onRedPacketClick(v: View?, position: Int) {
        val msg = adapter.getMessage(position)
        when (msg.type) {
          115 -> {
            if (ClickThrottle.isFastClick()) {
              return
            }
            if (!NetworkUtil.isNetworkAvailable(thisActivity())) {
              ToastUtil.show("当前无网络，请检查网络连接")
              return
            }
            EventLogger.logEvent("familygroup_normalredpacket")
            openRedPaperWeb(msg.redPacketId, "1")
            msg.setRedPacketStatus("1")
            ImMessageStore.getInstance().updateMessage(msg)
            adapter.updateMessage(msg)
          }

          116 -> {
            if (ClickThrottle.isFastClick()) {
              return
            }
            if (!NetworkUtil.isNetworkAvailable(thisActivity())) {
              ToastUtil.show("当前无网络，请检查网络连接")
              return
            }
            EventLogger.logEvent("familygroup_systemredpacket")
            openRedPaperWeb(msg.redPacketId, "2")
            msg.setRedPacketStatus("1")
            ImMessageStore.getInstance().updateMessage(msg)
            adapter.updateMessage(msg)
          }
        }
      }

      override fun onItemLongClick(v: View?, position: Int) {
      }

      // Starts the voice send or download task, which plays the audio when it finishes.
      override fun onAudioClick(position: Int) {
        val msg = adapter.getMessage(position)
        startMessageTask(msg)
      }

      // Resend passes the row position together with the message to the view model.
      override fun onResendClick(v: View?, position: Int) {
        val msg = adapter.getMessage(position)
        viewModel.resendMessage(null, position, msg)
      }

      // The preview opens with only this message's image in its list.
      override fun onImageClick(position: Int) {
        val msg = adapter.getMessage(position)
        val urlList = java.util.ArrayList<String>()
        urlList.add(msg.imageUrl)
        FeedImagePreviewActivity.startWithLongClick(thisActivity(), urlList, position, -1, true)
      }

      // Picks the gift or private-chat target from the message: if it was addressed to the current
      // user, the target is its sender; otherwise it is its recipient. sendUid is set last, which
      // triggers the observer that passes all four values to the gift panel; the panel then
      // switches to mode 4.
      override fun onAtClick(position: Int) {

        val msg = adapter.getMessage(position)


        val panel = findViewById<FamilyInputPanel>(R.id.family_chat_input_panel)
        if (panel != null) {
          if (StringUtils.isEquals(msg.toUid, AppSessionManager.getInstance().uid)) {
            viewModel.sendAvatar = msg.user.avatar
            viewModel.sendName = msg.user.username
            viewModel.sendSex = msg.sex
            viewModel.sendUid.value = msg.from
          } else{
            viewModel.sendAvatar = msg.toAvatar
            viewModel.sendName = msg.toName
            viewModel.sendSex = msg.toSex
            viewModel.sendUid.value = msg.toUid
          }
          findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).switchPanelMode(4)
        }

      }


      // Replies to a welcome row with a mention of that member and a fixed greeting, using send
      // type "-1".
      override fun onWelcomeClick(position: Int) {
        val msg = adapter.getMessage(position)
        viewModel.atInfo.clear()
        viewModel.atInfo["name"] = "@" + msg.user.atName
        viewModel.atInfo["uid"] = msg.from
        viewModel.sendText(null, viewModel.atInfo["name"] + " " + "欢迎加入家族，一起开心聊天吧", "-1")
      }

      override fun onAvatarClick(v: View?, position: Int) {
        val msg = adapter.getMessage(position)
        if (AppSessionManager.isSelf(msg.from)) {
          // 如果是用户自己的时候，进入到个人中心
          PersonProfilerActivity.launchWithSource(this@FamilyChatActivity, msg.from, 3, "")
        } else {
          // 如果是点击的是其他人，那么进入到人物卡片
          val familyId = viewModel.familyId.value?:""
          FamilyCardDialog.newInstance(familyId, msg.from).showDialog(supportFragmentManager)
        }
      }

      override fun onLoadMore() {
      }
    })

    // History pages are inserted at position 0, above what is already shown. The list view
    // receives the batch together with the first-load flag, and sender info is then requested for
    // the page.
    viewModel.messageList.observe(this) {
      adapter.addMessages(it, 0)
      findViewById<ChatRecycleView>(R.id.recyclerview_msglist).setMessages(viewModel.isFirstLoad(), it)

      loadSenderExtInfo(null, it)
    }

    // Null values are ignored; otherwise the session's last message is updated and the message is
    // appended.
    viewModel.newMessage.observe(this) { chatMessage ->
      chatMessage?.let {
        viewModel.updateLastMessage(it)
        addMessageToAdapter(it)
      }
    }

    // Any change of target pushes the family id, target uid, avatar, name and sex to the gift
    // panel. Callers set avatar, name and sex before sendUid, so these values are current when
    // this runs.
    viewModel.sendUid.observe(this) {
      if (findViewById<FamilyInputPanel>(R.id.family_chat_input_panel) != null) {
        val sendName = viewModel.sendName
        findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).setGiftDataWithExtra(
          viewModel.familyId.value,
          viewModel.sendUid.value,
          viewModel.sendAvatar,
          sendName,
          viewModel.sendSex,
          "0"
        )
      }
    }

    // Each family info update clears the unread count and the notification for this family's
    // "gmsg" session, then recomputes identity.
    viewModel.familyInfo.observe(this) {
      SessionUnreadManager.setUnreadCount(0, Session.getSessionID("gmsg", viewModel.familyId.value))
      SessionUnreadManager.clearNotification(Session.getSessionID("gmsg", viewModel.familyId.value))

      // Status "2" gives identity "3", "1" gives "2", and anything else gives "1". The result is
      // logged and passed to the input panel.
      if (it.status == "2")
        identity = "3"
      else if (it.status == "1")
        identity = "2"
      else
        identity = "1"

      EventLogger.logEventWithValue("p_familygroup", identity)

      findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).setIdentity(identity)

      // Only status "2" runs the first recharge check, which can show the panel's first recharge
      // entry and store the product.
      if (it.status.equals("2")) {
        updateFirstRechargeVisibility(-1)
      }
      // The bonus line shows only if showBonus is true at the moment family info arrives; a later
      // change of showBonus alone does not update it.
      if (viewModel.showBonus.value == true) {
        binding.emptyText.text = "今日奖金：${it.ext.bonus}爱心"
        binding.emptyText.visibility = View.VISIBLE
      } else {
        binding.emptyText.visibility = View.GONE
      }
    }

    // For a guest, the view model checks for an invite, whose result arrives in guestInvite below.
    viewModel.isGuest.observe(this) {
      if (it) {
        viewModel.checkGuestInvite()
      }
    }

    viewModel.giftEvent.observe(this) {
      playGift(it)
    }
    // New function flags go straight to the input panel.
    viewModel.newFunctions.observe(this) {
      findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).setNewFunctions(viewModel.newFunctions.value)
    }

    // The member strip is visible only for a non-empty list. Values are delivered only once the
    // activity has started, by which time memberAdapter below has been assigned.
    viewModel.topMembers.observe(this) {
      if (it.list.size > 0) {
        binding.contentLayout.visibility = View.VISIBLE
        memberAdapter?.updateMembers(it.list, false)
      } else {
        binding.contentLayout.visibility = View.GONE
      }
    }

    binding.messageList.layoutManager = LinearLayoutManager(thisActivity(), LinearLayoutManager.HORIZONTAL, false)
    memberAdapter = FamilyMemberAdapter(thisActivity())
    binding.messageList.adapter = memberAdapter

    // Tapping a member avatar opens that member's room through the dating room deep link, built
    // from its room id and mode.
    memberAdapter?.setItemCallBack {
      val deepLink = "goto://Dating_Room_Protocol?roomId=" + it.roomId + "&mode=" + it.roomMode
      NotifyActionRouter.handleUri(thisActivity(), deepLink)
    }

    // The top bar shows only when both its message and its button text are non-empty. The button
    // click depends on type: "1" applies to join the loaded family if its id is known, "2" routes
    // the goto value as it is, "4" opens member choice with the family's id, avatar and name, and
    // any other type converts the goto value first.
    viewModel.enterRoomInfo.observe(this) {
      if (it != null && !StringUtils.isEmpty(it.topMsg) && !StringUtils.isEmpty(it.topButton)) {
        binding.topBar.visibility = View.VISIBLE
      } else {
        binding.topBar.visibility = View.GONE
      }
      val type = it.type
      binding.subtitleText.text = it.topMsg
      binding.titleText.text = it.topButton
      val goto = it.topButtonGoto
      binding.titleText.setOnClickListener {
        if (type.equals("1")) { // 申请入家族
          val info = viewModel.familyInfo.value
          if (StringUtils.isNotEmpty(info?.familyId)) {
            viewModel.applyJoinFamily(viewModel.familyInfo.value?.familyId!!)
          }
        } else if (type.equals("2")) {
          NotifyActionRouter.handleUri(thisActivity(), goto)
        } else if (type.equals("4")) {
          val info = viewModel.familyInfo.value
          if (info != null) {
            FamilyNumberChoiceActivity.start(thisActivity(), info.familyId, info.avatar, info.name)
          }
        } else {
          NotifyActionRouter.handleUri(thisActivity(), GotoUrlUtils.toGotoUrl(goto))
        }
      }
    }


    // Shows a toast for the result of the join application.
    viewModel.applyResult.observe(this) {
      if (it) {
        ToastUtil.show("已提交申请，等待审核")
      } else {
        ToastUtil.show("申请失败")
      }
    }

    // Tapping the bonus line opens the family's bonus target, converted to a goto url.
    binding.emptyText.setOnClickListener {
      EventLogger.logEvent("click_fortune")
      NotifyActionRouter.handleUri(thisActivity(), GotoUrlUtils.toGotoUrl(viewModel.familyInfo.value?.ext?.bonusGoto))
    }

    // Each invite builds a guest dialog for the loaded family; its button applies to join and
    // dismisses the dialog. Nothing happens while family info is null.
    viewModel.guestInvite.observe(this) {
      EventLogger.logEvent("p_familygroup_invite")

      val info = viewModel.familyInfo.value
      if (info != null) {
        val guestDialog = FamilyGuestDialog.newInstance(thisActivity(), info)
        guestDialog.setItemClick {
          EventLogger.logEvent("click_familygroup_invite")
          val infoValue = viewModel.familyInfo.value
          if (infoValue != null) {
            viewModel.applyJoinFamily(infoValue.familyId)
          }
          guestDialog.dismiss()
        }
      }

    }

    // Red bag events from the view model open the page with send type "1".
    viewModel.redPaperEvent.observe(this) {
      openRedPaperWeb(it, "1")
    }

    // A true value hides the red bag entry; the countdown below writes into its label.
    viewModel.redBagHidden.observe(this) {
      findViewById<LinearLayout>(R.id.family_chat_redbag).visibility = if (it) View.GONE else View.VISIBLE
    }

    viewModel.redBagCountdown.observe(this) {
      findViewById<TextView>(R.id.tv_redbag_downtime).text = it
    }

    // After joining, the top bar goes away, family info reloads, the user stops being a guest and
    // the top members reload.
    viewModel.joinSuccess.observe(this) {
      if (it) {
        binding.topBar.visibility = View.GONE
        viewModel.refreshFamilyInfo()
        viewModel.isGuest.value = false

        viewModel.loadTopMembers()
      }
    }

    // Attaches the headline widget manager to the widget entry layout.
    widgetManager.setViewEnter(findViewById<View>(com.pelrotia.xintian.R.id.rl_widget_entry) as RelativeLayout)
  }

  /**
   * Entry point for this family's EventCenter messages, and obj must be a ChatMessage. A sender of
   * "-1" ends the chat: its content is toasted, a CreateGroupEvent is posted and the screen
   * closes. Messages with displayType 0 or type 1003 are dropped. The rest are appended after a 30
   * ms delay under the "GroupChat" tag.
   */
  override fun onEvent(action: String, obj: Any) {
    val message = obj as ChatMessage
    MDLog.i("match_maker", "action=${action} from=${message.from} id=${message.msgId} content=${message.content}")
    if (message.from == "-1") {
      ToastUtil.show(message.content)
      EventBus.getDefault().post(CreateGroupEvent())
      finish()
      return
    }
    if (message.displayType == 0) {
      return
    }
    if (message.type == 1003) {
      return
    }

    ThreadUtils.postDelayed("GroupChat", {
      addNewMessageOnUi(message)
    }, 30L)
  }

  /**
   * The last visible position is read before the insert. For example, with 10 rows and row 9
   * visible, the insert makes 11 rows; 9 equals 11 - 2, so the list scrolls to row 10. If the user
   * had scrolled up to row 5, the position stays. Sender info is then requested.
   */
  private fun addNewMessageOnUi(message: ChatMessage) {

    val lastVisibleItemPosition = (findViewById<ChatRecycleView>(R.id.recyclerview_msglist)
      .layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    viewModel.updateLastMessage(message)
    adapter.addMessage(message, -1)
    adapter.notifyLastItemInserted()
    MDLog.i("match_maker", "当前adapter数量：${adapter.itemCount}")

    if (adapter.itemCount >= 2) {
      if (lastVisibleItemPosition == adapter.itemCount - 2) {
        findViewById<ChatRecycleView>(R.id.recyclerview_msglist).scrollToPosition(adapter.getItemCount() - 1)
      }
    }
    loadSenderExtInfo(message, null)
  }

  /**
   * A value of -1 asks FirstRechargeHelper and, only for a first recharge, stores the product and
   * shows the entry. Any other value is applied to the entry directly, as the FirstRecharge event
   * does with GONE.
   */
  private fun updateFirstRechargeVisibility(visibility: Int) {
    if (visibility == -1) {
      FirstRechargeHelper.checkFirstRecharge { isFirstRecharge, firstProduct ->
        if (isFirstRecharge) {
          this@FamilyChatActivity.mFirstProduct = firstProduct
          findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).setFirstRechargeVisibility(View.VISIBLE)
        }
      }
    } else {
      findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).setFirstRechargeVisibility(visibility)
    }
  }

  /**
   * Turns a gift event into the SendGiftInfoBean that the base room gift player takes. Receiver
   * and sender get a default avatar when theirs is empty, and the video info, colour, lucky effect
   * and effect count are copied over. The play manager is created once on the gift view, and each
   * gift is queued into it.
   */
  private fun playGift(bean: ChatGiftBean) {
    val giftInfoBean = SendGiftInfoBean()
    giftInfoBean.videoGiftInfo = bean.vgift_info
    giftInfoBean.gift_color = bean.gift_color
    val reciver = GiftReceiver()
    if (StringUtils.isNotEmpty(bean.receiver.avatar)) {
      reciver.setAvatar(bean.receiver.avatar)
    } else {
      reciver.setAvatar("https://static.example/w/u/others/default_avatar.png")
    }
    reciver.setId(bean.receiver.uid)
    reciver.setName(bean.receiver.name)

    giftInfoBean.receiver = reciver
    giftInfoBean.pagInfo = bean.luckyGiftEffect
    val senderBean = GiftSenderBean()
    if (StringUtils.isNotEmpty(bean.sender.avatar)) {
      senderBean.setAvatar(bean.sender.avatar)
    } else {
      senderBean.setAvatar("https://static.example/w/u/others/default_avatar.png")
    }
    senderBean.setMomoid(bean.sender.uid)
    senderBean.name = bean.sender.name
    giftInfoBean.sender = senderBean
    giftInfoBean.effectNum = bean.vgift_info.effectNum

    val playBean = ContinuityGiftPlayBean.fromSendGiftInfoBean(giftInfoBean)
    if (giftPlayManager == null) {
      giftPlayManager = GiftContinuityGiftPlayManager(findViewById<GiftPlayWholeView>(R.id.gift_view), 71)
    }
    giftPlayManager?.addGiftAnim(playBean)
  }

  /**
   * A non-empty text is sent; otherwise the panel's typed text is used, and an empty result does
   * nothing. Nothing is sent without a logged-in user. If the view model finds contact details, a
   * warning dialog appears: its "执意发送" button, wired as the negative action, clears the field and
   * sends anyway, while the positive button leaves the text unsent. Without contact details, the
   * field is cleared and the text is sent.
   */
  private fun sendMessage(text: String?, sendType: String?) {
    var message = text
    if (!StringUtils.isNotEmpty(text)) {
      message = findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).getText()
    }
    if (StringUtils.isEmpty(message))
      return
    if (AppSessionManager.getInstance().user != null) {
      if (viewModel.containsContactInfo(message)) {
        hideInputMethod()
        ConfirmDialogs.showConfirmDialog(
          this, "温馨提示",
          "还未熟悉就索要联系方式，对方会感到被冒犯，破坏她/他对你良好印象。请先聊聊天认识以后在添加哦",
          "先不发送", "执意发送", object : ConfirmDialogs.DialogActionListener() {
            override fun positiveClick() {
            }

            override fun negativeClick() {
              findViewById<FamilyInputPanel>(R.id.family_chat_input_panel)?.setText("")
              viewModel.sendText(null, message, sendType)
            }
          }, false
        )
      } else {
        findViewById<FamilyInputPanel>(R.id.family_chat_input_panel)?.setText("")
        viewModel.sendText(null, message, sendType)
      }
    }
  }

  /**
   * Marks the keyboard as hidden in both this activity and the panel, then hides it from the
   * focused window if any view has focus.
   */
  private fun hideInputMethod() {
    isKeyboardShown = false
    findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).setKeyboardShown(false)
    val imm = this@FamilyChatActivity
      .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (this@FamilyChatActivity.currentFocus != null) {
      imm.hideSoftInputFromWindow(
        this@FamilyChatActivity.currentFocus!!.windowToken,
        InputMethodManager.HIDE_NOT_ALWAYS
      )
    }
  }

  /**
   * Bridges input panel actions to this screen. The emotion tab opens room creation, the camera
   * callback opens the red bag sending page, and the photo tab opens member selection.
   */
  private val inputCallBack: InputPanel.InputCallback = object : DefaultInputPanelListener() {

    // Sends the chosen sticker with its original height and width as strings, the still gif and
    // webp thumbnails, and the original gif and webp.
    override fun onHotWeshineSelected(bean: HotWeshineBean.DataBean?) {
      bean?.let {
        viewModel.sendHotWeshine(null,
          "${bean.origin.h}",
          "${bean.origin.w}",
          bean.thumb.gif_still,
          bean.origin.gif,
          bean.thumb.webp_still,
          bean.origin.webp
        )
      }
    }

    // Only action 1 is handled; it sends the typed text with send type "-1".
    override fun onPhotosPicked(action: Int, data: java.util.ArrayList<Photo>?) {
      when (action) {
        1 -> {

          sendMessage(null, "-1")
        }
      }
    }

    override fun onEmotionTab() {
      EventLogger.logEvent("familygroup_createroom")
      gotoCreateRoomDialog()
    }

    // Opening the gift tab scrolls to the newest message.
    override fun onGiftTab() {
      val messageList = findViewById<ChatRecycleView>(R.id.recyclerview_msglist)
      messageList.scrollToPosition(adapter.getItemCount() - 1)
    }

    override fun onClose() {
      findViewById<FamilyInputPanel>(R.id.family_chat_input_panel)?.hideAllPanels()
    }

    // After the panel sends a gift, the view model posts the gift message with an empty user name,
    // and the input text is cleared.
    override fun onGiftSent(
      response: GiftSendResponse,
      giftImage: String?,
      giftDesc: String?,
      giftName: String?,
      giftPrice: String?,
      productId: String?,
      remoteId: String?,
      userAvatar: String?,
      userSex: String?,
      source: String?
    ) {
      viewModel.sendGift(productId, giftName, giftDesc, giftPrice, giftImage, remoteId, "", userAvatar, userSex)
      findViewById<FamilyInputPanel>(R.id.family_chat_input_panel)?.setText("")
    }


    override fun onRecharge() {
      hideInputMethod()
    }

    // Shows the first recharge reward dialog only while a first product is stored.
    override fun onRefresh() {
      val f = mFirstProduct
      if (f != null) {
        EventLogger.logEvent("c_giftboard_family")
        FristPayRewardDialogFragment.newRechargeInstance(
          f.product_id,
          "",
          f.price, f.coin, "", "c_room_family_recharge"
        ).showDialog(this@FamilyChatActivity.supportFragmentManager)
      }
    }

    // The page url is FAMILY_SEND_RED_PAPER formatted with the family's heart ratio, member count
    // and id; the family id must already be loaded.
    override fun onCameraOpen() {
      EventLogger.logEventWithValue("familygroup_redpacket", identity)
      val activity = thisActivity()
      MomoMKWebActivity.start(
        activity,
        String.format(
          MatchmakerConstants.FAMILY_SEND_RED_PAPER,
          viewModel.familyInfo.value?.ext?.heartRatio,
          viewModel.familyInfo.value?.count,
          viewModel.familyId.value!!
        )
      )
    }

    override fun onAlbumOpen() {
      EventLogger.logEventWithValue("familygroup_picture", identity)
      showPicSelectTypeDialog()
    }

    // Fast repeated taps are dropped before the logging and the permission request.
    override fun onVoiceStart() {
      if (ClickThrottle.isFastClick()) {
        return
      }
      EventLogger.logEventWithValue("familygroup_voice", identity)
      requestRecordAudioPermission()
    }

    // The result comes back to onActivityResult under request code 10008, where it sets the
    // private-chat or gift target.
    override fun onPhotoTab() {
      EventLogger.logEvent("familygroup_selectpeople")
      FamilyNumberActivity.startWithFamilyId(this@FamilyChatActivity, 10008, viewModel.familyId.value.toString())
    }
  }

  /**
   * With permission, panel mode 5 toggles: if it is already showing, every panel closes; otherwise
   * the panel switches to it. Nothing happens without the panel view.
   */
  private fun onRecordAudioPermissionResult(granted: Boolean) {
    if (granted) {
      findViewById<FamilyInputPanel>(R.id.family_chat_input_panel) ?: return
      if (findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).panelMode == 5) {
        findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).hideAllPanels()
      } else {
        findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).switchPanelMode(5)
      }
    } else {
      ToastUtil.show("请打开录音权限")
    }
  }

  private fun onCameraPermissionResult(o: Boolean) {
    if (o) {
      gotoTakePhoto()
    }
  }

  /**
   * The album opens only when write storage was granted.
   */
  private fun onAlbumPermissionResult(o: Boolean) {
    if (o)
      AlbumActivity.startForResult(thisActivity(), null, 1, true)
  }

  /**
   * The camera is given a new IMG_<millis>.jpg in the avatar thumbnail directory and the code 102,
   * which onActivityResult reads for selected photos.
   */
  private fun gotoTakePhoto() {
    var file: File? = null
    try {
      file = File(
        AppStorage.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB),
        "IMG_" + System.currentTimeMillis() + ".jpg"
      )
      if (!file.exists()) {
        file.createNewFile()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    if (file != null)
      FeedCameraActivity.start(thisActivity(), file.absolutePath, 102, true)
  }

  /**
   * Shared singletons are cleared here, so opening a second chat screen while this one is alive
   * would lose them when this one is destroyed; the event center loses only this screen's observer.
   */
  override fun onDestroy() {
    super.onDestroy()
    viewModel.onDestroy()
    UserExtInfoCache.getInstance().clearCache()
    EventBus.getDefault().unregister(this)
    EventCenter.getInstance().unregister(arrayOf(String.format("receive_action_%s", viewModel.familyId.value)), this)
    ChatMessageSender.listener = null
    UserInfoLoader.getInstance().clearCallbacks()
    ImSessionUtils.currentSessionId = null
    OpusAudioRecorder.release()
  }

  /**
   * Click targets bound through the layout's listener; onCreate supplies the implementation.
   */
  interface ClickProxy {
    fun onBackClick()

    fun onMenuClick()

    fun onRedBagClick()

    fun onDailyListClick()

    fun onRankClick()
  }

  companion object {
    /**
     * Event ids of RoomMessageEvent: the mention id prefills the input, and the private chat id
     * sets the target.
     */
    const val MENTION_EVENT_ID = "100000001"
    const val PRIVATE_CHAT_EVENT_ID = "100000002"


    /**
     * Both starters put the family id under "userProfileId" and its name under "userProfileName";
     * startAsGuest also adds the guest flag, which onCreate reads with false as the default.
     */
    @JvmStatic
    fun start(activity: Activity, profileId: String?, name: String?) {

      val intent = Intent()
      intent.putExtra("userProfileId", profileId)
      intent.putExtra("userProfileName", name)
      intent.setClass(activity, FamilyChatActivity::class.java)

      activity.startActivity(intent)
    }

    @JvmStatic
    fun startAsGuest(activity: Activity, profileId: String?, name: String?, isGuest: Boolean) {
      val intent = Intent()
      intent.putExtra("userProfileId", profileId)
      intent.putExtra("userProfileName", name)
      intent.putExtra("isGuest", isGuest)
      intent.setClass(activity, FamilyChatActivity::class.java)
      activity.startActivity(intent)
    }
  }

  /**
   * Code 101 with OK and a non-empty "name" renames the family; RESULT_FIRST_USER with
   * FROM_QUIT_GROUP set to 1 closes the chat. Code 102 sends the selected photos. Code 10008 sets
   * the chosen member as the target.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (requestCode == 101) {
      when (resultCode) {
        Activity.RESULT_OK -> {
          if (StringUtils.isNotEmpty(data?.getStringExtra("name"))) {
            viewModel.familyName.value = data?.getStringExtra("name")
          }
        }

        Activity.RESULT_FIRST_USER -> {// 退出家族
          val from = data != null && (data.getIntExtra("FROM_QUIT_GROUP", -1) == 1)
          if (from) {
            finish()
          }
        }
      }
    } else if (requestCode == 102) {
      if (resultCode == Activity.RESULT_OK && data != null) {

        val selectedPhotos = data.getParcelableArrayListExtra<Photo>("selectedPhotos")

        // The Justice checker is built once per view model, from three model names each paired
        // with a path under cacheDir/Anti, before the first photos are sent. If building it
        // throws, the error is printed and this batch is not sent; the next batch tries again.
        if (viewModel.justice == null) {
          try {
            val file =
              File(GameApplication.getContext().cacheDir, java.io.File.separator + "Anti")
            val list = ArrayList<Pair<String, String>>()
            list.add(
              Pair.create(
                "AntiPorn",
                file.absolutePath + java.io.File.separator + "AntiPorn"
              )
            )
            list.add(
              Pair.create(
                "AntiSpam",
                file.absolutePath + java.io.File.separator + "AntiSpam"
              )
            )
            list.add(
              Pair.create(
                "AntiPolit",
                file.absolutePath + java.io.File.separator + "AntiPolit"
              )
            )
            viewModel.justice = Justice(list)

            viewModel.sendPhotos(selectedPhotos)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        } else {
          viewModel.sendPhotos(selectedPhotos)
        }
      }
    } else if (requestCode == 10008) {// 选择人
      if (resultCode != Activity.RESULT_OK || data == null) {
        return
      }

      // Avatar, name and sex are set before sendUid, whose observer reads them.
      viewModel.sendAvatar = data.getStringExtra("sendAvatar") // 头像
      viewModel.sendName = data.getStringExtra("sendName")  // 昵称
      viewModel.sendSex = data.getStringExtra("sendSex") // 性别
      viewModel.sendUid.value = data.getStringExtra("sendUid")
    }
  }

  /**
   * Order matters here: the view model is initialised before the guest flag is set, the screen
   * size is read before initView, and loadData runs last, after the observers and the click proxy
   * exist. EventCenter registration happens only for a non-empty id and uses the same key format
   * that onDestroy and onNewIntent unregister.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Initialises the base room SDK with the application before any view is set up here.
    BaseRoomSdk.getInstance().init(application)

    val profileId = intent?.getStringExtra("userProfileId")
    val name = intent?.getStringExtra("userProfileName")

    binding.viewModel = viewModel
    viewModel.initData(profileId, name)
    viewModel.isGuest.value = intent?.getBooleanExtra("isGuest", false) ?: false
    getScreenSize()

    initView()
    initRecord()


    binding.setListener(object : ClickProxy {
      override fun onBackClick() {
        onBackPressed()
      }

      override fun onMenuClick() {
        EventLogger.logEvent("familygroup_menu")
        // The menu opens family detail only once family info has an id.
        viewModel.familyInfo.value?.familyId?.let { it1 ->
          FamilyDetailNewActivity.start(thisActivity(), it1)
        }
      }

      override fun onRedBagClick() {
        // redBagId must be set; the red bag entry opens with send type "1".
        openRedPaperWeb(viewModel.redBagId.value!!, "1")
      }

      override fun onDailyListClick() {
        EventLogger.logEvent("familygroup_dailylist")
        FamilySquareActivity.start(thisActivity(), true)

      }

      override fun onRankClick() {
        EventLogger.logEvent("familygroup_popularityportrait")
        // FAMILY_RANK has its "myfamilyId" placeholder replaced with the current family id.
        MomoMKWebActivity.start(
          thisActivity(),
          MatchmakerConstants.FAMILY_RANK.replace("myfamilyId", viewModel.familyId.value!!)
        )
      }
    })

    if (StringUtils.isNotEmpty(profileId)) {
      EventCenter.getInstance().register(arrayOf(String.format("receive_action_%s", profileId)), this)
    }
    EventBus.getDefault().register(this)
    viewModel.loadData()
  }


  /**
   * An intent for the same family id returns early and leaves the screen as it is. Otherwise the
   * old family's EventCenter key is dropped, local and view model state are reset, and the setup
   * from onCreate runs again for the new id. EventBus registration and the click proxy are kept.
   */
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    val profileId = intent?.getStringExtra("userProfileId")
    val name = intent?.getStringExtra("userProfileName")
    if (profileId.equals(viewModel.familyId.value, ignoreCase = false)) {
      return
    }
    EventCenter.getInstance().unregister(arrayOf(String.format("receive_action_%s", viewModel.familyId.value)), this)
    onNewIntent()
    resetData()
    viewModel.reset()

    viewModel.initData(profileId, name)
    viewModel.isGuest.value = intent?.getBooleanExtra("isGuest", false) ?: false
    binding.viewModel = viewModel
    getScreenSize()
    initView()
    initRecord()

    if (StringUtils.isNotEmpty(profileId)) {
      EventCenter.getInstance().register(arrayOf(String.format("receive_action_%s", profileId)), this)
    }
    viewModel.loadData()
  }


  /**
   * Marks this family's "gmsg" session as current while the screen is visible (onDestroy clears
   * it), reports room state "12" to the polling manager, and redraws the list.
   */
  override fun onResume() {
    super.onResume()
    ImSessionUtils.currentSessionId = Session.getSessionID("gmsg", viewModel.familyId.value)
    AutoPollingManager.getInstance().sendRoomState("", "", "12")

    refreshAdapter()
  }

  /**
   * Fetches the user's room list and, for a non-null result, continues into the permission flow;
   * the loading dialog is dismissed on success and on error.
   */
  private fun gotoCreateRoomDialog() {
    ApiHelper.getApiService()
      .getMyRoomList("getMyRoomList")
      .compose(ResponseTransformer.handleResult())
      .compose(TheadHelper.applySchedulers())
      .subscribe({ createRoomBean: CreateRoomBean? ->
        LoadingDialog.dismissLoading()
        if (createRoomBean != null) {
          goCreateAudioRoom(createRoomBean)
        }
      }) { LoadingDialog.dismissLoading() }
  }

  /**
   * Asks for the microphone, then for location, posting each description banner only when that
   * permission is not yet granted. A denied microphone ends the chain, so only the location result
   * reaches onHnNext; that step hides the description and reports a denial. A grant opens the
   * super room dialog when superRoomFlag is "1" and superRoomSwitch is 1; otherwise it launches
   * CreateVoiceRoomActivity in "friend" mode, flagged when superRoomFlag is "0".
   */
  private fun goCreateAudioRoom(createRoomBean: CreateRoomBean?) {
    val rxPermissions = RxPermissions(this)
    val audioObserver =
      rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
    val locationObserver =
      rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
    if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
      EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_RECORD_AUDIO))
    }
    audioObserver.flatMap { permission ->
      handPermission(permission)
      // 未授予录音权限时返回空值，由下游收到异常
      var next: Observable<Permission>? = locationObserver
      if (permission.granted) {
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
          EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_LOCATION))
        }
      } else {
        EventBus.getDefault().post(ShowPermissionDesc(false))
        next = null
      }
      next!!
    }.subscribe(object : HnObserver<Any>() {
      override fun onHnNext(o: Any) {
        if (o is Permission) {
          EventBus.getDefault().post(ShowPermissionDesc(false))
          handAudioPermission(o)
          if (o.granted) {
            if (StringUtils.isEquals(createRoomBean?.superRoomFlag, "1") && createRoomBean != null && createRoomBean.superRoomSwitch == 1) {
              val choiceSuperRoomDialog = ChoiceSuperRoomDialog()
              val bundle = Bundle()
              bundle.putSerializable("createRoomBean", createRoomBean)
              choiceSuperRoomDialog.arguments = bundle
              choiceSuperRoomDialog.showDialog(thisActivity().supportFragmentManager)
            } else {
              val activity = thisActivity()
              if (activity != null) {
                CreateVoiceRoomActivity.launch(
                  activity,
                  "friend",
                  StringUtils.isEquals(createRoomBean?.superRoomFlag, "0")
                )
              }
            }
          }
        }
      }
    })
  }

  /**
   * Reports a denied permission and ignores granted ones. Without a rationale pending, location
   * goes to LocationPermissionUtil with FirstLocationCallback and the microphone gets a toast;
   * with a rationale, the microphone or location gets its own toast.
   */
  fun handAudioPermission(permission: Permission) {
    permission.apply {
      if (!granted) {
        if (!this.shouldShowRequestPermissionRationale) {
          if (Manifest.permission.ACCESS_FINE_LOCATION == this.name) {
            LocationPermissionUtil.requestLocation(1, thisActivity(), FirstLocationCallback())
          } else if (Manifest.permission.RECORD_AUDIO == this.name) {
            ToastUtil.show("请打开录音权限")
          }
        } else {
          if (Manifest.permission.RECORD_AUDIO == this.name) {
            ToastUtil.show("请打开录音权限")
          } else if (Manifest.permission.ACCESS_FINE_LOCATION == this.name) {
            ToastUtil.show("请打开定位权限")
          }
        }
      }
    }
  }

  /**
   * Works like handAudioPermission but uses SecondLocationCallback and also shows a toast for a
   * denied camera.
   */
  fun handPermission(permission: Permission) {
    permission.apply {

      if (!granted) {
        if (!this.shouldShowRequestPermissionRationale) {
          if (Manifest.permission.ACCESS_FINE_LOCATION == this.name) {
            LocationPermissionUtil.requestLocation(1, thisActivity(), SecondLocationCallback())
          } else if (Manifest.permission.CAMERA == this.name) {
            ToastUtil.show("请打开相机权限")
          } else if (Manifest.permission.RECORD_AUDIO == this.name) {
            ToastUtil.show("请打开录音权限")
          }
        } else {
          if (Manifest.permission.CAMERA == this.name) {
            ToastUtil.show("请打开相机权限")
          } else if (Manifest.permission.RECORD_AUDIO == this.name) {
            ToastUtil.show("请打开录音权限")
          } else if (Manifest.permission.ACCESS_FINE_LOCATION == this.name) {
            ToastUtil.show("请打开定位权限")
          }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(recharge: FirstRecharge?) {
    // A finished first recharge removes the stored product and hides the entry.
    mFirstProduct = null
    updateFirstRechargeVisibility(View.GONE)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: RefreshLikeMeItemEvent) {
    // Only events whose ext equals this family id take effect: type 6 reloads the family, and type
    // 5 closes the screen unless it is already closing.
    if (StringUtils.isEmpty(event.ext)) return
    if (event.type == 6 && StringUtils.isEquals(viewModel.familyId.value, event.ext)) {
      viewModel.refreshFamily()
    } else if (event.type == 5 && StringUtils.isEquals(viewModel.familyId.value, event.ext) && !isFinishing && !isDestroyed) {
      finish()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: GiftWallSendGiftFamilyBean) {
    // Gift wall gifts are posted as gift messages, with the price followed by "爱心" and the
    // receiver's name, avatar and sex.
    val giftBean = event.giftInfo
    giftBean?.apply {
      viewModel.sendGift(giftBean.productId,giftBean.name,giftBean.giveDesc, "${giftBean.price}爱心",giftBean.image,event.remoteId,event.userName,event.userAvatar,event.userSex)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressLint("DefaultLocale", "SetTextI18n")
  fun onMessageEvent(event: RoomMessageEvent) {
    // Events for other families are ignored. Both branches wait 100 ms on a new Handler before
    // touching the input panel. A mention sets "@name " with the cursor at its end, records the
    // name and uid in atInfo, switches to mode 3 and raises the keyboard. A private chat sets the
    // target fields, with sendUid last, and switches to mode 4.
    if (viewModel.familyId.value != event.roomid) return
    when (event.eventid) {
      MENTION_EVENT_ID -> {
        Handler().postDelayed({
          viewModel.atInfo.clear()
          findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).setText("@" + event.name + " ")
          viewModel.atInfo["name"] = "@" + event.name
          viewModel.atInfo["uid"] = event.uid
          findViewById<FamilyInputPanel>(R.id.family_chat_input_panel)
            .setSelection(findViewById<FamilyInputPanel>(R.id.family_chat_input_panel).text.length)
          findViewById<FamilyInputPanel>(R.id.family_chat_input_panel)
            .switchPanelMode(3)
          showInputKeyboard()
        }, 100L)

      }

      PRIVATE_CHAT_EVENT_ID -> {
        Handler().postDelayed({//私聊
          viewModel.sendAvatar = event.avatar // 头像
          viewModel.sendName = event.name  // 昵称
          viewModel.sendSex = event.sex // 性别
          viewModel.sendUid.value = event.uid
          findViewById<FamilyInputPanel>(R.id.family_chat_input_panel)
            .switchPanelMode(4)
        }, 100L)
      }
    }

  }

  /**
   * 申请进入家族成功刷新信息
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(pass: FamilyEnterApplyPass?) {
    // Only an approval for the current user ends guest mode.
    if (pass != null && StringUtils.isEquals(pass.userId, AppSessionManager.getInstance().uid)) {
      viewModel.isGuest.value = false
    }
  }

  /** A delayed red bag sent to the family (GroupMessageHandler) joins the countdown queue. */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(bag: FamilyDelayRedBagBean) {
    viewModel.addDelayedRedBag(bag)
  }

  /** The red bag page closed: the next ready bag may open. */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(close: FamilyRedBagClose) {
    viewModel.redPaperOpened = false
  }
}


/**
 * Location callback that ignores the result.
 */
class FirstLocationCallback : LocationPermissionUtil.LocationCallback {
    override fun onLocation(response: LocationResponse?) {}
}

/**
 * Location callback that ignores the result.
 */
class SecondLocationCallback : LocationPermissionUtil.LocationCallback {
    override fun onLocation(response: LocationResponse?) {}
}

/**
 * The type Audio file callback.
 */
class AudioFileCallback : OpusAudioCallback {
    /**
     * Maps a file name to its file through FileUtils, and an IOException from there propagates;
     * the other callbacks ignore their events.
     */
    @Throws(IOException::class)
    override fun getAudioFile(filename: String): File {
        return FileUtils.getAudioFile(filename)
    }

    override fun onFileStarted(fileName: String) {}
    override fun onStreamTypeChanged(streamType: Int) {}
    override fun onBufferReady(key: String, buffer: ByteArray) {}
}

/**
 * The type Audio download callback.
 */
class AudioDownloadCallback
/**
 * Instantiates a new Audio download callback.
 *
 * @param activity the activity
 */
    (private val chatMessage: ChatMessage, private val activity: FamilyChatActivity) : DownloadCallback<File> {
    // Runs when the send or download task ends. It clears isTaskStarted first so the message can
    // be tapped again, and drops the task if the activity is gone or finishing. An existing file
    // plays. A missing file drops the task, shows the no-network toast and runs the listener's
    // error path, which hides the cover and redraws the list.
    override fun onSuccess(file: File?) {
        //文件后置处理
        chatMessage.isTaskStarted = false
        val activityOp = activity.getBaseActivity()
        if (activityOp == null || activityOp.isFinishing) {
            chatMessage.downloadTask = null
            return
        }
        if (file != null && file.exists()) {
            activity.playAudio(chatMessage)
        } else {
            chatMessage.downloadTask = null
            ToastUtil.showMessage("当前无网络，请检查网络连接")
            activity.getOnAudioFinishedListener()!!.onError2(chatMessage)
        }
    }
}
