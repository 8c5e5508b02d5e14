/*
 * Shows a camera preview for the room named by the "roomId" extra, lets the user tune beauty
 * settings on it, and can ask the server to switch the room's mode. On creation it checks a
 * dynamically loaded resource and requests the audio permission. prepareSdk then fetches the
 * beauty settings from the server once and builds the push engine from them. The engine is
 * attached to the SurfaceView only once the surface exists: surface callbacks and buildEngine
 * share isSurfaceCreated and previewSize, so either may run first. onStop releases the engine,
 * onResume rebuilds it from the cached response, and leaving or a successful mode change uploads
 * the beauty settings and finishes the activity.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.talvetra.momomediaext.MMLiveEngine
import com.talvetra.momomediaext.MomoMediaConstants
import com.talvetra.momomediaext.utils.EngineConfig
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.AppEnv
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.BeautyResponseBean
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.BeautyPopup
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.MMLiveEngineAdapter
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyFilterManager
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyUpdateStore
import com.pelrotia.matchmaker.hongniang.utils.DynamicSoLoader
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.view.LoadingDialog

class PropositionPreviewSwitchVideoRoomActivity : AppCompatActivity(), SurfaceHolder.Callback {

    /**
     * Created by buildEngine and set back to null in onStop; prepareSdk treats null as the signal
     * to build again.
     */
    private var mmLiveEngine: MMLiveEngine? = null
    private var mPublishSettingsAdapter: MMLiveEngineAdapter? = null
    /**
     * Set only when the beauty popup is opened; updateMirrorEffect sends popup data only when this
     * is non-null.
     */
    private var beautyDialog: BeautyPopup? = null
    /**
     * True from surfaceCreated until onStop; tells buildEngine whether the preview view can be
     * attached right away.
     */
    private var isSurfaceCreated = false
    /**
     * Cached after the first successful fetch, so later rebuilds such as the one in onResume skip
     * the network call.
     */
    private var beautyResponse: BeautyResponseBean? = null

    private var roomId = ""

    /**
     * Last size from surfaceCreated's companion surfaceChanged, index 0 width and index 1 height;
     * a width of 0 means no size has been reported yet.
     */
    private val previewSize = IntArray(2)

    companion object {
        @JvmStatic
        fun start(activity: FragmentActivity, roomId: String) {
            activity.startActivity(
                Intent(
                    activity,
                    PropositionPreviewSwitchVideoRoomActivity::class.java
                ).apply {
                    putExtra("roomId", roomId)
                })
        }
    }

    /**
     * Beauty and filter configuration come from the response only when both JSON strings are
     * non-empty; if either is null or empty, both fall back to the stored preferences. The engine
     * is then initialised with credentials from the response, created as a push engine and set to
     * 720x1280, with null response fields passed through as null.
     */
    private fun buildEngine(beautyResponse: BeautyResponseBean?) {
        val beautyJson = beautyResponse?.beautyEffect?.beautyString
        val filterJson = beautyResponse?.beautyEffect?.filterString
        if (TextUtils.isEmpty(beautyJson) || TextUtils.isEmpty(filterJson)) {
            //美颜或滤镜json为空，使用默认数据
            BeautyFilterManager.restoreFromPreferences(applicationContext)
        } else {
            //使用线上的美颜json
            BeautyFilterManager.applySavedConfig(beautyJson, filterJson)
        }

        //初始化引擎
        MMLiveEngine.initEngine(
            beautyResponse?.agoraLog?.appKey,
            beautyResponse?.agoraLog?.appSecret,
            AppEnv.getAppVersionName(),
            beautyResponse?.agoraLog?.uid,
            beautyResponse?.agoraLog?.innerVersion,
            null
        )
        //创建引擎
        val engineConfig = EngineConfig()
        engineConfig.appId = beautyResponse?.agoraLog?.appKey
        engineConfig.serverType = 16.toString()
        engineConfig.logLevel = 16.toString()
        engineConfig.userId = beautyResponse?.agoraLog?.uid
        mmLiveEngine = MMLiveEngine(
            engineConfig,
            MMLiveEngine.MMLiveEngineType.LIVE_ENGINE_TYPE_PUSH,
            this
        )

        //启动RTC
        mmLiveEngine?.startRtc("YOUR_RTC_APP_ID")
        //设置美颜引擎
        mmLiveEngine?.setBeautyType(MomoMediaConstants.BEAUTY_TYPE.BEAUTY_TYPE_ENGINE)
        //设置分辨率
        mmLiveEngine?.setResolution(720, 1280)

        // When the surface was created before the engine existed, its callbacks will not fire
        // again, so the stored size, view and beauty settings are applied here; otherwise
        // surfaceCreated applies them later.
        if (isSurfaceCreated) {
            // Skips the size update while surfaceChanged has not run and the array still holds
            // zeros.
            if (previewSize[0] > 0) {
                mmLiveEngine?.updatePreviewSize(previewSize[0], previewSize[1])
            }
            mmLiveEngine?.setPreviewView(findViewById(R.id.surfaceView))
            BeautyFilterManager.applyToLiveEngine(mmLiveEngine)
        }
    }

    /**
     * Asks the server to switch this room to "superVideo". On success the loading dialog stays up,
     * because updateMirrorEffect dismisses it and finishes the activity; on error it is dismissed
     * here.
     */
    @SuppressLint("CheckResult")
    private fun changeMode() {
        LoadingDialog.showLoading(this)
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["action"] = "changeMode"
        paramMap["roomId"] = roomId
        paramMap["toMode"] = "superVideo"
        ApiHelper.getApiService().generalApi(paramMap)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult<Any>())
            .subscribe({
                updateMirrorEffect()
            }, {
                LoadingDialog.dismissLoading()
            })
    }

    private fun gotoInstalledAppList() {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * On grant the engine is prepared and the background image hidden so the preview shows
     * through; on denial the background stays visible.
     */
    private fun initPermissions() {
        RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe {
            if (it) {
                prepareSdk()
                findViewById<ImageView>(R.id.iv_voice_room_bg).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_voice_room_bg).visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lays content under a transparent status bar on API 21 and later, or uses the
        // translucent-status flag on older versions, before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            val option =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            val window = window
            val attributes = window.attributes
            val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            attributes.flags = attributes.flags or flagTranslucentStatus
            window.attributes = attributes
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_voice_room)

        // Starts the upload of beauty settings, then goes back at once without waiting for the
        // request's result.
        findViewById<ImageView>(R.id.iv_close_room).setOnClickListener {
            updateMirrorEffect()
            onBackPressed()
        }
        // Registered before any engine exists; surfaceCreated and buildEngine each handle the
        // other having run first.
        findViewById<SurfaceView>(R.id.surfaceView).holder.addCallback(this)
        findViewById<Button>(R.id.bt_beautify).setOnClickListener {
            RxPermissions(this).request(Manifest.permission.RECORD_AUDIO)
                .subscribe {
                    if (it) {
                        prepareSdk()
                        // Each tap creates a new popup and adapter and replaces the stored
                        // references, so updateMirrorEffect reads the newest popup's data.
                        val dlg = BeautyPopup(this)
                        beautyDialog = dlg
                        val adapter = MMLiveEngineAdapter(mmLiveEngine)
                        mPublishSettingsAdapter = adapter
                        dlg.setListener(adapter)
                        dlg.onResetComplete()
                        dlg.show()
                        findViewById<ImageView>(R.id.iv_voice_room_bg).visibility = View.GONE
                    } else {
                        findViewById<ImageView>(R.id.iv_voice_room_bg).visibility = View.VISIBLE
                    }
                }
        }

        findViewById<Button>(R.id.btn_switch_room).setOnClickListener {
            CommonDialogs2.showCommonDialog(
                this,
                "",
                "即将切换为多人视频\n当前模版数据将清空，除主持外的所有麦上用户将下麦，是否继续？",
                "取消",
                "切换",
                object : CommonDialogs2.DialogActionListener {
                    override fun negativeClick() {
                       changeMode()
                    }

                    override fun positiveClick() {

                    }
                })
        }

        roomId = intent.getStringExtra("roomId")
        superVideoRoom()
    }

    /**
     * Does nothing while an engine exists. The first call fetches the beauty response behind a
     * loading dialog, and a failure shows a toast and closes the activity since no engine can be
     * built; later calls reuse the cached response synchronously.
     */
    @SuppressLint("CheckResult")
    private fun prepareSdk() {
        if (mmLiveEngine == null) {
            if (beautyResponse == null) {
                LoadingDialog.showLoading(this)
                ApiHelper.getApiService().getMirrorEffect("getMirrorEffect")
                    .compose(ResponseTransformer.handleNoToast())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({
                        buildEngine(it)
                        beautyResponse = it
                        LoadingDialog.dismissLoading()
                    }, {
                        ToastUtil.showToast("网络错误，无法启动摄像")
                        finish()
                        LoadingDialog.dismissLoading()
                    })
            } else {
                buildEngine(beautyResponse)
            }
        }
    }

    /**
     * initPermissions runs immediately when ensureResource returns true, and the same call is also
     * handed to it as a callback.
     */
    private fun superVideoRoom() {
        if (DynamicSoLoader.ensureResource(this, null) {
                initPermissions()
            }) {
            initPermissions()
        }
    }

    override fun onResume() {
        super.onResume()

        // Rebuilds only when a response is cached; the first build is left to the permission flow
        // started in onCreate.
        if (beautyResponse !=null) {
            prepareSdk()
        }
    }

    /**
     * The adapter's engine reference is cleared before the engine is stopped and released, and the
     * null engine lets onResume rebuild through prepareSdk.
     */
    override fun onStop() {
        super.onStop()
        isSurfaceCreated = false
        mPublishSettingsAdapter?.clearEngine()
        if (mmLiveEngine != null) {
            mmLiveEngine!!.stopPreview()
            mmLiveEngine!!.release()
            mmLiveEngine = null
        }
    }

    /**
     * The size is stored even without an engine so buildEngine can apply it once the engine is
     * built.
     */
    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        if (mmLiveEngine != null) {
            mmLiveEngine!!.updatePreviewSize(width, height)
        }
        previewSize[0] = width
        previewSize[1] = height
    }

    /**
     * With no engine yet, only the flag is set, and buildEngine attaches the view when it runs.
     */
    override fun surfaceCreated(holder: SurfaceHolder?) {
        if (mmLiveEngine != null) {
            mmLiveEngine!!.setPreviewView(findViewById<SurfaceView>(R.id.surfaceView))
            BeautyFilterManager.applyToLiveEngine(mmLiveEngine)
        }
        isSurfaceCreated = true
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
    }

    /**
     * When the beauty popup was opened, its data is serialized into beautyEffectParam and also
     * saved locally through applySavedConfig; otherwise only the action is sent. Success dismisses
     * the loading dialog and finishes; failure shows a toast and keeps the activity open.
     */
    @SuppressLint("CheckResult")
    private fun updateMirrorEffect() {
        val paramMap: MutableMap<String, String> = HashMap()
        paramMap["action"] = "updateMirrorEffect"
        if (beautyDialog != null) {
            paramMap["beautyEffectParam"] =
                BeautyUpdateStore.toJson(beautyDialog!!.beautyData)
            BeautyFilterManager.applySavedConfig(
                BeautyUpdateStore.beautyToJson(beautyDialog!!.beautyData),
                BeautyUpdateStore.filterToJson(beautyDialog!!.beautyData)
            )
        }
        ApiHelper.getApiService().updateMirrorEffect(paramMap)
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                LoadingDialog.dismissLoading()
                finish()
            }, {
                ToastUtil.showToast("网络错误，请稍后重试")
                LoadingDialog.dismissLoading()
            })
    }
}
