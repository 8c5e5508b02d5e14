/*
 * Runs a full-screen camera screen that shows a live preview on a SurfaceView, lets the user tune
 * four face-beauty levels and pick a preset filter with its strength, and saves a snapshot to the
 * file path passed in the launching intent. onCreate finds views and binds listeners first, then
 * creates and prepares the recorder through initCameraSdk, either at once or from the
 * DynamicSoLoader callback when resources become ready. The surface holder reaches the recorder
 * either in initCameraSdk or in surfaceChanged, whichever runs with both available, and
 * isSurfaceHolderSet keeps initCameraSdk's attach from being repeated by surfaceChanged. Beauty
 * and filter strengths are stored on the PercentBeauty and MMPresetFilter objects, so the panel,
 * the reset button and the camera switch all read and write the same values. The photo goes back
 * to the caller directly, or through a confirm screen whose answer arrives in onActivityResult.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.core.glcore.config.GlSize
import com.core.glcore.config.GlConfig
import com.core.glcore.util.BitmapPrivateProtocolUtil
import com.galravan.mdlog.MDLog
import com.talvetra.mmutil.toast.ToastUtil
import com.mm.mediasdk.IMultiRecorder
import app.beauty.RecorderFactory
import com.mm.mediasdk.bean.MRSDKConfig
import com.mm.mediasdk.utils.ScreenUtils
import com.dorviria.mcamera.filtermanager.MMPresetFilter
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import com.pelrotia.matchmaker.AppStorage
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.PercentBeauty
import com.pelrotia.matchmaker.bean.Photo
import com.pelrotia.matchmaker.common.permission.PermissionChecker
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.framework.file.MomoDir
import com.pelrotia.matchmaker.hongniang.activity.chatcamera.ChatCameraSendConfirmActivity
import com.pelrotia.matchmaker.hongniang.adapter.FaceBeautyAdapter
import com.pelrotia.matchmaker.hongniang.adapter.FilterAdapter
import com.pelrotia.matchmaker.hongniang.utils.DynamicSoLoader
import com.pelrotia.matchmaker.util.FileUtils
import com.pelrotia.matchmaker.util.filter.PresetFilterLoader
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.WakeLockManager
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Acts as its own click listener and surface callback, so onClick and surfaceChanged share the
 * fields below.
 */
class FeedCameraActivity : GameBaseActivity(), View.OnClickListener, SurfaceHolder.Callback {

