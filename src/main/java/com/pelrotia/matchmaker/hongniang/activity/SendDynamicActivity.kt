/*
 * Lets the user compose a feed post from text of up to 150 characters, a three-column picture grid
 * and an optional location, then publishes it. The pictures live in selectedPhoto, which ends with
 * an add placeholder (mediaId -1, tempPath "-1") while fewer than nine entries exist. Publishing
 * copies the real paths into updatelist and uploads them one at a time: each upload result posts
 * message 0, and handleMessage then compresses and uploads the next file, gives up after repeated
 * failures, or calls sendFeed once every path has a guid in uplist. On success the created
 * FeedItemData goes back to the caller under "bean" with RESULT_OK.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talvetra.basechat.album.AlbumActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.AppStorage
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.LocationResponse
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.bean.Photo
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.bean.UpLoadImg
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.framework.file.MomoDir
import com.pelrotia.matchmaker.hongniang.adapter.DynamicPictureAdapter
import com.pelrotia.matchmaker.hongniang.bean.FeedItemData
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.permission.PermissionListener
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.LocationPermissionUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager
import image.compressor.core.ImageCompressor
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlinx.android.synthetic.main.activity_send_dynamic.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 发布动态 activity
 */
class SendDynamicActivity : HnBaseActivity(), PermissionListener {

    /**
     * Index into updatelist of the next picture to upload; it only moves on a successful upload,
     * so it also counts the guids gathered in the current attempt.
     */
    private var upIndex = 0
    //错误次数
    private var errorNumber = 0
    //图片列表
    private var selectedPhoto = ArrayList<Photo>()
    /**
     * Built in getIntentData over selectedPhoto; every later change to that list is followed by
     * notifyDataSetChanged.
     */
    private var mAdapter: DynamicPictureAdapter? = null
    /**
     * Display text "city·region" (for example city A and region B give "A·B"), kept so that
     * turning location back on can restore it without a new lookup.
     */
    private var location: String? = null
    //位置返回信息
    private var locationResponse: LocationResponse? = null
    //图片标识
    private var uplist = ArrayList<String>()
    /**
     * Paths of the real pictures only, with placeholders skipped; rebuilt before preview and
     * before publishing, and its order is the upload order.
     */
    private var updatelist = ArrayList<String>()

    /**
     * Created with this activity at construction; initView hands it rl_widget_entry.
     */
    private val widgetManager = PermissionWidgetManager(this)


