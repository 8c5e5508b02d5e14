/*
 * Lets the user name and create a voice room, optionally tagged with their city. onCreate sets up
 * a transparent status bar, then getData reads the launch extras and fetches server config (title
 * suggestions, VIP flag). getAddress fills the location row from the cached location, and onCreate
 * wires the clicks. Tapping create first checks real-name status in getUserApprove, and only then
 * calls createRoom, which posts the title, mode and cityId, then hands off to the new room.
 * Location taps go through initPermissions and a fresh location update; a permanent denial opens
 * app settings and sets a flag that onResume uses to refresh the address later.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.AppEnv
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.MatchMakerResponse
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.bean.RenzhengBean
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.device.rom.PermissionChecker
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermission
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.permission.LocationPermissionHelper
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.settings.AppUtil
import com.pelrotia.matchmaker.view.LoadingDialog
import com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager
import kotlinx.android.synthetic.main.activity_create_voice_room.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap
import java.util.Random
import kotlin.jvm.JvmStatic

class CreateVoiceRoomActivity : AppCompatActivity() {

    /**
     * Sent as roomLocation in createRoom; stays empty until a location with a city is resolved,
     * and is reset to empty when a location has a province but no city.
     */
    private var cityId = ""
    /**
     * Set only when location permission is denied with no rationale and the user is sent to
     * settings. Nothing resets it, so every later onResume with permission granted requests a
     * location update.
     */
    private var isNeedtoChangeLocalTabName = false
    /**
     * Set to 2 when the server's vipRoomFlag is "1", otherwise 0, and only when tabPosition is 1.
     */
    private var roomFlag = 0
    private val widgetManager: PermissionWidgetManager = PermissionWidgetManager(this)
    /**
     * Starts empty, so randomTitle does nothing until checkMatchMaker returns titles.
     */
    private var friendRoomTitles: List<String> = ArrayList()
    private var isSurfaceSetHolder = false
    /**
     * These four factors default to 0.5 and are sent as strings by updateMirrorEffect.
     */
    private var bigEyeFactor = .5f
    private var thinFaceFactor = .5f
    private var skinSmoothingFactor = .5f
    private var skinWhitenFactor = .5f
    /**
     * Filled from the "roomMode" extra in getData; sent as the room mode, compared with
     * "superVoice" to choose the button label, and passed to RoomRouter.
     */
    private var roomMode = ""
    private var isNeedSuper = false


    companion object {
        @JvmStatic
        fun launch(activity: FragmentActivity, roomMode: String, isNeedSuper: Boolean = false) {
            // Refuses to open while RoomSession still holds a room view: it shows a toast asking
            // the user to leave the multi-person room first and starts nothing.
            if (RoomSession.getInstance().roomView != null) {
                ToastUtil.show("请先退出多人房间")
                return
            }
            val intent = Intent(activity, CreateVoiceRoomActivity::class.java)
            intent.putExtra("roomMode", roomMode)
            intent.putExtra("isNeedSuper", isNeedSuper)
            activity.startActivity(intent)
        }
    }

    /**
     * Both branches set the same default label; only a "superVoice" mode switches it to the super
     * voice room label. The two label methods differ only in roomFlag.
     */
    private fun superVoiceRoom() {
        roomFlag = 2
        btn_create_room.text = "创建语音房间"
        if (StringUtils.isEqual("superVoice", roomMode)) {
            btn_create_room.text = "开启超级语音交友房"
        }
    }

    /**
     * Posts the four factors and, on success, chains straight into createRoom. The loading dialog
     * stays up, because createRoom shows it again and dismisses it when its own request ends; on
     * failure it is dismissed here.
     */
    @SuppressLint("CheckResult")
    private fun updateMirrorEffect() {
        val map: MutableMap<String, String> = HashMap()
        map["action"] = "updateMirrorEffect"
        // String concatenation turns a factor of 0.5f into "0.5".
        map["bigEyeFactor"] = "" + bigEyeFactor
        map["thinFaceFactor"] = "" + thinFaceFactor
        map["skinSmoothingFactor"] = "" + skinSmoothingFactor
        map["skinWhitenFactor"] = "" + skinWhitenFactor
        LoadingDialog.showLoading(this)
        ApiHelper.getApiService().updateMirrorEffect(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe({
                    createRoom()
                }) {
                    ToastUtil.show("网络错误，请稍后重试")
                    LoadingDialog.dismissLoading()
                }
    }

    private fun commomVoiceRoom(roomUrl: String) {
        roomFlag = 0
        btn_create_room.text = "创建语音房间"
        if (StringUtils.isEqual("superVoice", roomMode)) {
            btn_create_room.text = "开启超级语音交友房"
        }
    }

    /**
     * Validates the title, posts the create request, and on success moves the user into the
     * returned room.
     */
    @SuppressLint("CheckResult")
    private fun createRoom() {
        if (StringUtils.isEmpty(ed_room_name.getText())) {
            ToastUtil.show("请填写房名名称")
            return
        }
        var roomName = ed_room_name.getText().toString()
        // Removes every newline from the title: for example "Room\nA" becomes "RoomA".
        roomName = roomName.replace("\\n".toRegex(), "")
        val map: MutableMap<String, String> = HashMap()
        map["action"] = "createRoom"
        map["title"] = roomName
        map["mode"] = roomMode
        map["roomType"] = "voice"
        map["roomLocation"] = cityId
        LoadingDialog.showLoading(this)
        // handleNoToast leaves error display to the error branch below, which shows the server
        // message for an ApiException and a generic network error for anything else.
        ApiHelper.getApiService().creatRoom(map)
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers()).subscribe({ roomResponse: RoomResponse ->
                    finish()
                    LoadingDialog.dismissLoading()
                    //如果房间id和新创建的房间id不同，则退出上一个房间
                    if (roomResponse.roomId != RoomSession.getInstance().roomId) {
                        RoomSession.getInstance().leaveRoom("0")
                    }

                    // "create_room" tells the router where this entry came from.
                    RoomRouter.gotoDatingRoom(this@CreateVoiceRoomActivity, roomResponse.roomId, roomMode, "create_room", "");
                }) {
                    if (it is ApiException) {
                        ToastUtil.show(it.getDisplayMessage())
                    } else {
                        ToastUtil.show("网络错误，请稍后重试")
                    }
                    LoadingDialog.dismissLoading()
                }
    }

    /**
     * Uses only the cached location and requests nothing. With permission granted but no usable
     * province ("未知"), the location row is hidden. Without permission, the row shows a smaller,
     * dimmed prompt to turn location on.
     */
    private fun getAddress() {
        if (LocationPermissionHelper.getInstance().checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            val locationResponse = UserManager.getCachedLocation()
            if (locationResponse?.province != null && "未知" != locationResponse.province.name) {
                var address = locationResponse.province.name
                // The city is appended only when its name differs from the province: "广东" with
                // "深圳" gives "广东·深圳", while "北京" with "北京" stays "北京".
                if (locationResponse.city != null && !StringUtils.isEqual(address, locationResponse.city.name)) {
                    address += "·" + locationResponse.city.name
                }
                tv_address.text = address
                tv_address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                // Full white for a resolved address, compared with "#99FFFFFF", which is white at
                // about 60% alpha, for the prompt.
                tv_address.setTextColor(Color.parseColor("#FFFFFF"))
                cityId = if (locationResponse.city == null) "" else locationResponse.city.id
            } else {
                ll_location.visibility = View.GONE
            }
        } else {
            tv_address.text = "开启定位"
            tv_address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            tv_address.setTextColor(Color.parseColor("#99FFFFFF"))
        }
    }

    @SuppressLint("CheckResult")
    private fun getData() {
        // launch always puts this extra; roomMode must be set before any label or create request
        // uses it.
        roomMode = intent.getStringExtra("roomMode")
        isNeedSuper = intent.getBooleanExtra("isNeedSuper", false)
        LoadingDialog.showLoading(this)
        // On error, only the loading dialog is dismissed; tv_random and the button keep their
        // layout defaults.
        ApiHelper.getApiService().checkMatchMaker("checkMatchMaker")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers()).subscribe({ matchMakerResponse: MatchMakerResponse? ->

                    if (matchMakerResponse != null) {
                        //随机
                        if (ListUtils.isNotEmpty(matchMakerResponse.friendRoomTitles)) {
                            friendRoomTitles = matchMakerResponse.friendRoomTitles
                            randomTitle()
                            tv_random.visibility = View.VISIBLE
                        } else {
                            tv_random.visibility = View.GONE
                        }
                        // The button label and roomFlag are adjusted only when the user's current
                        // tab position is 1.
                        if (UserManager.getInstance().tabPosition == 1) {
                            if (StringUtils.isEqual("1", matchMakerResponse.vipRoomFlag)) {
                                superVoiceRoom()
                            } else {
                                commomVoiceRoom(matchMakerResponse.vipRoomUrl)
                            }
                        }

                    }
                    LoadingDialog.dismissLoading()
                }) { throwable: Throwable? -> LoadingDialog.dismissLoading() }
    }


    /**
     * Gate for the create button: the room is created only when realStatus is exactly 1, otherwise
     * a toast explains that real-name verification is required. No loading dialog is shown here,
     * and errors are only printed.
     */
    private fun getUserApprove() {
        ApiHelper.getApiService().getUserApprove("getUserApprove")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers()).subscribe({ renzhengBean: RenzhengBean ->
                    renzhengBean.realPersonStatus
                    if (renzhengBean.realStatus != 1) {
                        ToastUtil.show("完成实名认证后可创建房间")
                    } else {
                        createRoom()
                    }
                }) { throwable: Throwable? -> throwable?.printStackTrace() }
    }


    /**
     * Special ROMs get their vendor permission page; others get the standard app-details screen
     * for this package. If either throws, it falls back to the installed-apps list, and a failure
     * there is swallowed.
     */
    private fun gotoAppDetailSetting() {
        try {
            if (PermissionChecker.isSpecialRom()) {
                AppUtil.gotoPermissionSetting(AppEnv.getContext())
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", AppEnv.getBasePackageName(), null)
                startActivity(intent)
            }
        } catch (e: Exception) {
            gotoInstalledAppList()
        }
    }

    private fun gotoInstalledAppList() {
        try {
            startActivity(Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS)) // 打开系统设置中所有程序安装界面
        } catch (ignore: Exception) {
        }
    }

    /**
     * If location is not yet granted, an event is posted to show a permission description before
     * the system prompt. Every result then hides it. Granted runs callBack; a denial without
     * rationale (permanently denied) sends the user to settings; a plain denial does nothing.
     */
    private fun initPermissions(callBack: () -> Unit) {
        if (!RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_LOCATION))
        }
        RxPermissions(this)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { permission: Permission ->
                    EventBus.getDefault().post(ShowPermissionDesc(false))
                    if (permission.granted) {
                        callBack.invoke()
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        isNeedtoChangeLocalTabName = true
                        gotoAppDetailSetting()
                    }
                }
    }

    private fun randomTitle() {
        if(ListUtils.isNotEmpty(friendRoomTitles)){
            // nextInt(size) yields 0 to size-1, so 3 titles give index 0, 1 or 2.
            val nextInt: Int = Random().nextInt(friendRoomTitles.size)
            ed_room_name.setText(friendRoomTitles[nextInt])

            // Moves the cursor to the end of the inserted title.
            ed_room_name.setSelection(ed_room_name.text.length)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are set before super.onCreate and setContentView. On 5.0 and above the
        // layout extends under a transparent status bar; older versions use the translucent status
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0 全透明实现
            val window = window
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            val window = window
            val layoutParams = window.getAttributes()
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or layoutParams.flags)
            window.setAttributes(layoutParams)
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_create_voice_room)

        iv_close_room.setOnClickListener { onBackPressed() }
        // getData runs before getAddress; both only fill views, and the location row may be hidden
        // by getAddress.
        getData()
        getAddress()
        tv_random.setOnClickListener { randomTitle() }
        // Creation always passes through the real-name check before createRoom.
        btn_create_room.setOnClickListener { getUserApprove() }

        ll_location.setOnClickListener {
            initPermissions {
                // Requests a fresh location, unlike getAddress's cached read. A null response, a
                // missing province or "未知" is treated as GPS being off, and a dialog offers to
                // open settings.
                UserManager.requestLocationUpdate { locationResponse ->
                    if (locationResponse?.province != null && "未知" != locationResponse.province.name) {
                        var address = locationResponse.province.name
                        if (locationResponse.city != null && !StringUtils.isEqual(address, locationResponse.city.name)) {
                            address += "·" + locationResponse.city.name
                        }
                        tv_address.text = address
                        tv_address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                        tv_address.setTextColor(Color.parseColor("#FFFFFF"))

                        cityId = if (locationResponse.city == null) "" else locationResponse.city.id

                    } else {
                        CommonDialogs2.showOneButtonDialog(this@CreateVoiceRoomActivity,
                                "您的GPS未开启",
                                "去开启",
                                object : CommonDialogs2.DialogActionListener {
                                    override fun positiveClick() {
                                        // Below 8.0, a manufacturer-specific location page is
                                        // opened; otherwise the system location source settings
                                        // are started from the application context, which needs
                                        // FLAG_ACTIVITY_NEW_TASK.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                            // 小于8.0
                                            MfrPermission.Location.gotoSetting(AppEnv.getContext())
                                        } else {
                                            // 大于等于8.0
                                            val action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                                            val intent = Intent(action)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            UserManager.getApp().startActivity(intent)
                                        }
                                    }

                                    override fun negativeClick() {}
                                })
                    }
                }
            }
        }
        // Attaches the permission widget manager to its entry view once the layout exists.
        widgetManager.setViewEnter(rl_widget_entry)
    }


    override fun onResume() {
        super.onResume()
        // Runs when returning from settings after a permanent denial, and only if permission is
        // now granted.
        if (isNeedtoChangeLocalTabName && LocationPermissionHelper.getInstance().checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            UserManager.requestLocationUpdate { locationResponse ->
                if (locationResponse.province != null) {
                    if ("未知" == locationResponse.province.name) {
                        ll_location.visibility = View.GONE
                    } else {

                        var address = locationResponse.province.name
                        if (locationResponse.city != null && !StringUtils.isEqual(address, locationResponse.city.name)) {
                            address += "·" + locationResponse.city.name
                        }
                        tv_address.text = address
                        tv_address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                        tv_address.setTextColor(Color.parseColor("#FFFFFF"))
                        cityId = if (locationResponse.city == null) "" else locationResponse.city.id
                    }
                }
            }
        }
    }


}