    /**
     * DEFAULT_BEAUTY_FACTOR is what the reset button gives every beauty item (slider 40).
     * DEFAULT_FILTER_PERCENT is what it gives the selected filter, except filter 0, which is reset
     * to 0.
     */
    companion object {
        const val DEFAULT_BEAUTY_FACTOR = 0.4f
        const val DEFAULT_FILTER_PERCENT = 0.5f

        /**
         * Launches for a result with only the output path; onClick then reads isNeedPreview as
         * false and returns the photo straight to the caller.
         */
        fun start(
            activity: Activity,
            path: String,
            requestCode: Int
        ) {
            val intent = Intent(activity, FeedCameraActivity::class.java)
            intent.putExtra("path", path)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Same launch, but with isNeedPreview true the photo first goes through
         * ChatCameraSendConfirmActivity, whose answer is handled in onActivityResult.
         */
        fun start(
            activity: Activity,
            path: String,
            requestCode: Int,
            isNeedPreview: Boolean
        ) {
            val intent = Intent(activity, FeedCameraActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("isNeedPreview", isNeedPreview)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    //美颜参数样式
    private val beautyList = mutableListOf<PercentBeauty>()

    private lateinit var parentTake: View
    private lateinit var surfaceView: SurfaceView
    private lateinit var closeView: View
    private lateinit var filterView: View
    private lateinit var takeView: View
    private lateinit var beautyFaceView: View
    private lateinit var cameraSwitch: ImageView

    private lateinit var recyclerViewLv: RecyclerView
    private lateinit var recyclerViewBeauty: RecyclerView

    /**
     * The four beauty items are held as fields as well as in beautyList so setBeautyLevel and the
     * camera switch can reach them directly. initBeautyAndFilter adds them in the order mopi,
     * white, small face, big eye, so those are list positions 0 to 3.
     */
    private val beautyMopi = PercentBeauty()
    private val beautyWhite = PercentBeauty()
    private val beautySmallFace = PercentBeauty()
    private val beautyBigEye = PercentBeauty()

    private lateinit var tvFaceLv: TextView
    private lateinit var tvFaceBeauty: TextView
    private lateinit var tvFaceReset: View
    private lateinit var lineFaceLv: View
    private lateinit var lineFaceBeauty: View
    private lateinit var viewSetting: View
    private lateinit var ivSettingTake: View

    private lateinit var seekbarFaceParent: View
    private lateinit var seekbarFilterParent: View
    private lateinit var seekbarFace: IndicatorSeekBar
    private lateinit var seekbarFilter: IndicatorSeekBar

    /**
     * Set true only when initCameraSdk attaches a stored holder; surfaceChanged then skips its own
     * attach. Nothing in this class sets it back to false.
     */
    private var isSurfaceHolderSet = false
    /**
     * Cleared in onStop. resumeCameraPreview acts only while it is false, so the first onResume
     * after launch does nothing.
     */
    private var isPreView = true
    /**
     * Last holder seen in surfaceChanged, kept so initCameraSdk can attach it if the surface was
     * ready before the recorder existed.
     */
    private var surfaceHolder: SurfaceHolder? = null

    /**
     * Kept as a field because resumeCameraPreview builds a new MRSDKConfig from the same settings
     * when it prepares again.
     */
    private val mrConfig = GlConfig.createDefault()
    /**
     * Empty until initCameraSdk loads the presets, which happens after initBeautyAndFilter has
     * already given this list to the filter adapter.
     */
    private val filters = arrayListOf<MMPresetFilter>()
    private var camera: IMultiRecorder? = null

    private var skinSmoothingFactor = 0.5f
    private var skinWhitenFactor = 0.5f
    private var thinFaceFactor = 0.5f
    /**
     * Last beauty slider value as a 0–1 fraction, e.g. progress 40 gives 0.4.
     */
    private var currentBeautyFactor = 0.5f


    /**
     * Makes the loader callback in onCreate run initCameraSdk and resumeCameraPreview at most
     * once.
     */
    private var isInitialized = false

    /**
     * Position in beautyList that the beauty slider edits; starts at 0 to match beautyMopi being
     * the only item created checked.
     */
    private var selectBeautyIndex = 0

    /**
     * Starts at filter 1; initCameraSdk reads filters[1] for the slider only when more than one
     * filter was loaded.
     */
    private var selectFilterIndex = 1


    /**
     * Runs after a surface is attached: sends 0.5 to setBalance, setContrastLevel and
     * setSkinLevel, then re-applies the selected filter and its strength through
     * updateFilterEffect(false).
     */
    private fun resetBeautyDefaults() {
        camera?.setBalance(0.5f, 0.5f)
        camera?.setContrastLevel(0.5f)
        camera?.setSkinLevel(0.5f)
        updateFilterEffect(false)
    }

    /**
     * 绑定点击监听器
     */
    private fun bindClickListeners() {
        closeView.setOnClickListener(this)
        filterView.setOnClickListener(this)
        takeView.setOnClickListener(this)
        beautyFaceView.setOnClickListener(this)
        cameraSwitch.setOnClickListener(this)
        // Registering here is what makes surfaceChanged deliver the holder; onStop removes this
        // callback again.
        surfaceView.holder.addCallback(this)
    }

    /**
     * 初始化美颜和滤镜视图
     */
    private fun initBeautyAndFilter() {
        // 美颜
        recyclerViewBeauty.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val faceBeautyAdapter = FaceBeautyAdapter()
        // Builds the four items in a fixed order; only the first is marked checked, in line with
        // selectBeautyIndex starting at 0.
        for (i in 0..3) {
            when (i) {
                0 -> {
                    beautyMopi.name = "磨皮"
                    beautyMopi.urlAvatar = R.drawable.iv_face_mopi
                    beautyMopi.urlAvatarChecked = R.drawable.iv_face_mopi_check
                    beautyMopi.checked = true
                    beautyList.add(beautyMopi)
                }
                1 -> {
                    beautyWhite.name = "美白"
                    beautyWhite.urlAvatar = R.drawable.iv_face_beauty_white
                    beautyWhite.urlAvatarChecked = R.drawable.iv_face_beauty_white_check
                    beautyList.add(beautyWhite)
                }
                2 -> {
                    beautySmallFace.name = "瘦脸"
                    beautySmallFace.urlAvatar = R.drawable.iv_face_small
                    beautySmallFace.urlAvatarChecked = R.drawable.iv_face_small_check
                    beautyList.add(beautySmallFace)
                }
                3 -> {
                    beautyBigEye.name = "大眼"
                    beautyBigEye.urlAvatar = R.drawable.iv_face_big_eye
                    beautyBigEye.urlAvatarChecked = R.drawable.iv_face_big_eye_check
                    beautyList.add(beautyBigEye)
                }
            }
        }
        recyclerViewBeauty.adapter = faceBeautyAdapter
        faceBeautyAdapter.setNewData(beautyList)
        // A tap on a new item updates selectBeautyIndex before calling setBeautyLevel, because
        // setBeautyLevel picks the recorder call and target item from that index. The item's
        // stored percent is sent back, e.g. 0.4 becomes progress 40, so the slider and the
        // recorder show that item's own level. Then only the tapped item is marked checked.
        faceBeautyAdapter.setOnItemClickListener { _, _, position ->
            if (selectBeautyIndex != position) {
                selectBeautyIndex = position
                setBeautyLevel((beautyList[position].percent * 100).toInt())
                for (i in 0..beautyList.size - 1) {
                    beautyList[i].checked = (position == i)
                }
                faceBeautyAdapter.notifyDataSetChanged()
            }
        }

        // 滤镜
        recyclerViewLv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val filterAdapter = FilterAdapter(this)
        recyclerViewLv.adapter = filterAdapter
        filterAdapter.setNewData(filters)
        // The index changes first so the slider and updateFilterEffect(false) both read the new
        // filter's strength, e.g. percent 0.5 shows as progress 50.
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (selectFilterIndex != position) {
                selectFilterIndex = position
                seekbarFilter.setProgress(filters[selectFilterIndex].percent * 100)
                updateFilterEffect(false)
                filterAdapter.setSelectedIndex(selectFilterIndex)
                filterAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 初始化设置面板视图
     */
    private fun initSettingView() {
        viewSetting = findViewById(R.id.setting_view)
        tvFaceLv = findViewById(R.id.tv_face_lv)
        tvFaceBeauty = findViewById(R.id.tv_face_beauty)
        tvFaceReset = findViewById(R.id.tv_face_reset)
        lineFaceLv = findViewById(R.id.view_line_face_lv)
        lineFaceBeauty = findViewById(R.id.view_line_face_beauty)
        ivSettingTake = findViewById(R.id.iv_setting_take)
        seekbarFaceParent = findViewById(R.id.seek_bar_face_parent)
        seekbarFilterParent = findViewById(R.id.seek_bar_face_filter_parent)
        seekbarFace = findViewById(R.id.seek_bar_face)
        seekbarFilter = findViewById(R.id.seek_bar_face_filter)
        recyclerViewLv = findViewById(R.id.recyclerView_face_lv)
        recyclerViewBeauty = findViewById(R.id.recyclerView_face_beauty)

        tvFaceLv.setOnClickListener(this)
        tvFaceBeauty.setOnClickListener(this)
        tvFaceReset.setOnClickListener(this)
        ivSettingTake.setOnClickListener(this)
        viewSetting.setOnClickListener(this)

        // 美颜强度
        seekbarFace.setOnSeekChangeListener(object : OnSeekChangeListener {

            // Sends the raw slider progress; setBeautyLevel converts it and stores it on the
            // selected beauty item.
            override fun onSeeking(seekParams: SeekParams?) {
                seekParams?.let {
                    setBeautyLevel(it.progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {

            }
        })
        // 滤镜强度
        seekbarFilter.setOnSeekChangeListener(object : OnSeekChangeListener {

            // Stores progress as a fraction on the selected filter, e.g. 75 becomes 0.75, then
            // sends only the strength (true). The size check skips this while filters is still
            // empty.
            override fun onSeeking(seekParams: SeekParams?) {
                seekParams?.let {
                    if (selectFilterIndex < filters.size) {
                        filters[selectFilterIndex].percent = it.progressFloat / 100
                        updateFilterEffect(true)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {

            }
        })

    }

    /**
     * 初始化相机相关视图
     */
    private fun initCameraViews() {
        surfaceView = findViewById(com.pelrotia.xintian.R.id.surfaceView)
        closeView = findViewById(R.id.iv_camera_close)
        filterView = findViewById(R.id.tv_filter)
        takeView = findViewById(R.id.iv_take)
        parentTake = findViewById(R.id.rl_parent_take)
        beautyFaceView = findViewById(R.id.tv_beaty_face)
        cameraSwitch = findViewById(R.id.iv_camera_switch)

    }

    /**
     * Loads the preset filters, creates the recorder from RecorderFactory and prepares it with a
     * config that skips 1 frame, previews at 720x1280 and takes pictures at screen size. It then
     * hands over the filters and sets the slider from the selected filter. If surfaceChanged
     * already stored a holder, the holder is attached here and isSurfaceHolderSet blocks a second
     * attach.
     */
    private fun initCameraSdk() {
        filters.addAll(PresetFilterLoader.loadPresetFilters())
        // The safe cast gives null when the factory returns another type; every later camera?.
        // call is then skipped.
        camera = RecorderFactory.createRecorder() as? IMultiRecorder
        mrConfig.skipFrames = 1
        mrConfig.previewSize = GlSize(720, 1280)
        mrConfig.pictureSize = GlSize(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight()
        )

        val sdkConfig = MRSDKConfig.Builder(mrConfig).build()
        camera?.prepare(this, sdkConfig)
        camera?.setPreviewSize(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight()
        )
        camera?.setFilters(filters)

        // With the default selectFilterIndex of 1, the size check guards the read of filters[1];
        // isNotEmpty adds nothing beyond size > 1.
        if (filters.isNotEmpty() && filters.size > 1) {
            seekbarFilter.setProgress(filters[selectFilterIndex].percent * 100)
        }

        surfaceHolder?.let {
            camera?.setSurfaceHolder(it)
            camera?.stopPreview()
            isSurfaceHolderSet = true
            resetBeautyDefaults()
        }
    }


    /**
     * Acts only after onStop has cleared isPreView and only when a recorder exists. It shows the
     * surface view that onStop hid and prepares the recorder again from mrConfig. isPreView goes
     * back to true only when prepare returns true, so after a failed prepare the next onResume
     * tries again.
     */
    private fun resumeCameraPreview() {
        if (camera != null && !isPreView) {
            surfaceView.visibility = View.VISIBLE
            if (camera?.prepare(
                    this,
                    MRSDKConfig.Builder(mrConfig).build()
                ) == true
            ) {
                isPreView = true
                camera?.resumeRecording()
                camera?.stopPreview()
            }
        }
    }


    //实时更新滤镜效果
    private fun updateFilterEffect(isFilterPercentChange: Boolean) {
        // true sends only the selected filter's strength through setBeautyLevel. false also calls
        // setFaceLevel with the filter index and is used when the filter choice changes or after a
        // surface is attached.
        if (isFilterPercentChange) {
            camera?.setBeautyLevel(filters[selectFilterIndex].percent)
        } else {
            camera?.setFaceLevel(selectFilterIndex, false, 1.0f)
            camera?.setBeautyLevel(filters[selectFilterIndex].percent)
        }
    }

    /**
     * 设置美颜等级
     */
    private fun setBeautyLevel(progress: Int) {
        // Progress below 50 gets the white tick-mark drawable and 50 to 100 the other one; above
        // 100 no branch runs and the tick marks stay as they were.
        when {
            progress < 0 -> seekbarFace.setProgress(0f)
            progress < 50 -> seekbarFace.setTickMarksDrawable(
                resources.getDrawable(R.drawable.bg_beauty_back_un_select_two_white)
            )
            progress <= 100 -> seekbarFace.setTickMarksDrawable(
                resources.getDrawable(R.drawable.bg_beauty_back_un_select_two)
            )

        }
        seekbarFace.setProgress(progress.toFloat())
        // Dividing by 100 turns the slider range into a fraction, e.g. 40 becomes 0.4, and it is
        // stored on the selected item so switching items or cameras can restore it.
        currentBeautyFactor = progress / 100.0f

        // Each beauty position has its own recorder call: 0 setVignette, 1 setEyeLevel, 2
        // setContrastLevel, 3 setSkinLevel. The camera switch in onClick restores the items with
        // the same pairing.
        when (selectBeautyIndex) {
            0 -> {
                camera?.setVignette(currentBeautyFactor)
                beautyMopi.percent = currentBeautyFactor
            }
            1 -> {
                camera?.setEyeLevel(currentBeautyFactor)
                beautyWhite.percent = currentBeautyFactor
            }
            2 -> {
                camera?.setContrastLevel(currentBeautyFactor)
                beautySmallFace.percent = currentBeautyFactor
            }
            3 -> {
                camera?.setSkinLevel(currentBeautyFactor)
                beautyBigEye.percent = currentBeautyFactor
            }
        }
    }

    /**
     * 显示设置面板
     * @param isFilter 是否显示滤镜设置
     */
    private fun showSettingPanel(isFilter: Boolean) {
        // Replaces the shooting row with the panel. The chosen tab is white and its list and
        // slider are shown; the other tab turns grey, and its views become INVISIBLE so they keep
        // their layout space.
        parentTake.visibility = View.GONE
        viewSetting.visibility = View.VISIBLE
        if (isFilter) {
            tvFaceLv.setTextColor(resources.getColor(R.color.white))
            lineFaceLv.visibility = View.VISIBLE
            recyclerViewLv.visibility = View.VISIBLE
            seekbarFilterParent.visibility = View.VISIBLE

            tvFaceBeauty.setTextColor(resources.getColor(R.color.hn_color_greyishBrownTwo))
            lineFaceBeauty.visibility = View.INVISIBLE
            recyclerViewBeauty.visibility = View.INVISIBLE
            seekbarFaceParent.visibility = View.INVISIBLE
            // The slider is set 100 ms later, after the panel is visible. The size check covers
            // filters that are not loaded yet.
            seekbarFilterParent.postDelayed({
                if (selectFilterIndex < filters.size) {
                    seekbarFilter.setProgress(filters[selectFilterIndex].percent * 100)
                }
            }, 100)

        } else {
            tvFaceBeauty.setTextColor(resources.getColor(R.color.white))
            lineFaceBeauty.visibility = View.VISIBLE
            recyclerViewBeauty.visibility = View.VISIBLE
            seekbarFaceParent.visibility = View.VISIBLE

            tvFaceLv.setTextColor(resources.getColor(R.color.hn_color_greyishBrownTwo))
            lineFaceLv.visibility = View.INVISIBLE
            recyclerViewLv.visibility = View.INVISIBLE
            seekbarFilterParent.visibility = View.INVISIBLE
            // Restores the selected item's level after the same delay; going through
            // setBeautyLevel also sends it to the recorder again.
            seekbarFace.postDelayed({
                setBeautyLevel((beautyList[selectBeautyIndex].percent * 100).toInt())
            }, 100)
        }
    }

    /**
     * On API 21 and up, content is laid out under the status bar. On API 21–22 without the
     * permission check passing, the bar gets a solid colour; otherwise it is transparent.
     */
    override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !PermissionChecker.isGranted()) {
                window.statusBarColor = resources.getColor(R.color.color_statusbar1)
            } else {
                window.statusBarColor = Color.TRANSPARENT
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setSystemUiDark(false)
        }
    }

    /**
     * 10005 is the request code onClick passes to ChatCameraSendConfirmActivity.start. OK passes
     * the confirm screen's data on to this screen's caller and finishes. Cancel deletes the photo
     * already written to the path extra, creates an empty timestamped JPG in the avatar thumb
     * directory and stores that as the new path extra, so the next shot is written there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10005) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    setResult(Activity.RESULT_OK, data)
                    thisActivity().finish()
                }
                Activity.RESULT_CANCELED -> {
                    val path = intent.getStringExtra("path")
                    if (StringUtils.isNotEmpty(path)) {
                        val file = File(path)
                        if (file.exists()) {
                            file.delete()
                        }
                    }

                    var destination: File? = null
                    // 重新创建文件
                    try {
                        destination = File(
                            AppStorage.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB),
                            "IMG_" + System.currentTimeMillis() + ".jpg"
                        )
                        if (!destination.exists()) {
                            destination.createNewFile()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // destination is still null only if building the File threw; then the path
                    // extra keeps pointing at the deleted file.
                    if (destination == null) {
                        return
                    }

                    this.intent.putExtra("path", destination.absolutePath)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Compares the clicked view against the stored views one by one; the first match wins.
     */
    override fun onClick(v: View?) {
        when {
            v == closeView -> {
                finish()
            }
            v == filterView -> {
                showSettingPanel(true)
            }
            v == takeView || v == ivSettingTake -> {
                // The path is read at tap time, so a path replaced in onActivityResult after a
                // cancel is used for the next shot.
                val photoPath = intent.getStringExtra("path")
                val isNeedPreview = intent.getBooleanExtra("isNeedPreview", false)

                // 创建目标文件
                val destination = File(
                    FileUtils.getDirectory(18), System.currentTimeMillis().toString() + ".jpg"
                )

                // The recorder is given the temporary path and a callback. Code 0 leads to reading
                // and saving the image; any other code shows a toast asking to shoot again. The
                // saving runs inside runOnUiThread, so starting the confirm screen or finishing
                // happens on the main thread.
                camera?.setAudioTrack(destination.absolutePath) { code, _ ->
                    MDLog.e("wwww", "onTakePhotoComplete %d", code)
                    if (code == 0) {
                        runOnUiThread {
                            val bitmap =
                                BitmapPrivateProtocolUtil.getBitmap(destination.absolutePath)
                            try {
                                val newFile = File(photoPath)
                                if (!newFile.exists()) {
                                    newFile.createNewFile()
                                }
                                val bos = BufferedOutputStream(FileOutputStream(newFile))
                                // Saved as JPEG at quality 100. The returned Photo carries that
                                // path and the bitmap's size, sent as a one-item selectedPhotos
                                // list with isRaw false.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                                bos.flush()
                                bos.close()

                                val photo = Photo()
                                photo.tempPath = newFile.absolutePath
                                photo.width = bitmap.width
                                photo.height = bitmap.height
                                val photos = ArrayList<Photo>()
                                photos.add(photo)
                                val data = Intent()
                                data.putExtra("isRaw", false)
                                data.putParcelableArrayListExtra("selectedPhotos", photos)
                                if (isNeedPreview) {
                                    ChatCameraSendConfirmActivity.start(
                                        thisActivity(),
                                        data,
                                        10005
                                    )
                                } else {
                                    setResult(Activity.RESULT_OK, data)
                                    finish()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        ToastUtil.show("请重新拍照")
                    }
                }
            }
            v == beautyFaceView -> {
                showSettingPanel(false)
            }
            v == tvFaceLv -> {
                showSettingPanel(true)
            }
            v == tvFaceBeauty -> {
                showSettingPanel(false)
            }
            v == viewSetting -> {
                viewSetting.visibility = View.GONE
                parentTake.visibility = View.VISIBLE
            }
            // Resets whichever tab is showing. Filter tab: the selected filter goes to 0.5 (slider
            // 50), or to 0 for filter 0, and only the strength is sent again. Beauty tab:
            // setBalance and all four beauty calls get 0.4, every item's percent becomes 0.4, and
            // the slider shows 40.
            v == tvFaceReset -> {
                if (recyclerViewLv.visibility == View.VISIBLE) {
                    filters[selectFilterIndex].percent = DEFAULT_FILTER_PERCENT
                    if (selectFilterIndex == 0) {
                        filters[selectFilterIndex].percent = 0f
                    }

                    seekbarFilter.setProgress(filters[selectFilterIndex].percent * 100)
                    updateFilterEffect(true)
                } else {
                    camera?.setBalance(DEFAULT_BEAUTY_FACTOR, DEFAULT_BEAUTY_FACTOR)
                    camera?.setVignette(DEFAULT_BEAUTY_FACTOR)
                    camera?.setEyeLevel(DEFAULT_BEAUTY_FACTOR)
                    camera?.setContrastLevel(DEFAULT_BEAUTY_FACTOR)
                    camera?.setSkinLevel(DEFAULT_BEAUTY_FACTOR)

                    for (beauty in beautyList) {
                        beauty.percent = DEFAULT_BEAUTY_FACTOR
                    }
                    seekbarFace.setProgress(40f)
                }
            }
            // Chooses by recorder.isPreviewing. When it is true, the filter and beauty buttons are
            // hidden and all five levels are set to 0; otherwise the buttons return and each level
            // is restored from the stored percents with the same pairing as setBeautyLevel.
            // clearClips runs in both cases.
            v == cameraSwitch -> {
                val recorder = camera ?: return
                if (recorder.isPreviewing) {
                    cameraSwitch.setImageResource(R.drawable.ic_front_to_back)
                    filterView.visibility = View.GONE
                    beautyFaceView.visibility = View.GONE
                    recorder.setBeautyLevel(0f)
                    recorder.setVignette(0f)
                    recorder.setContrastLevel(0f)
                    recorder.setEyeLevel(0f)
                    recorder.setSkinLevel(0f)
                } else {
                    cameraSwitch.setImageResource(R.drawable.ic_back_to_front)
                    filterView.visibility = View.VISIBLE
                    beautyFaceView.visibility = View.VISIBLE
                    recorder.setBeautyLevel(filters[selectFilterIndex].percent)
                    recorder.setVignette(beautyMopi.percent)
                    recorder.setContrastLevel(beautySmallFace.percent)
                    recorder.setEyeLevel(beautyWhite.percent)
                    recorder.setSkinLevel(beautyBigEye.percent)
                }
                recorder.clearClips()
            }
        }
    }

    /**
     * Below API 21 the window is made fullscreen by flag. Keep-screen-on failures are only logged.
     * The init calls run in this order because initBeautyAndFilter uses the lists found in
     * initSettingView, and initCameraSdk uses seekbarFilter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT < 21) {
            val attrs = window.attributes
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.setAttributes(attrs)
        }
        try {
            WakeLockManager.getInstance().keepScreenOn(this)
        } catch (e: Exception) {
            MDLog.printErrStackTrace("VideoRecordAndEditActivity", e)
        }
        setContentView(R.layout.activity_feed_camera)


        initCameraViews()
        initSettingView()
        initBeautyAndFilter()
        bindClickListeners()

        // ensureResource returns whether resources are ready now. If they are, initCameraSdk runs
        // directly below. Otherwise the callback later runs initCameraSdk and resumeCameraPreview
        // once, and any exception inside it is dropped.
        val isReady = DynamicSoLoader.ensureResource(this, null) {
            try {
                if (!isInitialized) {
                    initCameraSdk()
                    resumeCameraPreview()
                    isInitialized = true
                }
            } catch (e: Exception) {

            }
        }

        if (isReady) {
            initCameraSdk()
        }
    }

    /**
     * Calls start and then release on the recorder after the base class is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        camera?.start()
        camera?.release()
    }

    /**
     * Calls switchCamera on the recorder each time the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        camera?.switchCamera()
    }

    /**
     * Prepares the preview again only if onStop ran before; see resumeCameraPreview.
     */
    override fun onResume() {
        super.onResume()
        resumeCameraPreview()
    }

    /**
     * Clearing isPreView lets the next onResume prepare again. This also removes the surface
     * callback, calls switchCamera and start on the recorder, and hides the surface view.
     */
    override fun onStop() {
        super.onStop()
        isPreView = false
        surfaceView.holder.removeCallback(this)
        camera?.switchCamera()
        camera?.start()
        surfaceView.visibility = View.GONE
    }

    /**
     * The holder is stored on every change. It is attached here only while initCameraSdk has not
     * attached one; if the recorder is still null, the stored holder waits for initCameraSdk.
     */
    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        surfaceHolder = holder
        if (!isSurfaceHolderSet) {
            camera?.setSurfaceHolder(holder)
            camera?.stopPreview()
            // 重置美颜效果
            resetBeautyDefaults()
        }
    }

    /**
     * Swipe-back is turned off for this screen.
     */
    override fun isSupportSwipeBack(): Boolean = false


    /**
     * Left empty because all surface work happens in surfaceChanged.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder?) {
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
    }
}