    /**
     * Asks for camera, read storage and write storage permissions in sequence, posting a
     * description event before each one whose check on the permission comes back false.
     */
    private fun getPermission() {
        val rxPermission = RxPermissions(this)
        val cameraPermissionObservable = rxPermission.r(Manifest.permission.CAMERA)
        val readDataPermissionObservable =
            rxPermission.r(Manifest.permission.READ_EXTERNAL_STORAGE)
        val writeDataPermissionObservable =
            rxPermission.r(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (!rxPermission.j(Manifest.permission.CAMERA)) {
            //没获取到相机权限才要显示
            EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_CAMERA))
        }
        // Each flatMap hands the previous Permission to a helper, which returns the next request
        // observable to continue the chain.
        cameraPermissionObservable.flatMap {
            checkReadStoragePermission(
                rxPermission,
                readDataPermissionObservable,
                it
            )
        }.flatMap {
            checkWriteStoragePermission(
                rxPermission,
                writeDataPermissionObservable,
                it
            )
        }.subscribe(object : HnObserver<Any>() {
            // Any emission hides the description; only a Permission whose b flag is set opens the
            // camera.
            override fun onHnNext(o: Any) {
                EventBus.getDefault().post(ShowPermissionDesc(false))

                if (o is Permission) {
                    val permission = o
                    if (permission.b) {
                        gotoTakePhoto()
                    }
                }
            }
        })


    }

    /**
     * 获取读取文件权限
     */
    private fun checkReadStoragePermission(
        rxPermission: RxPermissions,
        readDataPermissionObservable: Observable<Permission>?,
        it: Permission
    ): ObservableSource<Permission>? {
        // When the camera result's b flag is set, the read-storage request becomes the next step;
        // otherwise the description is hidden and null is returned.
        if (it.b) {
            if (!rxPermission.j(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //没获取到存储权限才要显示
                EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE))
            }
            return readDataPermissionObservable

        } else {

            EventBus.getDefault().post(ShowPermissionDesc(false))
        }
        return null
    }

    /**
     * 获取写入文件权限
     */
    private fun checkWriteStoragePermission(
        rxPermission: RxPermissions,
        writeDataPermissionObservable: Observable<Permission>?,
        it: Permission
    ): ObservableSource<Permission>? {
        // Same step as checkReadStoragePermission, but it continues with the write-storage
        // request.
        if (it.b) {
            if (!rxPermission.j(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //没获取到存储权限才要显示
                EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE))
            }
            return writeDataPermissionObservable
        } else {
            EventBus.getDefault().post(ShowPermissionDesc(false))
        }
        return null
    }

    /**
     * 发布动态
     */
    @SuppressLint("CheckResult")
    private fun sendFeed() {
        // Runs only after every picture has been uploaded, so pics is a JSON array of guids in
        // upload order, e.g. ["g1","g2"].
        val params = HashMap<String, String>()
        params["action"] = "sendFeed"
        params["text"] = edit_text.text.toString()
        val pics = Gson().toJson(uplist)
        params["pics"] = pics
        // Location is sent only when a lookup result exists and the label is not the placeholder,
        // which is how switching location off drops it; province, city and region are each added
        // on their own, so a null region simply omits regionId and regionName.
        if (locationResponse != null && "添加地点" != tv_location.text.toString()) {
            val province = locationResponse!!.province
            if (province != null) {
                params["provinceId"] = province.id
                params["provinceName"] = province.name
            }
            val city = locationResponse!!.city
            if (city != null) {
                params["cityId"] = city.id
                params["cityName"] = city.name
            }
            val region = locationResponse!!.region
            if (region != null) {
                params["regionId"] = region.id
                params["regionName"] = region.name
            }
        }
        // Both outcomes dismiss the loading dialog that onToolbarMenuClick opened.
        ApiHelper.getApiService().sendFeed(params)
            .compose(ResponseTransformer.handleResult<FeedItemData>())
            .compose(TheadHelper.applySchedulers<FeedItemData>())
            .subscribe({
                this.onSendFeedSuccess(it)
            }, {
                this.onSendFeedError(it)
            })
    }

    /**
     * Hands the new feed item back to the caller and closes the screen.
     */
    private fun onSendFeedSuccess(data: FeedItemData?) {
        LoadingDialog.dismissLoading()
        val intent = Intent()
        intent.putExtra("bean", data)
        setResult(Activity.RESULT_OK, intent)
        ToastUtil.show("发布成功")
        finish()
    }

    /**
     * An ApiException shows the server's own message; any other error shows the generic failure
     * text.
     */
    private fun onSendFeedError(e: Throwable) {
        LoadingDialog.dismissLoading()
        if (e is ApiException) {
            ToastUtil.show(e.displayMessage)
        }else{
            ToastUtil.show("发布失败")
        }
    }

    /**
     * Sends 1 when the caller saw fine location granted and 0 otherwise; handleNoToast is used, so
     * the error path shows its own toast.
     */
    private fun requestLocationUpdate(isAgree: Boolean) {
        ApiHelper.getApiService().locationUpdate(if (isAgree) 1 else 0)
            .compose(ResponseTransformer.handleNoToast<LocationResponse>())
            .compose(TheadHelper.applySchedulers<LocationResponse>())
            .subscribe({
                this.onLocationUpdateSuccess(it)
            }, {
                this.onLocationUpdateError(it)
            })
    }

    /**
     * Stores and caches the result even when it has no city; the label changes only when a city is
     * present, but the button always switches to the close icon with tag 0.
     */
    private fun onLocationUpdateSuccess(response: LocationResponse?) {
        UserManager.saveLocationJson(Gson().toJson(response))
        locationResponse = response
        if (response?.city != null) {
            location =
                response.city!!.name + if (response.region != null) "·" + response.region!!.name else ""
            tv_location.text = location
        }
        close_btn.visibility = View.VISIBLE
        close_btn.setImageResource(R.drawable.close_x_dialog)
        close_btn.tag = 0
    }

    /**
     * Falls back to the add-location state, tag 1, which onCloseButtonClick and onLocationClick
     * treat as location off.
     */
    private fun onLocationUpdateError(e: Throwable) {
        ToastUtil.show("获取定位失败")
        close_btn.visibility = View.VISIBLE
        close_btn.setImageResource(R.drawable.ic_dynamic_allow)
        tv_location.text = "添加地点"
        close_btn.tag = 1
    }


    /**
     * Sends one picture as a multipart image/png part; the key puts a filename into the part
     * header, built from a two-character string from ChatMessageFactory.randomString.
     */
    @SuppressLint("CheckResult")
    private fun updateImage(imageFile: File?) {
        val map = HashMap<String, RequestBody>()
        val file = RequestBody.create(
            MediaType.parse("image/png"),
            imageFile
        )
        val key = "image\"; filename=\"" + ChatMessageFactory.randomString(2)
        map[key] = file
        ApiHelper.getApiService().upLoadImg(
            "0",
            "feed",
            UserManager.getToken(),
            ApiHelper.device_id,
            map
        ).compose(ResponseTransformer.handleNoToast<UpLoadImg>())
            .compose(TheadHelper.applySchedulers<UpLoadImg>())
            .subscribe({
                this.onUploadImageSuccess(it)
            }, {
                this.onUploadImageError(it)
            })

    }

    /**
     * Resetting errorNumber means the failure limit counts only consecutive failures; the guid is
     * stored before upIndex advances, and message 0 triggers the next step in handleMessage.
     */
    private fun onUploadImageSuccess(upLoadImg: UpLoadImg) {
        errorNumber = 0
        uplist.add(upLoadImg.guid)
        upIndex++
        handler.sendEmptyMessage(0)
    }

    /**
     * upIndex is left as it is, so the next message 0 retries the same picture; the Throwable
     * rides along in obj so the final toast can show its message.
     */
    private fun onUploadImageError(it: Throwable) {
        errorNumber++
        val message = Message()
        message.obj = it
        message.what = 0
        handler.sendMessage(message)
    }

    /**
     * Adds pictures returned by the camera screen: a trailing placeholder (id -1 and tempPath
     * "-1") is removed, the new pictures are appended, and a placeholder is added again if fewer
     * than nine entries remain. For example, 3 pictures plus placeholder and 2 new ones give 5
     * pictures plus placeholder.
     */
    private fun updatePhoto(photos: ArrayList<Photo>) {
        if (ListUtils.isEmpty(photos)) {
            return
        }
        if (selectedPhoto[selectedPhoto.size - 1].id.toInt() == -1) {
            if (selectedPhoto[selectedPhoto.size - 1].tempPath == "-1") {
                selectedPhoto.removeAt(selectedPhoto.size - 1)
            }
        }
        selectedPhoto.addAll(photos)

        if (selectedPhoto.size < 9) {
            val photo = Photo()
            photo.mediaId = -1
            photo.tempPath = "-1"
            selectedPhoto.add(photo)
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Uses the pictures passed in by startForResult or startFromFragment, or an empty list, and
     * appends the add placeholder when there are fewer than nine.
     */
    private fun getIntentData() {
        selectedPhoto = intent?.getParcelableArrayListExtra("selectedPhotos") ?: ArrayList()
        if (selectedPhoto.size < 9) {
            val photo = Photo()
            photo.mediaId = -1
            photo.tempPath = "-1"
            selectedPhoto.add(photo)
        }
        val gridLayoutManager = GridLayoutManager(this, 3)
        grid_view.layoutManager = gridLayoutManager
        mAdapter = DynamicPictureAdapter(
            R.layout.hongniang_interact_picture_item,
            selectedPhoto
        )
        grid_view.adapter = mAdapter

        // Clicks on a grid cell open the preview at that position.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            onPictureItemClick(
                adapter,
                view,
                position
            )
        }
        // onAdd offers camera, album or cancel; onDelete asks for confirmation before removing a
        // picture.
        mAdapter?.setListener(object : DynamicPictureAdapter.PictureActionListener {
            override fun onAdd() {
                val actionSheetDialog = ActionSheetDialog(
                    thisActivity(),
                    arrayOf("拍照", "从相册选取", "取消")
                )
                actionSheetDialog.setTitle("")
                showDialog(actionSheetDialog)
                actionSheetDialog.setItemListener { position -> handlePictureMenu(position) }
            }

            override fun onDelete(position: Int) {
                CommonDialogs2.showCommonDialog(
                    this@SendDynamicActivity,
                    "",
                    "要删除这张照片吗？",
                    "取消",
                    "删除",
                    object : CommonDialogs2.DialogActionListener {
                        // This callback performs the delete. Removing the position only when it is
                        // still within the list guards against a list that changed while the
                        // dialog was open.
                        override fun negativeClick() {
                            if (position < selectedPhoto.size) {
                                // With nine entries and a real picture in the last slot the grid
                                // is full with no placeholder, so after the removal a placeholder
                                // is inserted at index 8 to bring the add cell back; otherwise a
                                // placeholder is already there and only the picture goes.
                                if (selectedPhoto.size == 9 && (selectedPhoto[8].id != -1L && !StringUtils.isEqual(
                                        selectedPhoto[8].tempPath,
                                        "-1"
                                    ))
                                ) {
                                    selectedPhoto.removeAt(position)
                                    val photo = Photo()
                                    photo.mediaId = -1
                                    photo.tempPath = "-1"
                                    selectedPhoto.add(8, photo)
                                } else {
                                    selectedPhoto.removeAt(position)
                                }
                                mAdapter?.notifyDataSetChanged()
                            }
                        }

                        override fun positiveClick() {

                        }
                    })
            }
        })
    }

    /**
     * 0 takes a photo, 1 opens the album, and any other choice (cancel) does nothing.
     */
    private fun handlePictureMenu(which: Int) {
        //相机
        if (which == 0) {
            getPermission()
        } else if (which == 1) {
            if (!RxPermissions(thisActivity())
                    .j(Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                //没获取到存储权限才要显示
                EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE))
            }
            // If write storage is not yet held this returns false and starts the request;
            // onPermissionGranted then opens the album through AlbumActivity.start instead.
            if (requestPermission(
                    1001,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                )
            ) {
                // Room left in the grid: with 4 pictures plus placeholder the size is 5, so 10 - 5
                // = 5 more may be picked; with only the placeholder (size 1), or when the last
                // entry is not a placeholder, the limit is 9.
                val maxSelectNumber =
                    if (selectedPhoto[selectedPhoto.size - 1].id.toInt() == -1)
                        if (selectedPhoto[selectedPhoto.size - 1].tempPath == "-1" && selectedPhoto.size != 1) 10 - selectedPhoto.size else 9
                    else
                        9
                AlbumActivity.startForResult(thisActivity(), null, maxSelectNumber, false)
            }
        }
    }

    /**
     * The placeholder is always last, so the clicked position of a real picture matches its index
     * in updatelist.
     */
    private fun onPictureItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        updatelist.clear()
        for (photo in selectedPhoto) {
            if (photo.id.toInt() == -1 && photo.tempPath == "-1") {
                continue
            }
            updatelist.add(photo.tempPath)
        }
        FeedImagePreviewActivity.start(this@SendDynamicActivity, updatelist, position, -1)
    }


    /**
     * 更新位置信息
     */
    private fun requestPermission() {
        // Shows the location description when the check is false, then asks LocationPermissionUtil
        // for a location; the callback updates the same state as onLocationUpdateSuccess.
        if (!RxPermissions(this).j(Manifest.permission.ACCESS_FINE_LOCATION)) {
            //没获取到定位权限才要显示
            EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_LOCATION))
        }
        LocationPermissionUtil.requestLocation(
            0,
            thisActivity(),
            object : LocationPermissionUtil.LocationCallback {


                override fun onLocation(response: LocationResponse?) {
                    UserManager.saveLocationJson(Gson().toJson(response))
                    locationResponse = response
                    if (locationResponse?.city != null) {
                        location =
                            response?.city?.name + if (response?.region != null) "·" + response.region!!.name else ""
                        tv_location.text = location
                    }
                    close_btn.visibility = View.VISIBLE
                    close_btn.setImageResource(R.drawable.close_x_dialog)
                    close_btn.tag = 0
                }
            })


    }

    /**
     * Creates an empty IMG_<millis>.jpg file for the camera screen. If building the File throws,
     * file stays null and the camera is not opened; if only createNewFile throws, the path is
     * still passed on. Request code 102 is the one onActivityResult handles.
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

        if (file == null) {
            return
        }
        FeedCameraActivity.start(this@SendDynamicActivity, file.absolutePath, 102)
    }

    /**
     * Sets up the toolbar publish button, the location controls, the character counter and the
     * widget entry.
     */
    private fun initView() {
        setTitle("发布动态")
        setBackButtonVisible(false)
        toolbar_menu.setBackgroundResource(R.drawable.bg_toolbar_menu)
        toolbar_menu.text = "发布动态"

        toolbar_menu.setOnClickListener { this.onToolbarMenuClick(it) }
        close_btn.setOnClickListener { this.onCloseButtonClick(it) }
        tv_location.setOnClickListener { this.onLocationClick(it) }
        edit_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Text longer than 150 is cut back to 150 and the cursor moved to the end; setText
            // fires this callback again with length 150, so a 160-character paste ends showing
            // "150/150".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.length > 150) {
                        edit_text.setText(s.subSequence(0, 150))
                        edit_text.setSelection(150)
                    }
                    tv_length.text = if (s.length >= 150) "150/150" else "${s.length}/150"
                } else {
                    tv_length.text = "0/150"
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        widgetManager.setViewEnter(rl_widget_entry)
    }

    /**
     * Ignores rapid repeat taps, rebuilds the path list and starts the upload chain with message
     * 0; with no real picture it only warns that at least one picture is required.
     */
    private fun onToolbarMenuClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        updatelist.clear()
        for (photo in selectedPhoto) {
            if (photo.id.toInt() == -1 && photo.tempPath == "-1") {
                continue
            }
            updatelist.add(photo.tempPath)
        }
        if (ListUtils.isNotEmpty(updatelist)) {
            LoadingDialog.showLoadingDialog(this, "", false)
            handler.sendEmptyMessage(0)
        } else {
            ToastUtil.show("动态至少包括一张图片哦")
        }
    }

    /**
     * Tag 0 means location is shown: a confirmation dialog appears, and its negativeClick switches
     * to the placeholder with tag 1. Tag 1 restores the cached text, or starts a new lookup when
     * none is cached.
     */
    private fun onCloseButtonClick(view: View) {
        if (close_btn.tag == 0) {
            CommonDialogs2.showCommonDialogCancelable(this, null,
                "确认关闭定位，关闭以后附近的人将不会看到你的动态", "不关闭", "仍然关闭", object : CommonDialogs2.DialogActionListener {
                    override fun negativeClick() {
                        close_btn.setImageResource(R.drawable.ic_dynamic_allow)
                        tv_location.text = "添加地点"
                        close_btn.tag = 1
                    }

                    override fun positiveClick() {

                    }

                }, true)
        } else {
            if (!StringUtils.isEmpty(location)) {
                tv_location.text = location
                close_btn.setImageResource(R.drawable.close_x_dialog)
                close_btn.tag = 0
            } else {
                requestPermission()
            }
        }
    }

    /**
     * Acts only while the placeholder text is shown, with the same restore-or-lookup choice as the
     * tag 1 branch of onCloseButtonClick.
     */
    private fun onLocationClick(view: View) {
        if ("添加地点" == tv_location.text.toString()) {
            if (!StringUtils.isEmpty(location)) {
                tv_location.text = location
                close_btn.setImageResource(R.drawable.close_x_dialog)
                close_btn.tag = 0
            } else {
                requestPermission()
            }
        }
    }


    /**
     * Request code 1000 opens the camera; every other code, including the 1001 album request,
     * opens the album.
     */
    override fun onPermissionGranted(requestCode: Int) {
        EventBus.getDefault().post(ShowPermissionDesc(false))
        if (requestCode == 1000) {
            gotoTakePhoto()
        } else {
            AlbumActivity.start(this@SendDynamicActivity, null)
        }
    }

    /**
     * One step of the upload state machine, driven by message 0 from publish, upload success and
     * upload failure.
     */
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        if (msg != null && msg.what == 0) {
            // Drops any other pending message 0 so only one upload step runs at a time.
            handler.removeMessages(0)
            // errorNumber only goes up on consecutive failures, so the chain stops on the third
            // one in a row (counts 1 and 2 still retry).
            if (errorNumber > 2) {
                val s = msg.obj
                var message = "发布失败"
                if (s is ApiException) {
                    message = s.displayMessage
                }
                ToastUtil.show(message)
                errorNumber = 0
                // upIndex and uplist are reset together, so a later attempt starts from the first
                // picture with an empty guid list.
                upIndex = 0
                uplist.clear()
                LoadingDialog.dismissLoading()
                return
            }
            // Compression runs in a coroutine off the main thread; updateImage then subscribes
            // through applySchedulers.
            GlobalScope.launch {
                //图片上传
                if (updatelist.size > upIndex) {
                    //压缩
                    val fileGif = ImageCompressor.compress(
                        thisActivity(),
                        File(updatelist[upIndex])
                    )
                    updateImage(fileGif)
                } else {
                    // sendFeed runs only when every path has a guid, so a run that skipped an
                    // upload cannot publish a short pics list.
                    if (updatelist.size == uplist.size) {
                        sendFeed()
                    }
                }

            }
        }
    }

    /**
     * Left empty; this screen has nothing to reload.
     */
    override fun reloadData() {

    }

    /**
     * 请求权限
     *
     * @param requestCode 权限请求的识别码
     * @param permissions 申请的权限
     */
    fun requestPermission(
        requestCode: Int,
        permissions: Array<String>?
    ): Boolean {
        // Returns true only when all the given permissions are already held (a null array counts
        // as empty); otherwise it starts a request and returns false, and the result comes back
        // through the PermissionListener callbacks.
        if (!permissionHelper.hasPermissions(*permissions.orEmpty())) {
            permissionHelper.requestPermissions(
                this, permissions, requestCode
            )
            return false
        }
        return true
    }


    /**
     * Hides the permission description once the request is denied.
     */
    override fun onPermissionDenied(requestCode: Int) {
        EventBus.getDefault().post(ShowPermissionDesc(false))
    }


    @SuppressLint("CheckResult", "SetTextI18n")
    fun upDateLoaction() {
        // The grant state is read once here and passed to requestLocationUpdate when setLocation
        // invokes its callback.
        val permissionResult = RxPermissions(this).j(Manifest.permission.ACCESS_FINE_LOCATION)

        ApiHelper.getInstance().setLocation {
            requestLocationUpdate(permissionResult)
        }

    }


    /**
     * Hides the permission description when the request is canceled.
     */
    override fun onPermissionCanceled(requestCode: Int) {
        EventBus.getDefault().post(ShowPermissionDesc(false))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the camera screen (request 102) with RESULT_OK are used; their
        // selectedPhotos list goes into the grid.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            val isRaw = data!!.getBooleanExtra("isRaw", false)
            val pictures = data.getParcelableArrayListExtra<Photo>("selectedPhotos")

            updatePhoto(pictures!!)
        }
    }

    /**
     * Back does not close the screen on its own: negativeClick on the confirmation dialog
     * finishes, and positiveClick keeps the user editing.
     */
    override fun onBackPressed() {
        CommonDialogs2.showCommonDialogCancelable(this, null,
            "发布动态可以让大家更了解你，取消后可能会错过缘分。确认放弃发布吗？", "继续发布", "错过缘分", object : CommonDialogs2.DialogActionListener {
                override fun negativeClick() {
                    thisActivity().finish()
                }

                override fun positiveClick() {


                }

            }, true)
    }

    /**
     * The layout must be set before getIntentData and initView, because both reach views through
     * the synthetic properties. With fine location already granted a lookup starts at once;
     * otherwise the add-location state with tag 1 is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_dynamic)
        getIntentData()
        initView()
        //已经允许获取位置权限
        if (RxPermissions(this).j(Manifest.permission.ACCESS_FINE_LOCATION)) {

            upDateLoaction()
        } else {
            close_btn.visibility = View.VISIBLE
            close_btn.setImageResource(R.drawable.ic_dynamic_allow)
            tv_location.text = "添加地点"
            close_btn.tag = 1
        }
        EventLogger.logSimpleClick("p_news_release")
    }


    /**
     * Both launchers put the same extras and start this screen for a result, so the caller gets
     * the new feed item in its own onActivityResult under the request code it passed.
     */
    companion object {

        fun startForResult(
            activity: Activity, isRaw: Boolean, selectedPhoto: ArrayList<Photo>, requestCode: Int
        ) {
            val intent = Intent(activity, SendDynamicActivity::class.java)
            intent.putExtra("isRaw", isRaw)
            intent.putParcelableArrayListExtra("selectedPhotos", selectedPhoto)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startFromFragment(
            fragment: Fragment, isRaw: Boolean, selectedPhoto: ArrayList<Photo>, requestCode: Int
        ) {
            val intent = Intent(fragment.activity, SendDynamicActivity::class.java)
            intent.putExtra("isRaw", isRaw)
            intent.putParcelableArrayListExtra("selectedPhotos", selectedPhoto)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
