/*
 * Manages a photo album laid out as nine slots: the user can drag photos to reorder them, delete
 * them, preview them, add new ones from the camera or a picker, and on leaving the final order is
 * reported back. initData pads the incoming photos into selectedPhotos. The adapter and the drag
 * callback are built from that list, and the steps that change the album edit it and then call
 * notifyDataSetChanged. Adding a photo runs a permission chain, then the camera or the picker,
 * then onActivityResult, which loads uploadPhotos and posts message 1 to handler. onHandleMessage,
 * uploadImage and addNewPhoto2 then pass control through that message one photo at a time until
 * updatePhotoWall writes the results into empty slots. Back press goes through uploadPhotoOrder,
 * which sets the result and finishes.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.basechat.album.AlbumActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.AppDirs
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.PersonPhotoBean
import com.pelrotia.matchmaker.bean.Photo
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.bean.UpLoadImg
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.framework.file.MomoDir
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.FeedCameraActivity
import com.pelrotia.matchmaker.hongniang.activity.FeedImagePreviewActivity
import com.pelrotia.matchmaker.hongniang.adapter.ItemTouchHelperCallback
import com.pelrotia.matchmaker.hongniang.adapter.PersonPhotoListener
import com.pelrotia.matchmaker.hongniang.adapter.PhotoPublishAdapter
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.permission.PermissionListener
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import image.compress.core.ImageCompressor
import io.reactivex.Observable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * 相册编辑
 */
class AlbumEditActivity : HnBaseActivity(), PermissionListener {
    private var photoAdapter: PhotoPublishAdapter? = null
    private var touchHelper: ItemTouchHelper? = null
    private var toolbar_menu: TextView? = null
    private var root_scroll: androidx.core.widget.NestedScrollView? = null
    private var rv_photos: RecyclerView? = null
    /**
     * Padded to nine entries by initData, and deletePhoto appends a blank after each removal so
     * the count stays at nine; a slot whose guid and imgUrl are both empty counts as empty.
     */
    private var selectedPhotos: ArrayList<PersonPhotoBean> = arrayListOf()
    private var isEditStatus = false //是否处于编辑状态
    /**
     * Filled from the result list in onActivityResult; cleared by updatePhotoWall or when a batch
     * is abandoned after too many failures.
     */
    private var uploadPhotos: ArrayList<Photo> = arrayListOf() //待压缩图片
    /**
     * Gains one guid each time addNewPhoto2 succeeds, so guidList[i] belongs to uploadPhotos[i]
     * when updatePhotoWall pairs them.
     */
    private var guidList: ArrayList<String> = arrayListOf() //上传成功的guid
    /**
     * Index into uploadPhotos of the photo being processed; it only advances after addNewPhoto2
     * succeeds, so a failed compress or upload repeats the same photo.
     */
    private var uploadIndex = 0
    /**
     * Counts consecutive failures across compression, upload and the add call, and is reset to 0
     * only on a successful add; once it passes 2 the whole batch is dropped.
     */
    private var errorCount = 0
    /**
     * Read from the "from_scene" extra, with -1 when absent, and only used in the show event.
     */
    private var fromScene: Int = -1

