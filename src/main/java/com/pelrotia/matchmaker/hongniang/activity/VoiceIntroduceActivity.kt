/*
 * Screen where the user reads a randomly drawn prompt, records a voice introduction, plays it back
 * and submits it. Prompts come from a cached JSON file or a bundled constant and fill
 * arrayIntroduce, and getRandomText picks one of them. A press on the record panel calls
 * recordAudio, which creates a file and starts AudioRecorder. The shared listener stores the
 * duration in fileTime on onFakeStop, and on onRealStop it uploads the file and keeps the returned
 * guid. commit then sends guid with the rounded-up seconds while a 30 ms timer fills a progress
 * bar, and the screen closes once both the timer and the request are done.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Message
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity

import com.galravan.mdlog.MDLog
import com.talvetra.baseroom.utils.RandomIdGenerator
import com.talvetra.mmutil.task.ThreadUtils
import com.talvetra.mmutil.toast.ToastUtil
import com.talvetra.momo.audio.AudioRecorder
import com.talvetra.momo.audio.opus.recorder.OpusAudioRecorder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.apng.cache.CacheDirs
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermission
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermissionGuard
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.audio.AudioPlayManager
import com.pelrotia.matchmaker.hongniang.bean.VoiceIntroduceData
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.hongniang.view.BoldTextView
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.hongniang.view.VoiceIntroducePanelView
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.FileUtils
import com.pelrotia.matchmaker.util.StreamUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils
import com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Random
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

import com.tbruyelle.rxpermissions2.RxPermissions

class VoiceIntroduceActivity : HnBaseActivity(), View.OnClickListener {
    /**
     * Set from the upload response in realFinishTask and sent by commit. It stays null until an
     * upload succeeds.
     */
    private var guid: String? = null
    var voiceData // 语音介绍
            : VoiceIntroduceData? = null
    private var subscription: Disposable? = null
    /**
     * Set by the commit request's success handler. The progress timer reads it at tick 100 to
     * decide whether to finish.
     */
    private var isCommitSuccess = false
    protected var playMessageListener: AudioPlayManager.PlayListener? = null
    /**
     * Recording length in milliseconds, taken from onFakeStop. realFinishTask needs it above zero.
     * It is shown and sent as whole seconds rounded up, so 4200 ms becomes 5.
     */
    private var fileTime = 0.0
    /**
     * File for the current recording. It is replaced on each start, deleted on cancel and read by
     * playVoice.
     */
    private var audioFile: File? = null
    private var audioRecorder: AudioRecorder? = null
    /**
     * Created once by createOnStateChangeListener and reused for every recording.
     */
    private var audioFinishedListener: AudioRecorder.RecorderListener? = null
    private var audioPanel: VoiceIntroducePanelView? = null
    private val widgetManager: PermissionWidgetManager =
        com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager(this)


    @SuppressLint("CheckResult")
    private fun initView() {
        ViewOutlineUtils.clipRoundCorners(
            findViewById<FrameLayout>(R.id.video_frame_view),
            ViewOutlineUtils.dpToPx(10f)
        )


        findViewById<ToolBarView>(R.id.toolbar_title).setOnBackClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_introduce_reset).setOnClickListener {
            getRandomText()
        }

        // A ViewStub can be inflated only once, so running initView a second time would fail at
        // this cast.
        audioPanel = (findViewById<View>(R.id.viewstub_audio) as ViewStub).inflate() as VoiceIntroducePanelView
        audioPanel?.show()
        audioPanel?.setOnRecordListener(object : VoiceIntroducePanelView.RecordListener {
            override fun onStart() {
                onRecordStart()
            }

            override fun onFinished() {
                onRecordFinish()
            }

            // Every cancel-state callback, whether isCancel is true or false, cancels the
            // recording.
            override fun onCancelState(isCancel: Boolean) {
                onRecordCancel()
            }
        })

        // 如果正在通讯就不可以录音
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        findViewById<BoldTextView>(R.id.tv_reset_voice).setOnClickListener(this)
        findViewById<BoldTextView>(R.id.tv_confime).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_play_voice).setOnClickListener(this)
        findViewById<View>(R.id.iv_permisson).setOnTouchListener(
            PermissionTouchListener(
                manager,
                this
            )
        )

        // 设置录音权限
        if (RxPermissions(this).j(Manifest.permission.RECORD_AUDIO)) {
            // Even when j reports the permission as granted, the overlay stays visible while
            // isFeedLoaded is set. Touches then reach PermissionTouchListener and its call and
            // feed check.
            if (UserManager.getInstance().isFeedLoaded) {
                findViewById<View>(R.id.iv_permisson).setVisibility(View.VISIBLE)
            } else {
                findViewById<View>(R.id.iv_permisson).setVisibility(View.GONE)
            }

        } else {
            // Without the permission the overlay stays visible, so the first press goes through
            // the request in PermissionTouchListener.
            findViewById<View>(R.id.iv_permisson).setVisibility(View.VISIBLE)
        }

        widgetManager.setViewEnter(findViewById<RelativeLayout>(R.id.rl_widget_entry))
    }

    /**
     * Stops any playback, creates a new file named by a unique id, and starts the shared
     * AudioRecorder writing to it. If file creation throws IOException, nothing is recorded and
     * audioFile keeps its previous value.
     */
    private fun recordAudio() {
        if (AudioPlayManager.hasInstance()) {
            AudioPlayManager.getInstance().stopPlay()
        }

        try {
            val id = RandomIdGenerator.nextUniqueId()
            MDLog.i("TAG", "onRecordStart-----------$id")
            audioFile = FileUtils.createAudioFile(id)
        } catch (e: IOException) {
            return
        }

        audioRecorder = AudioRecorder.getInstance()
        audioRecorder?.setEnabled(true)
        // The same listener instance is attached on every start, so its callbacks always write to
        // this activity's fileTime and audioFile.
        audioRecorder?.setOnStateChangeListener(createOnStateChangeListener())
        audioRecorder?.startRecord(audioFile?.absolutePath)
    }

    /**
     * setSource takes a ChatMessage, so audioFile is wrapped in one. When playback stops, fails or
     * completes, the listener resets the icon and the bar.
     */
    private fun playVoice() {
        val msg: ChatMessage = ChatMessage()
        msg.audioFile = audioFile
        player.setSource(msg, createPlayMessageListener())
        player.setStreamType(AudioManager.STREAM_MUSIC)
        player.play(0)
        findViewById<ImageView>(R.id.iv_play_voice).setImageResource(R.drawable.bg_voice_stop_introduce)
    }


    /**
     * Runs when posted from onRealStop. The upload goes ahead only when the path is non-empty and
     * fileTime is positive, as set by onFakeStop, so a recording with no reported duration is not
     * sent.
     */
    @SuppressLint("CheckResult")
    private fun realFinishTask(filePath: String) {
        try {
            if (StringUtils.isNotEmpty(filePath) && fileTime > 0) {
                val map = HashMap<String, RequestBody>()
                // The map key embeds a filename parameter in the part name. The part is sent under
                // field file, with the current time in milliseconds as its filename.
                map["file\"; filename=\"" + System.currentTimeMillis()] =
                    RequestBody.create(MediaType.parse("audio/ogg"), FileUtils.getAudioFile(filePath))
                ApiHelper.getApiService().upLoadVoice(
                    "profilevoice",
                    UserManager.getToken(),
                    ApiHelper.device_id,
                    map
                )
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({ upLoadImg ->
                        guid = upLoadImg.guid
                        MDLog.i("TAG：upLoadImg：", upLoadImg.toString())
                        // The finished view appears only while the activity is resumed and the
                        // response holds a non-empty guid. Otherwise guid is still stored, but the
                        // record view stays on screen.
                        if ((!baseActivity.isFinishing || !baseActivity.isDestroyed) && baseActivity.isResumed && StringUtils.isNotEmpty(
                                upLoadImg.guid
                            )
                        ) {
                            findViewById<FrameLayout>(R.id.voice_record).visibility = View.GONE
                            findViewById<Group>(R.id.finish_group).visibility = View.VISIBLE
                            // Shows whole seconds rounded up: 12300 ms gives ceil(12.3) = 13 秒.
                            findViewById<TextView>(R.id.tv_voice_time).text =
                                Math.ceil(fileTime / 1000).toInt().toString() + "秒"
                        }
                    }, { throwable: Throwable? ->
                        MDLog.i("TAG:up-->", throwable?.message)
                    })
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }


    /**
     * 开始录音
     */
    private fun onRecordStart() {
        // Starting while a recording is already running stops it instead, so the panel's start
        // acts as a toggle.
        if (audioRecorder != null && audioRecorder!!.isRecording()) {
            audioRecorder?.stopRecord()
            return
        }
        recordAudio()
    }

    /**
     * 结束播放
     */
    private fun resetPlayView() {
        // Posted through a view so the icon and bar updates run on the main thread, whichever
        // thread calls this.
        findViewById<View>(R.id.iv_permisson).post {
            findViewById<ImageView>(R.id.iv_play_voice).setImageResource(R.drawable.bg_voice_play)
            findViewById<ProgressBar>(R.id.progressbar_play).progress = 0
        }
    }

    /**
     * 重置
     */
    private fun resetView() {
        EventLogger.logSimpleClick("custom8")
        // Returns to the record state: stops playback, shows voice_record, hides the finished
        // group and the bar, and zeroes the bar. audioFile, guid and fileTime keep their values
        // until the next recording replaces them.
        findViewById<View>(R.id.iv_permisson).post {
            if (player.isPlaying) {
                player.stopPlay()
            }

            findViewById<ImageView>(R.id.iv_play_voice).setImageResource(R.drawable.bg_voice_play)
            findViewById<FrameLayout>(R.id.voice_record).visibility = View.VISIBLE
            findViewById<Group>(R.id.finish_group).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progressbar_play).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progressbar_play).progress = 0
        }
    }


    /**
     * 取消录音
     */
    private fun onRecordCancel() {
        // This and onRecordFinish do nothing until recordAudio has set audioRecorder.
        audioRecorder?.cancelRecord()
    }

    /**
     * 结束录音
     */
    private fun onRecordFinish() {
        audioRecorder?.stopRecord()
    }

    /**
     * Lazily builds a single listener. Only onFakeStop, onRealStop, onError and onCancel change
     * state; the other callbacks only log.
     */
    private fun createOnStateChangeListener(): AudioRecorder.RecorderListener? {
        if (audioFinishedListener == null) {
            audioFinishedListener = object : AudioRecorder.RecorderListener {
                override fun onStart() {
                    MDLog.d("TAG", "kai----OnStateChangeListener  onStart")
                }

                override fun onRealStop(file: String) {
                    MDLog.d(
                        "TAG", "kai----OnStateChangeListener  onRealStop::" + file + ":::"
                                + baseActivity.isResumed
                    )
                    // realFinishTask reads fileTime when it runs, so onFakeStop must already have
                    // set it for the upload to go ahead.
                    ThreadUtils.post { realFinishTask(file) }
                }

                override fun onDataReceived(partName: String, data: ByteArray) {}
                override fun onComplete(audioFile: File) {
                    MDLog.d("TAG", "kai----OnStateChangeListener  onComplete")
                }

                override fun onFakeStop(aacFileTmp: File, aacFile: String, recordTime: Long) {
                    MDLog.d("TAG", "kai----onFakeStop:$recordTime")
                    // Stored in milliseconds and divided by 1000 wherever it is shown or
                    // committed.
                    fileTime = recordTime.toDouble()
                }

                override fun onError(error: Int) {
                    MDLog.d("TAG", "kai----OnStateChangeListener  onError")
                    // Any recorder error code is treated as a microphone problem and opens the
                    // permission guard dialog.
                    MfrPermissionGuard.showDialog(MfrPermission.Microphone)
                }

                override fun onCancel() {
                    MDLog.d("TAG", "kai----OnStateChangeListener  onCancel")
                    // Deletes the partial file. audioFile still refers to the deleted path
                    // afterwards.
                    if (audioFile != null && audioFile!!.exists()) {
                        audioFile!!.delete()
                    }
                }
            }
        }
        return audioFinishedListener
    }


    /**
     * Filled by parseIntroduceJson, which only appends to it. Each call adds its entries after the
     * existing ones.
     */
    var arrayIntroduce = ArrayList<VoiceIntroduceData>()

    var currentId = ""

    private fun getRandomText() {
        // Draws entries until one differs from the current voiceData. Nothing happens while
        // arrayIntroduce is empty, and a single entry is shown without drawing again.
        if (arrayIntroduce.isEmpty()) {
            return
        }
        val randomIndex = Random().nextInt(arrayIntroduce.size)
        // Example: with 3 entries and entry 1 showing, drawing index 1 triggers another draw,
        // while drawing 0 or 2 updates the title and text.
        if (voiceData != arrayIntroduce[randomIndex]) {
            voiceData = arrayIntroduce[randomIndex]
            findViewById<TextView>(R.id.tv_introduce_title).text = voiceData!!.title
            findViewById<TextView>(R.id.tv_introduce_content).text = voiceData!!.text
        } else if (arrayIntroduce.size > 1) {
            // 与当前文案相同时重新随机
            getRandomText()
        }
    }

    /**
     * Expects a JSON array of objects with id, title and text; optString turns any missing key
     * into an empty string. JSONArray(data) is built outside the try, so malformed input throws to
     * the caller. An error inside the loop keeps the entries added so far and skips the random
     * pick.
     */
    private fun parseIntroduceJson(data: String) {
        val array = JSONArray(data)
        try {
            var i = 0
            val length = array.length()
            while (i < length) {
                val item: JSONObject = array.getJSONObject(i)
                val id: String = item.optString("id")
                val title: String = item.optString("title")
                val text: String = item.optString("text")
                val voiceData = VoiceIntroduceData(id, title, text)
                arrayIntroduce.add(voiceData)
                i++
            }

            getRandomText()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载录音文本
     */
    private fun loadIntroduceText() {
        // Falls back to SAY_VOICE_INTRODUCE when the cache file is missing or empty, or when
        // reading or parsing it fails.
        var result: String? = null
        val file = CacheDirs.getPropositionFile()
        if (file == null || !file.exists()) {
            parseIntroduceJson(MatchmakerConstants.SAY_VOICE_INTRODUCE)
            return
        }
        try {
            result = String(StreamUtil.readStreamToBytes(FileInputStream(file)))
            if (StringUtils.isNotEmpty(result)) {
                val jsonObject = JSONObject(result)
                // optJSONArray gives null when voice_text_map is absent. Assigning that to the
                // non-null type throws, and the catch turns it into the constant fallback.
                val array: JSONArray = jsonObject.optJSONArray("voice_text_map")
                result = array.toString()
                parseIntroduceJson(result)
            } else {
                result = MatchmakerConstants.SAY_VOICE_INTRODUCE
                parseIntroduceJson(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result = MatchmakerConstants.SAY_VOICE_INTRODUCE
            parseIntroduceJson(result)
        }
    }


    /**
     * 提交
     */
    private fun commit() {
        // Stops playback and disables confirm, then starts two things together: a 30 ms timer that
        // drives the bar from 0 to 100 and the commit request. Whichever finishes last closes the
        // screen. The timer finishes at tick 100 if success is already flagged; otherwise the
        // success handler finishes once it sees the timer disposed.
        if (player.isPlaying) {
            player.stopPlay()
        }

        findViewById<ImageView>(R.id.iv_play_voice).setImageResource(R.drawable.bg_voice_play)
        EventLogger.logSimpleClick("custom7")
        findViewById<BoldTextView>(R.id.tv_confime).isEnabled = false
        findViewById<ProgressBar>(R.id.progressbar_play).visibility = View.VISIBLE
        subscription = Observable.interval(30, TimeUnit.MILLISECONDS)
            .compose(TheadHelper.applySchedulers())
            .subscribe { aLong: Long ->
                val progress = Integer.parseInt("" + aLong)
                findViewById<ProgressBar>(R.id.progressbar_play).progress = progress

                // The timer is disposed at tick 100. The screen closes only if the commit request
                // succeeded by then; otherwise the bar stays full until the request succeeds.
                if (aLong > 99) {
                    if (subscription != null && !subscription!!.isDisposed) {
                        subscription?.dispose()
                        if (isCommitSuccess) {
                            ToastUtil.show("提交成功，请等待审核")
                            finish()
                        }
                    }
                }
            }

        // 上传服务器完成审核动作
        ApiHelper.getApiService()
            .uploadProfileVoice(
                "uploadProfileVoice",
                guid,
                Math.ceil(fileTime / 1000).toInt()
            ).compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ upLoadImg ->

                isCommitSuccess = true
                // If the timer is still running, closing the screen is left to the timer at tick
                // 100.
                if (subscription == null || subscription!!.isDisposed) {
                    ToastUtil.show("提交成功，请等待审核")
                    finish()
                }
            }, { throwable: Throwable? ->
                findViewById<BoldTextView>(R.id.tv_confime).isEnabled = true
                // On failure the button is re-enabled, and a running timer is stopped with the bar
                // hidden. If the timer has already reached 100, the full bar stays visible.
                if (subscription != null && !subscription!!.isDisposed) {
                    subscription?.dispose()
                    findViewById<ProgressBar>(R.id.progressbar_play).visibility = View.GONE
                }
            })

    }


    /**
     * Sets up the Opus recorder with AudioRecordCallback, whose createFile resolves names through
     * FileUtils. onCreate calls this after initView and initData.
     */
    private fun initRecord() {
        OpusAudioRecorder.init(false, AudioRecordCallback())
    }


    override fun onHandleMessage(msg: Message?) {
        super.onHandleMessage(msg)
        if (msg != null) {
            when (msg.what) {
                // Only code 1001 is handled here, by dismissing the loading indicator. Every other
                // code goes only to the base class.
                1001 -> dismissLoading()
            }
        }
    }


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // While the panel is recording, every touch on the activity goes to the panel and no other
        // view receives it, so the gesture stays with the panel even outside its bounds.
        if (audioPanel != null && audioPanel!!.isRecording) {
            audioPanel?.dispatchTouchEvent(event)
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onClick(v: View?) {
        // Matches v by identity against fresh findViewById lookups. The iv_permisson branch is
        // empty because its touch listener consumes every press.
        when (v) {
            findViewById<BoldTextView>(R.id.tv_reset_voice) -> {
                resetView()
            }
            findViewById<BoldTextView>(R.id.tv_confime) -> {
                commit()
            }
            findViewById<View>(R.id.iv_permisson) -> {
            }
            findViewById<ImageView>(R.id.iv_play_voice) -> {
                // The play button toggles. While playing, it stops playback and restores the play
                // icon; otherwise it calls playVoice, which sets the stop icon.
                if (player.isPlaying) {
                    player.stopPlay()
                    findViewById<ImageView>(R.id.iv_play_voice).setImageResource(R.drawable.bg_voice_play)
                    return
                }
                playVoice()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_introduce)
        EventLogger.logSimpleClick("custom5")
        // Runs after setContentView so every findViewById lookup resolves. initData then loads and
        // shows a prompt, and initRecord comes last.
        initView()
        initData()
        initRecord()

        println("---> VoiceIntroduceActivity onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases the player, then disposes the progress timer if it is still running.
        player.stopPlay()
        player.release()


        if (subscription != null && !subscription!!.isDisposed) {
            subscription?.dispose()
        }
        println("---> VoiceIntroduceActivity onDestroy")
    }

    /**
     * Taken from AudioPlayManager.getInstance when the activity is constructed. playVoice,
     * onClick, commit, resetView and onDestroy all use this one reference.
     */
    val player = AudioPlayManager.getInstance()


    /**
     * Built once and reused. Stop, error and completion reset the play icon and bar, while
     * prepare, start and stream-type changes do nothing.
     */
    fun createPlayMessageListener(): AudioPlayManager.PlayListener? {
        if (playMessageListener == null) {
            playMessageListener = object : AudioPlayManager.PlayListener {
                override fun onStop2(m: ChatMessage) {
                    resetPlayView()
                }

                override fun onError2(m: ChatMessage) {
                    resetPlayView()
                }

                override fun onPrepare(m: ChatMessage) {}
                override fun onStart2(m: ChatMessage) {}
                override fun onComplete2(m: ChatMessage) {
                    resetPlayView()
                }

                override fun onStreamTypeChanged(streamType: Int) {}
            }
        }
        return playMessageListener
    }

    fun initData() {
        val path: String? = intent?.getStringExtra("path")
        StringUtils.isNotEmpty(path)
        loadIntroduceText()
    }

    override fun reloadData() {}

    companion object {
        @JvmStatic
        fun launch(activity: FragmentActivity) {
            activity.startActivity(
                Intent(
                    activity,
                    VoiceIntroduceActivity::class.java
                )
            )
        }
    }
}
