/*
 * Lets the user record a short voice clip while reading a randomly chosen prompt, upload it, give
 * it a name and save it as a quick message on the server. onCreate runs initView (record panel,
 * buttons, microphone permission overlay, name editor), then initData (loads prompt entries from a
 * cached JSON file or a built-in constant), then initRecord (Opus recorder setup). A press on the
 * panel goes through recordAudio to onRecordStart, which creates audioFile and a fresh
 * IAudioRecorder. Its listener stores the duration in fileTime and then uploads the file in
 * realFinishTask, which sets guid. The confirm button's commit sends guid, name and rounded-up
 * duration, then finishes with RESULT_OK.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Message
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.galravan.mdlog.MDLog
import com.talvetra.baseroom.utils.RandomIdGenerator
import com.talvetra.mmutil.task.ThreadUtils
import com.talvetra.mmutil.toast.ToastUtil
import com.talvetra.momo.audio.IAudioRecorder
import com.talvetra.momo.audio.OpusAudioCallback
import com.talvetra.momo.audio.opus.codec.OpusAudioRecorder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.apng.cache.CacheDirs
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermission
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermissionGuard
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.bean.VoiceIntroduceData
import com.pelrotia.matchmaker.hongniang.audio.AudioPlayManager
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.hongniang.view.BoldTextView
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.hongniang.view.VoiceIntroducePanelView
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.FileUtils
import com.pelrotia.matchmaker.util.StreamUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Random
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class AddShortCutVoiceActivity : HnBaseActivity(), View.OnClickListener {
    /**
     * Shared AudioPlayManager singleton used both for preview playback and for stopping playback;
     * onDestroy stops and releases it.
     */
    val player = AudioPlayManager.getInstance()

    /**
     * Server id of the last uploaded recording, set by realFinishTask; commit sends nothing while
     * it is null.
     */
    private var guid: String? = null

    var currentId: String = ""

    /**
     * Prompt currently on screen; getRandomText compares each new pick against it so a reroll
     * shows a different entry.
     */
    var voiceData: VoiceIntroduceData? = null

    /**
     * Prompt entries appended by showShortCut and read by getRandomText.
     */
    var arrayIntroduce = arrayListOf<VoiceIntroduceData>()

    /**
     * Reads the cached proposition file as text and passes its "voice_text_map" array to
     * showShortCut. A missing file, empty content or any exception during reading or parsing falls
     * back to MatchmakerConstants.SAY_VOICE_INTRODUCE.
     */
    private fun getShortCutFile() {
        val file: File? = CacheDirs.getPropositionFile()
        if (file != null && file.exists()) {
            try {
                val bytes = StreamUtil.readStreamToBytes(FileInputStream(file))
                val result = String(bytes)
                if (StringUtils.isNotEmpty(result)) {
                    val jsonObject = JSONObject(result)
                    val array = jsonObject.optJSONArray("voice_text_map")
                    val arrayjson = array.toString()
                    showShortCut(arrayjson)
                } else {
                    showShortCut(MatchmakerConstants.SAY_VOICE_INTRODUCE)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                showShortCut(MatchmakerConstants.SAY_VOICE_INTRODUCE)
            }
        } else {
            showShortCut(MatchmakerConstants.SAY_VOICE_INTRODUCE)
        }
    }

    /**
     * Registers AudioFileCallback with the Opus recorder; its only working member maps a file name
     * to FileUtils.getAudioFile.
     */
    private fun initRecord() {
        OpusAudioRecorder.init(false, AudioFileCallback())
    }

    /**
     * Set true by showInputManager and false when the keyboard-closed callback fires; gates the
     * hideKeyboard calls.
     */
    private var isKeyboardShown = false

    /**
     * Wires all views once from onCreate; the ViewStub can be inflated only once, so this must not
     * run twice.
     */
    @SuppressLint("CheckResult")
    private fun initView() {
        ViewOutlineUtils.clipRoundCorners(findViewById<FrameLayout>(R.id.video_frame_view), ViewOutlineUtils.dpToPx(10f))
        findViewById<ToolBarView>(R.id.toolbar_title).setOnBackClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_introduce_reset).setOnClickListener {
            getRandomText()
        }
        editViewListener()
        audioPanel = findViewById<ViewStub>(R.id.viewstub_audio).inflate() as VoiceIntroducePanelView
        audioPanel?.show()
        // Panel gestures map to recorder actions: start toggles recording through recordAudio,
        // finish stops the recorder, and cancel discards the take.
        audioPanel?.setOnRecordListener(object : VoiceIntroducePanelView.RecordListener {
            override fun onFinished() {
                onRecordFinish()
            }

            override fun onCancelState(showText: Boolean) {
                onRecordCancel()
            }

            override fun onStart() {
                recordAudio()
            }
        })

        // Queried on each touch of the permission overlay to refuse recording during a ringing or
        // active call.
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        findViewById<BoldTextView>(R.id.tv_reset_voice).setOnClickListener(this)
        findViewById<BoldTextView>(R.id.tv_confime).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_play_voice).setOnClickListener(this)
        // The overlay consumes every touch (returns true), so nothing underneath reacts while it
        // is visible. On ACTION_DOWN it refuses when isFeedLoaded is set or a call is ringing or
        // off-hook; otherwise it asks for RECORD_AUDIO and hides itself only if the grant
        // succeeds.
        findViewById<View>(R.id.iv_permisson).setOnTouchListener { _, event ->
            event?.let {
                if (it.action == MotionEvent.ACTION_DOWN) {
                    if (UserManager.getInstance().isFeedLoaded
                        || tm.callState == TelephonyManager.CALL_STATE_OFFHOOK
                        || tm.callState == TelephonyManager.CALL_STATE_RINGING
                    ) {
                        ToastUtil.show("房间内或打电话时候不能录音哦")
                        // Leaves only the let block; the listener still returns true and the touch
                        // stays consumed.
                        return@let
                    }
                    RxPermissions(baseActivity).request(Manifest.permission.RECORD_AUDIO).subscribe {
                        if (it) {
                            findViewById<View>(R.id.iv_permisson).visibility = View.GONE

                        } else {
                            findViewById<View>(R.id.iv_permisson).visibility = View.VISIBLE
                        }
                    }
                }
            }
            return@setOnTouchListener true
        }
        // Initial overlay state: hidden only when the permission is already granted and
        // isFeedLoaded is false; visible in the other three cases.
        if (RxPermissions(this).isGranted(Manifest.permission.RECORD_AUDIO)) {
            if (UserManager.getInstance().isFeedLoaded) {
                findViewById<View>(R.id.iv_permisson).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.iv_permisson).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.iv_permisson).visibility = View.VISIBLE
        }
    }

    /**
     * When the recorder reports onCancel, the listener below deletes audioFile, so nothing is
     * uploaded.
     */
    private fun onRecordCancel() {
        mAudioRecorder?.cancel()
    }

    /**
     * Stopping makes the recorder report through onFakeStop and onRealStop, which lead to the
     * upload.
     */
    private fun onRecordFinish() {
        mAudioRecorder?.stop()
    }

    /**
     * Recording length in milliseconds from onFakeStop. Seconds are shown and sent as ceil(ms /
     * 1000), e.g. 2300 ms becomes 3; realFinishTask uploads only when this is above 0.
     */
    private var fileTime = 0.0
    /**
     * File for the current take, created in onRecordStart, deleted on cancel, and played back by
     * playVoice.
     */
    private var audioFile: File? = null
    /**
     * A new recorder is created for every take in onRecordStart; recordAudio checks it to decide
     * between stop and start.
     */
    private var mAudioRecorder: IAudioRecorder? = null
    /**
     * Listener built once and reused by every recorder instance.
     */
    private var mOnStateChangeListener: IAudioRecorder.OnStateChangeListener? = null

    /**
     * Stops any playback so the recording does not pick it up, then creates a uniquely named audio
     * file. An IOException returns before a recorder exists, so recordAudio will try a new start
     * on the next press.
     */
    private fun onRecordStart() {
        if (AudioPlayManager.hasInstance())
            AudioPlayManager.getInstance().stopPlay()
        try {
            val name = RandomIdGenerator.nextUniqueId()
            com.galravan.mdlog.MDLog.i("TAG", "onRecordStart-----------$name")
            audioFile = FileUtils.createAudioFile(name)
        } catch (e: IOException) {
            return
        }
        mAudioRecorder = IAudioRecorder.create()
        mAudioRecorder?.setRecordEnabled(true)
        mAudioRecorder?.setOnStateChangeListener(createOnStateChangeListener())
        mAudioRecorder?.start(audioFile?.absolutePath)
    }

    /**
     * Callback required by OpusAudioRecorder.init; only getRecordFile does work, resolving a name
     * to a file through FileUtils.
     */
    private class AudioFileCallback : OpusAudioCallback {
        override fun getRecordFile(filename: String): File {
            return FileUtils.getAudioFile(filename)
        }


        override fun onRecordFinished(fileName: String) {
        }

        override fun onEncodedBuffer(key: String, buffer: ByteArray) {
        }

        override fun onRecordError(code: Int) {
        }
    }

    /**
     * Lazily builds the listener on first use and returns the cached one afterwards.
     */
    private fun createOnStateChangeListener(): IAudioRecorder.OnStateChangeListener? {
        if (mOnStateChangeListener == null) {
            mOnStateChangeListener = object : IAudioRecorder.OnStateChangeListener {
                override fun onStart() {
                    MDLog.d("TAG", "lumo----OnStateChangeListener  onStart")
                }

                // Runs the upload through ThreadUtils.execute instead of on the callback's own
                // thread.
                override fun onRealStop(fileName: String) {
                    MDLog.d("TAG", "lumo----OnStateChangeListener  onRealStop::$fileName:::${baseActivity.isResumed}")
                    ThreadUtils.execute {
                        realFinishTask(fileName)
                    }
                }

                // Must run before the upload reads fileTime, because realFinishTask skips the
                // upload while fileTime is 0 or less.
                override fun onFakeStop(
                    handleFile: File, fileName: String,
                    recordTime: Long
                ) {
                    MDLog.d("TAG", "lumo----onFakeStop:$recordTime")
                    fileTime = recordTime.toDouble()
                }

                override fun onComplete(audioFile: File) {
                    MDLog.d("TAG", "lumo----OnStateChangeListener  onComplete")
                }

                // Removes the discarded take so a cancelled recording leaves no file behind.
                override fun onCancel() {
                    MDLog.d("TAG", "lumo----OnStateChangeListener  onCancel")
                    if (audioFile != null && audioFile!!.exists()) {
                        audioFile!!.delete()
                    }
                }

                // Any recorder error is treated as a microphone access problem and shows the
                // permission guard dialog.
                override fun onError(errorCode: Int) {
                    MDLog.d("TAG", "lumo----OnStateChangeListener  onError")
                    MfrPermissionGuard.showDialog(MfrPermission.Microphone)
                }

                override fun onEncodedBuffer(key: String, buffer: ByteArray) {}
            }
        }
        return mOnStateChangeListener
    }


    /**
     * The player accepts ChatMessage sources, so the take is wrapped in one. The finish listener
     * restores the play icon on completion, stop or error, and the icon switches to the stop image
     * right away.
     */
    private fun playVoice() {
        val message = ChatMessage()
        message.audioFile = audioFile
        player.setSource(message, this@AddShortCutVoiceActivity.getOnAudioFinishedListener())
        player.streamType = AudioManager.STREAM_MUSIC
        player.play(0)
        findViewById<ImageView>(R.id.iv_play_voice).setImageResource(R.drawable.bg_voice_stop_introduce)
    }

    /**
     * Disposed in onDestroy if still active.
     */
    private var mSubscribe: Disposable? = null

    @SuppressLint("CheckResult")
    private fun realFinishTask(fileName: String?) {
        try {
            if (StringUtils.isNotEmpty(fileName) && fileTime > 0) {
                val parts = HashMap<String, RequestBody>()
                parts["file" + "\"; filename=\"" + System.currentTimeMillis()] = RequestBody.create(
                    MediaType.parse(
                        "audio/ogg"
                    ), FileUtils.getAudioFile(fileName)
                )
                ApiHelper.getApiService()
                    .upLoadVoice("voice", UserManager.getToken(), ApiHelper.device_id, parts)
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({
                        guid = it.guid
                        com.galravan.mdlog.MDLog.i("TAG：upLoadImg：", it.toString())

                        if ((!baseActivity.isFinishing || !baseActivity.isDestroyed) && baseActivity.isResumed
                            && StringUtils.isNotEmpty(it.guid)
                        ) {
                            findViewById<FrameLayout>(R.id.voice_record).visibility = View.GONE
                            findViewById<Group>(R.id.finish_group).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_voice_time).text =
                                Math.ceil((fileTime / 1000)).toInt().toString() + "秒"
                        }

                    }) {
                        com.galravan.mdlog.MDLog.i("TAG:up-->", it?.message)
                    }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * One entry point for the panel's start event: stops a running recording, otherwise begins a
     * new one.
     */
    private fun recordAudio() {
        if (mAudioRecorder?.isRecording() == true) {
            mAudioRecorder?.stop()
        } else {
            onRecordStart()
        }
    }

    /**
     * Posts through a view so the icon change runs on the main thread whatever thread the player
     * callback arrives on.
     */
    private fun resetPlayView() {
        findViewById<View>(R.id.iv_permisson).post {
            findViewById<ImageView>(R.id.iv_play_voice).setImageResource(R.drawable.bg_voice_play)
        }
    }

    private var audioPanel: VoiceIntroducePanelView? = null

    /**
     * Reads the "path" extra, then loads the prompt list; must run after initView because the
     * prompt text views are written during loading.
     */
    fun initData() {
        val path = intent?.getStringExtra("path")
        StringUtils.isNotEmpty(path)
        getShortCutFile()
    }

    /**
     * Returns to the recording state: stops playback, restores the play icon, shows the record
     * frame and hides the finish group. guid and audioFile keep their values until a new take
     * replaces them.
     */
    private fun resetView() {
        findViewById<View>(R.id.iv_permisson).post {
            if (player.isPlaying) {
                player.stopPlay()
            }
            findViewById<ImageView>(R.id.iv_play_voice).setImageResource(R.drawable.bg_voice_play)
            findViewById<FrameLayout>(R.id.voice_record).visibility = View.VISIBLE
            findViewById<Group>(R.id.finish_group).visibility = View.GONE
        }
    }

    /**
     * Message 1001 only closes the loading indicator.
     */
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        if (msg?.what == 1001) {
            dismissLoading()
        }
    }

    /**
     * Set true only when addShortCutMsg succeeds, just before finish.
     */
    private var isCommitSuccess = false

    /**
     * While the panel is recording, every touch on the screen goes to the panel, so a gesture that
     * moves outside its bounds still reaches it and is not handled by other views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (audioPanel != null)
            if (audioPanel!!.isRecording()) {
                audioPanel!!.dispatchTouchEvent(ev)
                return true
            }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Makes the name field focusable and focused before opening the keyboard; the keyboard-opened
     * callback in editViewListener then shows the edit bar.
     */
    private fun showInputManager() {
        findViewById<EditText>(R.id.ed_text).setFocusable(true);
        findViewById<EditText>(R.id.ed_text).setFocusableInTouchMode(true);
        findViewById<EditText>(R.id.ed_text).requestFocus()
        KeyboardUtils.showKeyboard(this, findViewById<EditText>(R.id.ed_text));
        isKeyboardShown = true
    }

    /**
     * Clicks are matched by comparing the clicked view with fresh findViewById results. Confirm
     * submits and logs, and the play button toggles between stopping playback and playVoice.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<BoldTextView>(R.id.tv_reset_voice) -> {
                resetView()
            }
            findViewById<View>(R.id.iv_permisson) -> {
            }
            findViewById<BoldTextView>(R.id.tv_confime) -> {
                commit()
                EventLogger.logSimpleClick("p_quickmsg_voicemanage_save")
            }
            findViewById<ImageView>(R.id.iv_play_voice) -> {
                if (this.player.isPlaying) {
                    this.player.stopPlay()
                    findViewById<ImageView>(R.id.iv_play_voice).setImageResource(R.drawable.bg_voice_play)
                } else {
                    this.playVoice()
                }
            }
        }
    }

    /**
     * Order matters: initView must inflate the panel and bind views before initData fills prompt
     * texts, and initRecord sets up the Opus codec before any recording starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_short_cut)
        this.initView()
        this.initData()
        this.initRecord()
        EventLogger.logSimpleClick("p_quickmsg_voicemanage")
    }

    /**
     * Builds one VoiceIntroduceData per array element, using empty strings for missing fields,
     * then shows a random entry. The JSONArray constructor is outside the try, so a malformed
     * string throws to getShortCutFile, which catches it and falls back to the constant list.
     */
    private fun showShortCut(json: String) {
        val array = JSONArray(json)
        try {
            for (i in 0 until array.length()) {
                val jsonObject = array.getJSONObject(i)
                val id: String = jsonObject.optString("id");
                val title: String = jsonObject.optString("title");
                val text: String = jsonObject.optString("text");
                val data = VoiceIntroduceData(id, title, text)
                arrayIntroduce.add(data)
            }
            getRandomText()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks a uniform random index. If it hits the entry already shown and more than one exists,
     * it calls itself until a different one comes up, e.g. with 3 entries and the current at index
     * 1, a roll of 1 retries. With a single entry the display stays unchanged.
     */
    private fun getRandomText() {
        if (arrayIntroduce.isEmpty()) {
            return
        }
        val random = Random()
        val index = random.nextInt(arrayIntroduce.size)
        if (voiceData != arrayIntroduce[index]) {
            voiceData = arrayIntroduce[index]
            findViewById<TextView>(R.id.tv_introduce_title).text = voiceData!!.title
            findViewById<TextView>(R.id.tv_introduce_content).text = voiceData!!.text
        } else if (arrayIntroduce.size > 1) {
            // pick again until a different entry comes up
            getRandomText()
        }
    }

    /**
     * Stops playback, restores the play icon and disables confirm to block repeated submits. When
     * guid is set, sends guid, type 2, the name shown in tv_msg_name and the duration in whole
     * seconds rounded up. Success shows a toast, sets RESULT_OK and finishes; failure closes
     * loading and re-enables confirm.
     */
    private fun commit() {
        if (player.isPlaying) {
            player.stopPlay()
        }
        findViewById<ImageView>(R.id.iv_play_voice).setImageResource(R.drawable.bg_voice_play)

        findViewById<BoldTextView>(R.id.tv_confime).isEnabled = false
        cancelLoading()
        if (guid != null) {
            val map = HashMap<String, Any>()
            map["guid"] = guid!!
            map["type"] = 2
            map["name"] = findViewById<TextView>(R.id.tv_msg_name).text.toString()
            map["duration"] = Math.ceil((fileTime / 1000)).toInt()
            findViewById<EditText>(R.id.ed_text).setText("")
            ApiHelper.getApiService()
                .addShortCutMsg(map)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                    dismissLoading()
                    isCommitSuccess = true
                    ToastUtil.show("添加完成，请等待审核")
                    setResult(RESULT_OK)
                    finish()
                }) {
                    dismissLoading()
                    findViewById<BoldTextView>(R.id.tv_confime).isEnabled = true
                }
        }
    }

    override fun onRetry() {

    }

    /**
     * A recording still running is cancelled so the listener deletes its file. The player
     * singleton is then stopped and released.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mAudioRecorder?.isRecording() == true) {
            mAudioRecorder?.cancel()
        }
        player.stopPlay()
        player.release()
        mSubscribe?.run {
            if (!this.isDisposed) {
                this.dispose()
            }
        }
    }

    /**
     * Built lazily by getOnAudioFinishedListener and reused for every playback.
     */
    protected var audioFinishedListener: AudioPlayManager.PlayListener? = null

    /**
     * Complete, stop and error all call resetPlayView to restore the play icon; start, prepare and
     * stream-type changes are ignored.
     */
    fun getOnAudioFinishedListener(): AudioPlayManager.PlayListener? {
        if (audioFinishedListener == null) {
            audioFinishedListener = object : AudioPlayManager.PlayListener {

                override fun onStart2(playingMessage: ChatMessage) {
                }

                override fun onComplete2(playingMessage: ChatMessage) {
                    resetPlayView()
                }


                override fun onStop2(playingMessage: ChatMessage) {
                    resetPlayView()
                }

                override fun onError2(playingMessage: ChatMessage) {
                    resetPlayView()
                }

                override fun onStreamTypeChanged(streamType: Int) {}

                override fun onPrepare(playingMessage: ChatMessage) {}


            }
        }
        return audioFinishedListener
    }

    /**
     * Seeds the name with "语音" plus the "msgNumber" extra in both the label and the editor, with
     * the cursor at the end and the counter set to its length out of 8. It also wires the
     * keyboard-driven edit bar and the save button that copies the edited text back to the label.
     */
    private fun editViewListener() {

        var num = "语音" + intent.getStringExtra("msgNumber")
        findViewById<TextView>(R.id.tv_msg_name).setText(num)
        findViewById<EditText>(R.id.ed_text).setText(num)
        findViewById<EditText>(R.id.ed_text).setSelection(num.length)
        findViewById<TextView>(R.id.tv_num).setText("${num.length}/8")
        findViewById<TextView>(R.id.tv_msg_name)?.setOnClickListener {
            showInputManager()
        }
        // Returns false so the touch still reaches the bar's children after the keyboard is
        // hidden.
        findViewById<RelativeLayout>(R.id.ed_relative_layout).setOnTouchListener { v, event ->
            if (isKeyboardShown) {
                KeyboardUtils.hideKeyboard(this)
            }
            return@setOnTouchListener false
        }
        // When the keyboard opens, the edit bar is shown and moved up by the keyboard height with
        // no animation time; when it closes, the bar is moved back and hidden.
        SoftKeyboardHelper.attachListener(this, object : SoftKeyboardHelper.KeyboardListener {
            override fun onKeyboardClosed(screenHeight: Int, keyboardHeight: Int) {
                isKeyboardShown = false
                findViewById<RelativeLayout>(R.id.ed_relative_layout).animate()
                    .translationY(0f).start()
                findViewById<RelativeLayout>(R.id.ed_relative_layout).visibility = View.GONE
            }

            override fun onKeyboardOpened(screenHeight: Int, keyboardHeight: Int) {
                findViewById<RelativeLayout>(R.id.ed_relative_layout).animate()
                    .translationY(-keyboardHeight.toFloat()).setDuration(0).start()
                findViewById<RelativeLayout>(R.id.ed_relative_layout).visibility = View.VISIBLE
            }
        })
        findViewById<EditText>(R.id.ed_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // A non-empty text shows its length out of 8 and enables save; empty text disables
                // save and resets the counter to 0/8.
                if (!TextUtils.isEmpty(s)) {
                    findViewById<TextView>(R.id.tv_num)
                        .text = Html.fromHtml("<font color='#353B5F'>${s.length}</font>/8")
                    findViewById<BoldTextView>(R.id.tv_commit).isEnabled = true
                } else {
                    findViewById<BoldTextView>(R.id.tv_commit).isEnabled = false
                    findViewById<TextView>(R.id.tv_num).text = "0/8"
                }
            }
        })
        // Copies the editor text into the name label that commit later reads, closes the keyboard
        // if it is open, and logs the click.
        findViewById<BoldTextView>(R.id.tv_commit).setOnClickListener {
            findViewById<TextView>(R.id.tv_msg_name)
                .setText(findViewById<EditText>(R.id.ed_text).text)
            if (isKeyboardShown) {
                KeyboardUtils.hideKeyboard(this)
            }
            EventLogger.logSimpleClick("c_quickmsg_voicemanage_addsave")
        }
    }

}