    companion object {
        /**
         * Opens the editor for a result; the extra keys must match the ones initData reads, and
         * the edited list comes back under "selectedPhotos" in the caller's onActivityResult.
         */
        fun start(
            activity: Activity,
            selectedPhotos: ArrayList<PersonPhotoBean>,
            requestCode: Int,
            fromScene: Int,
        ) {
            val intent = Intent(activity, AlbumEditActivity::class.java).apply {
                putExtra("selectedPhotos", selectedPhotos)
                putExtra("from_scene", fromScene)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * initData must run before initView, because the adapter is built from the list that initData
     * fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.album_edit_layout)
        initData()
        initView()
        initListener()
    }

    override fun setupTitleBar() {
    }

    /**
     * Every permission outcome posts ShowPermissionDesc(false); a grant with request code 1000
     * goes to the camera, and any other granted code opens AlbumActivity.
     */
    override fun onPermissionGranted(requestCode: Int) {
        EventBus.getDefault().post(ShowPermissionDesc(false))
        if (requestCode == 1000) {
            gotoTakePhoto()
            return
        }
        AlbumActivity.start(this, null)
    }

    override fun onPermissionDenied(requestCode: Int) {
        EventBus.getDefault().post(ShowPermissionDesc(false))
    }

    override fun onPermissionCanceled(requestCode: Int) {
        EventBus.getDefault().post(ShowPermissionDesc(false))
    }

    private fun initData() {
        val mSelectedPhotos = intent.getParcelableArrayListExtra<PersonPhotoBean>("selectedPhotos")
        fromScene = intent.getIntExtra("from_scene", -1)
        // The third logged value is "0" when the incoming list is null or empty and "1" otherwise.
        if (ListUtils.isEmpty(mSelectedPhotos)) {
            StatUtil.logStateEvent(
                "album_edit_show",
                fromScene.toString(),
                "0",
                "",
                "",
                ""
            )
        } else {
            StatUtil.logStateEvent(
                "album_edit_show",
                fromScene.toString(),
                "1",
                "",
                "",
                ""
            )
        }
        //补全9张图
        var index = 0
        // Trace: for incoming [A, X, B] where X has an empty guid, index 0 adds A, index 1 skips X
        // and index 2 adds B. Indexes 3 onward add blanks until the size reaches 9, giving A, B
        // and seven blanks. Incoming entries beyond the ninth kept one are never read, and an
        // entry is kept on a non-empty guid alone.
        while (this.selectedPhotos.size < 9) {
            if (mSelectedPhotos != null && mSelectedPhotos.size > 0) {
                if (index < mSelectedPhotos.size) {
                    if (StringUtils.isNotEmpty(mSelectedPhotos[index].guid)) {
                        this.selectedPhotos.add(mSelectedPhotos[index])
                    }
                } else {
                    this.selectedPhotos.add(PersonPhotoBean().apply {
                        guid = ""
                        imgUrl = ""
                    })
                }
                index++
            } else {
                this.selectedPhotos.add(PersonPhotoBean().apply {
                    guid = ""
                    imgUrl = ""
                })
            }
        }
    }

    private var touchCallback: ItemTouchHelperCallback? = null
    private fun initView() {
        setCommonRightButtonEnable(false)
        root_scroll = findViewById(R.id.root_scroll)
        toolbar_menu = findViewById(com.pelrotia.xintian.R.id.toolbar_menu)
        rv_photos = findViewById(R.id.rv_photos)

        photoAdapter = PhotoPublishAdapter(R.layout.item_person_album, selectedPhotos)
        touchCallback = ItemTouchHelperCallback(selectedPhotos, photoAdapter)
        touchHelper = ItemTouchHelper(touchCallback!!)
        touchHelper?.attachToRecyclerView(rv_photos)
        rv_photos?.adapter = photoAdapter

        // The edit menu is shown only when at least one slot has a guid or an imgUrl, so an
        // all-blank album opens with it hidden.
        for (photo in selectedPhotos) {
            if (StringUtils.isNotEmpty(photo.guid) || StringUtils.isNotEmpty(photo.imgUrl)) {
                toolbar_menu?.visibility = View.VISIBLE
                break
            }
        }
    }

    private fun initListener() {
        photoAdapter?.setListener(object : PersonPhotoListener {
            override fun onPhotoClick(
                viewHolder: RecyclerView.ViewHolder?,
                personPhotoBean: PersonPhotoBean?,
                position: Int
            ) {
                // A drag starts for any holder whose layoutPosition differs from
                // selectedPhotos.size.
                if (viewHolder!!.layoutPosition != selectedPhotos.size) {
                    touchHelper?.startDrag(viewHolder)
                }
            }

            override fun onPhotoSetCover(personPhotoBean: PersonPhotoBean?, position: Int) {
                StatUtil.logStateEvent(
                    "album_edit_delete_click",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
                //删除图片
                CommonDialogs2.showSmallDialog(this@AlbumEditActivity,
                    "删除照片",
                    "确定从相册中删除该照片吗？",
                    "取消",
                    "确定",
                    object : CommonDialogs2.DialogActionListener {
                        // Deletion runs from this negativeClick callback. It shows the loading
                        // dialog first so that deletePhoto's request callbacks can dismiss it;
                        // positiveClick does nothing.
                        override fun negativeClick() {
                            LoadingDialog.showLoading(this@AlbumEditActivity)
                            deletePhoto(position)
                        }

                        override fun positiveClick() {
                        }
                    })
            }

            override fun onPhotoDelete(personPhotoBean: PersonPhotoBean?, position: Int) {
                //查看图片
                val urlList: ArrayList<String> = arrayListOf()
                // Only slots with a non-empty imgUrl are collected, in slot order, and position is
                // passed on unchanged.
                for (photo in selectedPhotos) {
                    if (StringUtils.isNotEmpty(photo.imgUrl)) {
                        urlList.add(photo.imgUrl)
                    }
                }
                FeedImagePreviewActivity.startWithScene(
                    this@AlbumEditActivity,
                    urlList,
                    position,
                    -1,
                    2
                )
            }

            override fun onPhotoRemoved(position: Int) {
                StatUtil.logStateEvent(
                    "album_edit_add_click",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
                //选择图片来源
                val albumList =
                    arrayOf<String>("拍照", "从相册选取", "取消")
                val dialog = ActionSheetDialog(getBaseActivity(), albumList)
                dialog.setTitle("")
                showDialog(dialog)
                // Item 0 starts the camera permission chain and item 1 the storage chain for the
                // picker; any other index, including the third item, does nothing.
                dialog.setItemListener { index ->
                    when (index) {
                        0 -> {
                            requestTakePhotoPermission()

                        }
                        1 -> {
                            requestAlbumPermission()

                        }
                    }
                }
            }

        })
        // isEditStatus records which label and which adapter delete mode are currently set, so
        // each tap flips all three together.
        toolbar_menu?.setOnClickListener {
            if (isEditStatus) {
                toolbar_menu?.text = "编辑"
                photoAdapter?.setDeleteMode(false)
                isEditStatus = false
            } else {
                toolbar_menu?.text = "完成"
                photoAdapter?.setDeleteMode(true)
                isEditStatus = true
            }
        }
    }

    /**
     * 申请相册权限
     */
    private fun requestAlbumPermission() {
        val rxPermission = RxPermissions(this)
        val mPermissionRequestRead = rxPermission.r(Manifest.permission.READ_EXTERNAL_STORAGE)
        val mPermissionRequestWrite =
            rxPermission.r(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Read access comes first. Only after it is granted does the chain switch to the write
        // observable, and the Permission for write is what reaches the subscriber.
        mPermissionRequestRead
            .flatMap { permission: Permission ->
                checkStoragePermission(mPermissionRequestWrite, permission)
            }
            .subscribe(object : HnObserver<Any?>() {
                override fun onHnNext(o: Any?) {
                    if (o is Permission) {
                        val permission = o
                        if (permission.granted) {
                            var size = 0
                            // Counts slots with an empty imgUrl and passes that count to
                            // AlbumActivity; for example, four filled slots give 5.
                            for (photo in selectedPhotos) {
                                if (StringUtils.isEmpty(photo.imgUrl)) {
                                    size++
                                }
                            }
                            AlbumActivity.startForResult(
                                getBaseActivity(),
                                null,
                                size,
                                false
                            )
                        } else {
                            ToastUtil.show("无存储权限")
                        }
                    }
                }
            })
    }

    private fun checkStoragePermission(
        observable1: Observable<*>?,
        permission: Permission
    ): Observable<*>? {
        // Hands back the next observable in the chain when the previous permission was granted; on
        // denial it shows a toast and returns null instead.
        val observable: Observable<*>?
        if (permission.granted) {
            observable = observable1
        } else {
            ToastUtil.show("无存储权限")
            observable = null
        }
        return observable
    }

    /**
     * 申请拍照权限
     */
    private fun requestTakePhotoPermission() {
        val rxPermission = RxPermissions(this)
        val mPermissionRequestCamera =
            rxPermission.r(Manifest.permission.CAMERA)
        val mPermissionRequestRead = rxPermission.r(Manifest.permission.READ_EXTERNAL_STORAGE)
        val mPermissionRequestWrite =
            rxPermission.r(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The three permissions are taken in order: camera, then read, then write. Each check
        // method decides whether to move on, so the subscriber sees the write Permission only
        // after camera and read were both granted.
        mPermissionRequestCamera
            .flatMap { permission: Permission ->
                checkCameraPermission(
                    mPermissionRequestRead, permission
                )
            }
            .flatMap { permissionRead ->
                checkWritePermission(mPermissionRequestWrite, permissionRead as Permission)
            }
            .subscribe(object : HnObserver<Any?>() {
                override fun onHnNext(o: Any?) {
                    if (o is Permission) {
                        val permission = o
                        if (permission.granted) {
                            gotoTakePhoto()
                        } else {
                            ToastUtil.show("无存储权限")
                        }
                    }
                }
            })
    }

    private fun checkCameraPermission(
        observable2: Observable<*>?,
        permission: Permission
    ): Observable<*>? {
        // Continues to the read observable when camera access was granted; otherwise it shows a
        // toast and yields null.
        val observable: Observable<*>?
        if (permission.granted) {
            observable = observable2
        } else {
            ToastUtil.show("无拍照权限")
            observable = null
        }
        return observable
    }

    private fun checkWritePermission(
        observableWrite: Observable<*>?,
        permissionWrite: Permission
    ): Observable<*>? {
        val observable: Observable<*>?
        observable = if (permissionWrite.granted) {
            observableWrite
        } else {
            ToastUtil.show("无存储权限")
            null
        }
        return observable
    }

    /**
     * 图片上传
     */
    @SuppressLint("CheckResult")
    private fun uploadImage(file: File) {
        // Called from onHandleMessage's coroutine with the compressed file, and the part is always
        // labelled image/png. The map key places randomString(2) after the text image"; filename="
        // so that value follows the part name.
        val map = HashMap<String, RequestBody>()


        var bodyLogin = "image\"; filename=\"" + ChatMessageFactory.randomString(2)
        val requestFile = RequestBody.create(MediaType.parse("image/png"), file)

        map[bodyLogin] = requestFile

        ApiHelper.getApiService().upLoadImg(
            "1",
            "avatar",
            UserManager.getToken(),
            ApiHelper.device_id,
            map
        )
            .compose(ResponseTransformer.handleNoToast())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ upLoadImg: UpLoadImg ->
                if (StringUtils.isEmpty(upLoadImg.guid)) {
                    // A reply with an empty guid is treated like a network error. errorCount grows
                    // and message 1 carries an ApiException, so onHandleMessage either retries the
                    // same uploadIndex or abandons the batch once the count passes 2.
                    errorCount++
                    val msg = Message.obtain()
                    msg.obj = ApiException(0, "GUID为空")
                    msg.what = 1
                    handler.sendMessage(msg)
                } else {
                    // Hands the guid to addNewPhoto2, whose success is what advances the queue.
                    addNewPhoto2(upLoadImg.guid)
                }
            }, {
                errorCount++
                val msg = Message.obtain()
                msg.obj = it
                msg.what = 1
                handler.sendMessage(msg)
            })

    }


    /**
     * Expects guidList to hold one guid per entry of uploadPhotos, in the same order, and enough
     * empty slots after the first empty one.
     */
    private fun updatePhotoWall() {
        if (ListUtils.isEmpty(uploadPhotos)) {
            return
        }
        var startIndex = 0
        // Finds the first slot with an empty imgUrl. Example: with slots 0–3 filled and two
        // uploads, startIndex becomes 4, and slots 4 and 5 receive guidList[0] and guidList[1],
        // each with the photo's tempPath as its image. Later slots are overwritten consecutively
        // whether or not they were empty.
        while (StringUtils.isNotEmpty(selectedPhotos[startIndex].imgUrl)) {
            startIndex++
        }
        var index = 0
        for (photoBean in uploadPhotos) {
            selectedPhotos[startIndex] = PersonPhotoBean(guidList[index], photoBean.tempPath)
            startIndex++
            index++
        }

        toolbar_menu?.visibility = View.VISIBLE
        photoAdapter?.notifyDataSetChanged()
        uploadPhotos.clear()
        guidList.clear()
    }


    private fun uploadPhotoOrder() {
        val sbGuid = StringBuilder("")
        var count = 0
        if (ListUtils.isNotEmpty(selectedPhotos)) {
            // Joins the guids in the current slot order, which reflects any drags. Example: slots
            // a, blank, b give "a,b" and count 2.
            for (photo in selectedPhotos) {
                if (StringUtils.isNotEmpty(photo.guid)) {
                    count++
                    if (StringUtils.isEmpty(sbGuid.toString())) {
                        sbGuid.append(photo.guid)
                    } else {
                        sbGuid.append(",").append(photo.guid)
                    }
                }
            }
        }
        StatUtil.logStateEvent(
            "album_edit_save_click",
            "",
            "",
            "",
            count.toString(),
            ""
        )
        // When no slot has a guid, changeOrder is not called and an empty list is returned
        // straight away.
        if (StringUtils.isEmpty(sbGuid.toString())) {
            val intent = Intent()
            intent.putParcelableArrayListExtra(
                "selectedPhotos",
                arrayListOf<Parcelable>()
            )
            setResult(Activity.RESULT_OK, intent)
            finish()
            return
        }

        ApiHelper.getApiService().changeOrder(sbGuid.toString())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                // ec 0 means success, and the returned list holds only non-blank slots in their
                // current order. Any other code shows em and leaves the activity open.
                val jsonObject = JSONObject(it)
                val errorCode = jsonObject.optInt("ec")
                val errorMsg = jsonObject.optString("em")
                if (errorCode == 0) {
                    val intent = Intent()
                    val selectedPhotos = arrayListOf<PersonPhotoBean>()
                    for (photo in this.selectedPhotos) {
                        if (StringUtils.isNotEmpty(photo.imgUrl) || StringUtils.isNotEmpty(photo.guid)) {
                            selectedPhotos.add(photo)
                        }
                    }
                    intent.putParcelableArrayListExtra("selectedPhotos", selectedPhotos)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    ToastUtil.show(errorMsg)
                }
            }, {
                ToastUtil.show("上传失败")
            })
    }

    /**
     * 上传相册
     */
    private fun addNewPhoto2(guid: String) {
        // On ec 0 it resets errorCount, records the guid, advances uploadIndex and posts message 1
        // so onHandleMessage takes the next photo. A failure retries the same guid while
        // errorCount stays at 2 or below, so two earlier upload failures plus one failed add
        // already reach 3 and drop the batch.
        ApiHelper.getApiService().addNewPhoto(guid)
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                val jsonObject = JSONObject(it)
                val errorCode = jsonObject.optInt("ec")
                val errorMsg = jsonObject.optString("em")
                if (errorCode == 0) {
                    errorCount = 0
                    guidList.add(guid)
                    uploadIndex++
                    handler.sendEmptyMessage(1)
                } else {
                    //上传失败
                    errorCount++
                    if (errorCount > 2) {
                        ToastUtil.show(errorMsg)
                        errorCount = 0
                        uploadIndex = 0
                        uploadPhotos.clear()
                        guidList.clear()
                        LoadingDialog.dismissLoading()
                    } else {
                        addNewPhoto2(guid)
                    }
                }
            }, {
                //上传失败
                errorCount++
                if (errorCount > 2) {
                    ToastUtil.show(if (it is ApiException) it.displayMessage else "上传失败")
                    errorCount = 0
                    uploadIndex = 0
                    uploadPhotos.clear()
                    guidList.clear()
                    LoadingDialog.dismissLoading()
                } else {
                    addNewPhoto2(guid)
                }
            })

    }


    /**
     * 删除相册
     */
    private fun deletePhoto(selectedIndex: Int) {
        if (selectedIndex >= 0 && selectedIndex < selectedPhotos.size) {
            // The server is sent that slot's guid, and the slot changes locally only once ec is 0.
            ApiHelper.getApiService().deletePersonPhoto(selectedPhotos[selectedIndex].guid)
                .compose(TheadHelper.applySchedulers())
                .subscribe({
                    LoadingDialog.dismissLoading()
                    val jsonObject = JSONObject(it)
                    val errorCode = jsonObject.optInt("ec")
                    val errorMsg = jsonObject.optString("em")
                    if (errorCode == 0) {
                        // Removing the slot and then appending a blank keeps nine slots and moves
                        // every later photo up one position.
                        selectedPhotos.removeAt(selectedIndex)
                        photoAdapter?.notifyDataSetChanged()
                        selectedPhotos.add(PersonPhotoBean().apply {
                            guid = ""
                            imgUrl = ""
                        })
                        photoAdapter?.notifyDataSetChanged()
                        // When no slot holds a photo any more, the menu is hidden and edit mode is
                        // left, matching the rule initView uses to show the menu.
                        var noData: Boolean = true
                        for (photo in selectedPhotos) {
                            if (StringUtils.isNotEmpty(photo.imgUrl) || StringUtils.isNotEmpty(photo.guid)) {
                                noData = false
                                break
                            }
                        }
                        if (noData) {
                            toolbar_menu?.text = "编辑"
                            toolbar_menu?.visibility = View.GONE
                            isEditStatus = false
                            photoAdapter?.setDeleteMode(false)
                            photoAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        ToastUtil.show(errorMsg)
                    }
                }, {
                    LoadingDialog.dismissLoading()
                    ToastUtil.show("上传失败")
                })
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data returns before the codes are checked. Only request code 102 with RESULT_OK
        // starts an upload; 102 is also the code that gotoTakePhoto passes to FeedCameraActivity.
        if (data == null) {
            return
        }
        if (requestCode == 102 && resultCode == RESULT_OK) {
            //上传相册
            uploadPhotos = data.getParcelableArrayListExtra("selectedPhotos")
            // Both counters are reset so that a new batch never inherits progress or failures from
            // an earlier one.
            uploadIndex = 0
            errorCount = 0
            LoadingDialog.showLoading(this)
            handler.sendEmptyMessage(1)
        }
    }


    /**
     * 拍照
     */
    private fun gotoTakePhoto() {
        var imagePathFile: File? = null
        try {
            // The file name is IMG_ plus the current milliseconds with .jpg, placed in the
            // directory AppDirs returns. If creating it throws, the stack trace is printed and the
            // path is still used once the File object exists; only a failure to build the File
            // leaves it null, and then nothing opens.
            imagePathFile = File(
                AppDirs.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB), ("IMG_" + System.currentTimeMillis()).toString() + ".jpg"
            )
            if (!imagePathFile.exists()) {
                imagePathFile.createNewFile()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (imagePathFile == null) {
            return
        }
        val imagePath = imagePathFile.absolutePath
        FeedCameraActivity.start(this, imagePath, 102)
    }

    override fun onHandleMessage(msg: Message?) {
        super.onHandleMessage(msg)
        if (msg != null && msg.what == 1) {
            // Three or more failures drop the batch: the message text comes from an ApiException
            // when msg.obj carries one, and the queue and loading dialog are cleared.
            if (errorCount > 2) {
                var errorMsg = "上传失败"
                if (msg.obj is ApiException) {
                    errorMsg = (msg.obj as ApiException).displayMessage
                }
                ToastUtil.show(errorMsg)
                errorCount = 0
                uploadIndex = 0
                uploadPhotos.clear()
                guidList.clear()
                LoadingDialog.dismissLoading()
                return
            }
            if (uploadIndex < uploadPhotos.size) {
                // Compression and upload start on GlobalScope, off the main thread. An exception
                // counts as a failure and reposts message 1, so the same photo is tried again.
                GlobalScope.launch {
                    try {
                        val file = File(uploadPhotos[uploadIndex].tempPath)
                        val tempFile = ImageCompressor
                            .compress(getBaseActivity(), file)
                        uploadImage(tempFile)
                    } catch (e: Exception) {
                        errorCount++
                        val retryMsg = Message.obtain()
                        retryMsg.obj = e
                        retryMsg.what = 1
                        handler.sendMessage(retryMsg)
                    }
                }
            } else {
                // Reached once uploadIndex equals the size; for an empty uploadPhotos
                // updatePhotoWall returns at once and only the loading dialog is dismissed.
                updatePhotoWall()
                LoadingDialog.dismissLoading()
            }
        }
    }

    override fun onBackPressed() {
        // super is not called, so the screen closes only through the finish calls inside
        // uploadPhotoOrder; if changeOrder reports an error or fails, the user stays here.
        uploadPhotoOrder()
    }

}
