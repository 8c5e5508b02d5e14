/*
 * Shows a dialog that offers to create a voice room and lists the rooms in the bean's
 * `manageRoomList`. The companion `showDialog` puts a `CreateRoomBean` into the arguments and
 * attaches a `PermissionWidgetManager` before showing. `initView` looks up the views, `initData`
 * reads the bean and fills a horizontal list, and `initListener` wires the clicks. Tapping the
 * voice-room entry chains an audio permission observable into a location one, posting EventBus
 * events along the way. A `Permission` whose `b` is true then dismisses the dialog and either
 * opens `ChoiceSuperRoomDialog` or launches `CreateVoiceRoomActivity`.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.framework.utils.StatusBarUtil
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.LocationResponse
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.hongniang.activity.CreateVoiceRoomActivity
import com.pelrotia.matchmaker.hongniang.adapter.AdminListAdapter
import com.pelrotia.matchmaker.hongniang.bean.CreateRoomBean
import com.pelrotia.matchmaker.hongniang.bean.RoomAdminManageBean
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.LocationPermissionUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

class CreateRoomDialogFragment : BaseDialogFragment(){

    /**
     * The view fields stay null until `initView` assigns them, and the other methods reach them
     * through safe calls, so they do nothing if run earlier.
     */
    private var llVoiceRoom: LinearLayout? = null
    private var tvAdmin: TextView? = null
    private var recyList: RecyclerView? = null
    private var rootView:ViewGroup? = null
    /**
     * Assigned only in the non-empty branch of `initData`, so any other use when the list is empty
     * throws.
     */
    private lateinit var adapter: AdminListAdapter
    /**
     * `showDialog` sets this before the fragment is shown so that `initView` can hand it the
     * widget entry view; it stays null if the fragment is built another way.
     */
    var widgetManager: PermissionWidgetManager? = null
    /**
     * Copied from the arguments in `initData` and read later by the permission subscriber to
     * choose where to go.
     */
    private var createRoomBean: CreateRoomBean? = null

    /**
     * Subscribes to the RECORD_AUDIO observable; only when its `Permission` has `b` true does
     * `flatMap` switch to the ACCESS_FINE_LOCATION observable, whose emission reaches `onHnNext`.
     */
    private fun goCreateAudioRoom() {
        val rxPermissions = RxPermissions(this)
        val cameraObservable: Observable<Permission> = rxPermissions.r(Manifest.permission.RECORD_AUDIO)
        val cameraObservable1: Observable<Permission> = rxPermissions.r(Manifest.permission.ACCESS_FINE_LOCATION)
        // The audio description event is posted only when `j` gives false for RECORD_AUDIO, and it
        // goes out before the chain is subscribed.
        if (!rxPermissions.j(Manifest.permission.RECORD_AUDIO)) {
            EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_RECORD_AUDIO))
        }
        // The location request only follows once the audio permission is granted
        cameraObservable.flatMap{
            // Shows toasts or a location request only when `b` is false.
            handPermission(it)
            if (it.b){
                if (!rxPermissions.j(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_LOCATION))
                }
                return@flatMap cameraObservable1
            }else{
                EventBus.getDefault().post(ShowPermissionDesc(false))
                return@flatMap null
            }
        }.subscribe(object : HnObserver<Any>() {
            override fun onHnNext(o: Any) {
                // Acts only on `Permission` emissions and posts `ShowPermissionDesc(false)` for
                // each one, whatever `b` is.
                if (o is Permission) {
                    val bus = EventBus.getDefault()
                    bus.post(ShowPermissionDesc(false))
                    handAudioPermission(o)
                    if (o.b) {
                        dismiss()

                        // Example: flag "1" with switch 1 opens the super-room chooser. Flag "1"
                        // with switch 0 falls through to a launch with false. Flag "0" launches
                        // with true. The `return` leaves only `onHnNext`.
                        if (StringUtils.equals(createRoomBean?.superRoomFlag, "1")
                            && createRoomBean != null && createRoomBean!!.superRoomSwitch == 1){
                            val fragment = ChoiceSuperRoomDialog()
                            val bundle = Bundle()
                            bundle.putSerializable("createRoomBean", createRoomBean)
                            fragment.arguments = bundle
                            fragment.showDialog(requireActivity().supportFragmentManager)
                            return
                        }

                        activity?.let {
                            // The last argument is true only when `superRoomFlag` equals "0".
                            CreateVoiceRoomActivity.launch(it,"friend", StringUtils.equals(
                                createRoomBean?.superRoomFlag, "0"))
                        }
                    }
                }
            }
        })
    }


    override fun initData() {
        // The bean must be present under this key, because the non-null cast throws otherwise.
        val createRoomBean = requireArguments()
            .getSerializable("createRoomBean") as CreateRoomBean

        this.createRoomBean = createRoomBean
        // With an empty list, the header and list are hidden and `adapter` is never created.
        if (createRoomBean.manageRoomList.isEmpty()){
            recyList?.visibility = View.GONE
            tvAdmin?.visibility = View.GONE
        }else{
            tvAdmin?.visibility = View.VISIBLE
            recyList?.visibility = View.VISIBLE
            adapter = AdminListAdapter(ArrayList(), true)
            recyList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyList?.adapter = adapter
            adapter.setNewData(createRoomBean.manageRoomList)
            // Status 0 keeps the dialog open and shows a toast. Any other status dismisses it and
            // routes to the item's `roomId` with fixed source tags.
            adapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as RoomAdminManageBean.ManageRoomListBean
                if (item.status == 0){
                    ToastUtil.show("超房权限已失效，无法进入房间")
                }else {
                    dismiss()
                    activity?.let {
                        RoomRouter.gotoDatingRoom(it, item.roomId, "superVoice", "host_roomlist", "")
                    }
                }
            }
        }
    }

    override fun initListener() {
        // The voice-room entry starts the permission chain instead of opening a screen directly.
        llVoiceRoom?.setOnClickListener{

            goCreateAudioRoom()
        }
        // A click that reaches the root view without being consumed by a child closes the dialog.
        rootView?.setOnClickListener{
            dismiss()
        }

    }

    override fun initView(view: View?) {
        llVoiceRoom = view?.findViewById(R.id.ll_voice_room)
        tvAdmin = view?.findViewById(R.id.tv_admin_by_me)
        // The root and widget-entry ids come from the `com.pelrotia.xintian` resource class, not
        // this module's `R`.
        rootView = view?.findViewById(com.pelrotia.xintian.R.id.dialog_root_view) as ViewGroup?
        recyList = view?.findViewById(R.id.recy_list)

        val ll = view?.findViewById<RelativeLayout>(com.pelrotia.xintian.R.id.rl_widget_entry)
        // Top padding equals the status bar height, which pushes the widget entry below the status
        // bar.
        ll?.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)

        // Does nothing when no manager was attached.
        widgetManager?.setViewEnter(ll)

    }

    override fun setContentView(inflater: LayoutInflater): View {

        // With a null parent, the layout's root `layout_` attributes are not applied.
        return inflater.inflate(R.layout.layout_create_room_dialog, null)
    }


    /**
     * Handles only cases where `b` is false. If `c` is true, it toasts for audio or location. If
     * `c` is false, location starts `LocationPermissionUtil.requestLocation` and audio toasts.
     * Other permission names are ignored.
     */
    fun handAudioPermission(permission: Permission) {
        if (!permission.b) {
            if (permission.c) {
                if (Manifest.permission.RECORD_AUDIO == permission.name) {
                    ToastUtil.show("请打开录音权限")
                } else if (Manifest.permission.ACCESS_FINE_LOCATION == permission.name) {
                    ToastUtil.show("请打开定位权限")
                }
            }else{
                if (Manifest.permission.ACCESS_FINE_LOCATION == permission.name) {
                    // The callback body is empty, so any location response is dropped.
                    LocationPermissionUtil.requestLocation(1, activity, object: LocationPermissionUtil.LocationCallback {
                        override fun onLocation(response: LocationResponse?) {

                        }

                    })
                }else if (Manifest.permission.RECORD_AUDIO == permission.name){
                    ToastUtil.show("请打开录音权限")
                }
            }
        }
    }

    /**
     * Uses the same branching as `handAudioPermission`, with CAMERA added to both branches.
     */
    fun handPermission(permission: Permission) {
        if (!permission.b) {
            if (permission.c){
                if (Manifest.permission.CAMERA == permission.name) {
                    ToastUtil.show("请打开相机权限")
                } else if (Manifest.permission.RECORD_AUDIO == permission.name) {
                    ToastUtil.show("请打开录音权限")
                } else if (Manifest.permission.ACCESS_FINE_LOCATION == permission.name) {
                    ToastUtil.show("请打开定位权限")
                }
            }else{
                if (Manifest.permission.ACCESS_FINE_LOCATION == permission.name) {
                    LocationPermissionUtil.requestLocation(1, activity, object: LocationPermissionUtil.LocationCallback {
                        override fun onLocation(response: LocationResponse?) {

                        }

                    })
                }else if (Manifest.permission.CAMERA == permission.name) {
                    ToastUtil.show("请打开相机权限")
                } else if (Manifest.permission.RECORD_AUDIO == permission.name) {
                    ToastUtil.show("请打开录音权限")
                }
            }
        }
    }


    companion object{

        /**
         * Exposed as a static method for Java callers. With a null activity, the fragment is built
         * but never shown.
         */
        @JvmStatic
        fun showDialog(activity: FragmentActivity?, createRoomBean: CreateRoomBean?) {
            val fragment = CreateRoomDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("createRoomBean", createRoomBean)
            fragment.arguments = bundle
            if (activity != null) {
                fragment.widgetManager = PermissionWidgetManager(activity)
                fragment.showDialog(activity.supportFragmentManager)
            }
        }

    }
}
