/*
 * Runs the screen that creates a family or edits an existing one, and collects a name, a
 * declaration, an avatar and, when creating, a location. onCreate binds the ViewModel, fills the
 * address from the cached location, wires the listeners, and switches to edit mode when a
 * FamilyReponse extra is present. The avatar flow runs from the action sheet through the
 * permission check to the camera (103) or the album (101), then to crop (102) into a cache file,
 * then to compression and upload, and it ends by storing the returned guid. The shared fields
 * mGuid, the three region ids and familyResponse drive both setNetEnable, which enables the submit
 * button, and createRoom, which validates the form and sends it to the ViewModel.
 */
package com.pelrotia.matchmaker.hongniang.activity.createrealfa

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import com.talvetra.momo.android.view.CircleImageView
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.CacheDirs
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyReponse
import com.pelrotia.matchmaker.bean.LocationResponse
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityCreateFamliyBinding
import com.pelrotia.matchmaker.framework.file.MomoDir
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.utils.FileUriHelper
import com.pelrotia.matchmaker.hongniang.utils.ImageCompressor
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog
import com.pelrotia.matchmaker.imageloader.ImageLoader
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.permission.PermissionListener
import com.pelrotia.matchmaker.permission.PermissionManager
import com.pelrotia.matchmaker.util.Analytics
import com.pelrotia.matchmaker.util.LocationHelper

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody

class CreateFamliyActivity : BaseMVVMActivity<ActivityCreateFamliyBinding, CreateFamliyViewModel>(), PermissionListener {
    companion object {
        /**
         * Opens the screen in create mode: no extra is attached, so familyResponse stays null
         * after onCreate.
         */
        fun startCreateFamily(activity: Activity) {
            val intent = Intent(activity, CreateFamliyActivity::class.java)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startEditFamily(activity: Activity, reponse: FamilyReponse?, requestCode: Int) {
            reponse ?: return
            val intent = Intent(activity, CreateFamliyActivity::class.java)
            intent.putExtra("familyResponse", reponse)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Crop output file; a new one named by the current milliseconds plus .jpg is made for each
     * album or camera result.
     */
    private var mImageFile: File? = null
    /**
     * Server id of the avatar; empty means no avatar for both createRoom and setNetEnable, and in
     * edit mode it starts as the existing avatar value.
     */
    private var mGuid: String? = null
    /**
     * Ticker that animates the upload progress bar; it is disposed when the upload succeeds or
     * fails, and in onDestroy.
     */
    private var mSubscribe: Disposable? = null
    /**
     * Non-null means edit mode: it hides the address row, skips the location check, and sends
     * familyId to updateProfileFamily.
     */
    private var familyResponse: FamilyReponse? = null
    private fun createImageFile() {
        try {
            mImageFile = File(CacheDirs.getDirectory(MomoDir.TALVETRA_AVATAR_THUMB), System.currentTimeMillis().toString() + ".jpg")
            mImageFile!!.createNewFile()
        } catch (e1: Exception) {
            // A failure here shows a toast that asks for storage permission instead of throwing.
            ToastUtil.showWithDuration("无法读取图片，请在设置中打开\"存储权限\"", Toast.LENGTH_SHORT)
        }
    }

    private fun createRoom() {
        // Checks run in a fixed order (avatar, name, declaration, location), and only the first
        // missing item is toasted.
        if (mGuid.isNullOrEmpty()) {
            ToastUtil.show("请上传家族头像")
            return
        }
        if (getViewModel().familyName.value.isNullOrEmpty()) {
            ToastUtil.show("请输入家族名称")
            return
        }

        if (getViewModel().famliyDes.value.isNullOrEmpty()) {
            ToastUtil.show("请填写家族宣言")
            return
        }
        // The location is required only when creating, because edit mode hides the address row and
        // never sends region ids.
        if (familyResponse == null && cityId.isEmpty()) {
            ToastUtil.show("请开启定位，获取家族位置")
            return
        }

        val params = HashMap<String, Any>()
        params["name"] = getViewModel().familyName.value!!
        params["desc"] = getViewModel().famliyDes.value!!
        params["icon"] = mGuid!!
        // When familyResponse is set, the update path sends familyId; otherwise the create path
        // adds the three region ids, which may be empty strings only if the location check above
        // was bypassed.
        familyResponse?.let { reponse ->
            Analytics.logEvent("familydata_modify_confirm")
            params["familyId"] = reponse.familyId
            getViewModel().updateProfileFamily(params)
        } ?: let {
            Analytics.logEvent("createfamily_data_create")
            params["provinceId"] = provinceId
            params["cityId"] = cityId
            params["regionId"] = regionId
            getViewModel().createRoom(params)
        }

    }

    private fun getAddress() {
        // Uses only an already granted permission and the location cached in UserManager; it never
        // prompts the user here.
        if (PermissionManager.getInstance().hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            UserManager.getLocation()?.let {
                val city = it.city
                // Returns early when the city is missing or its name equals the marker for an
                // unknown city, which leaves the ids empty.
                if (city == null || "未知" == it.city.name) {
                    return@let
                }
                // With province "A" and city "B" the result is "A·B"; when the province and city
                // share the name "C" and the region is "D" it becomes "C·D", and with no region
                // just "C".
                val addr =
                        if (it.city.name != it.province.name) "${it.province?.name}·${it.city?.name}"
                        else it.region?.let { region -> "${it.city?.name}·${region.name}" } ?: run { "${it.city.name}" }
                getViewModel().familyAddress.value = addr
                // Missing ids become "", which setNetEnable and createRoom treat as no location.
                cityId = it.city?.id ?: ""
                provinceId = it.province?.id ?: ""
                regionId = it.region?.id ?: ""
            }
        }
    }

    private fun initListener() {
        findViewById<ToolBarView>(R.id.toolbar_create_famliy).setOnBackClickListener {
            // The return event is logged only in edit mode.
            if (familyResponse != null) {
                Analytics.logEvent("familydata_modify_return")
            }
            finish()
        }
        getBinding().setHandler(object : CreateFamilyActivity.ClickProxy {
            override fun onAvatarClick() {
                showSelectAvata()
            }

            override fun onSubmitClick() {
                createRoom()
            }

            override fun onAreaClick() {
                // Location is requested only while no city id is known; once one is set, further
                // clicks do nothing.
                if (cityId.isEmpty()) {
                    Analytics.logEvent("createfamily_data_area")
                    LocationHelper.requestLocation(2, getThisActivity(), object : LocationHelper.LocationCallback {
                        override fun onLocationResult(info: LocationResponse?) {
                            // Shows the address and re-checks the button only when the city has a
                            // non-empty name, using the same formatting as getAddress.
                            info?.city?.let {
                                if (StringUtils.isNotEmpty(it.name)) {
                                    val addr =
                                            if (it.name != info.province.name) "${info.province.name}·${it.name}"
                                            else info.region?.let { region -> "${info.city?.name}·${region.name}" }
                                                    ?: run { "${it.name}" }
                                    getViewModel().familyAddress.value = addr
                                    cityId = info.city?.id ?: ""
                                    setNetEnable()
                                }
                            }
                            // Stores the ids whenever any result arrives, even with an empty city
                            // name, but does not re-check the button in that case.
                            info?.run {
                                cityId = info.city?.id ?: ""
                                provinceId = info.province?.id ?: ""
                                regionId = info.region?.id ?: ""
                            }
                        }
                    })
                }
            }
        })
        // Both watchers re-run setNetEnable after every edit, so the button tracks the current
        // text.
        findViewById<EditText>(R.id.tv_family_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setNetEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        findViewById<EditText>(R.id.tv_family_des).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setNetEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

    }

    private fun setNetEnable() {
        // Repeats the createRoom checks but reads the EditText text directly; the first failing
        // check disables the button.
        if (familyResponse == null && cityId.isEmpty()) {
            getViewModel().btEnable.value = false
            return
        }
        if (findViewById<EditText>(R.id.tv_family_name).text.isNullOrEmpty()) {
            getViewModel().btEnable.value = false
            return
        }
        if (findViewById<EditText>(R.id.tv_family_des).text.isNullOrEmpty()) {
            getViewModel().btEnable.value = false
            return
        }
        if (mGuid.isNullOrEmpty()) {
            getViewModel().btEnable.value = false
            return
        }
        getViewModel().btEnable.value = true

    }

    /**
     * Region ids come from getAddress or the area click and are sent as-is when creating; "" means
     * unknown.
     */
    private var cityId = ""
    private var provinceId = ""
    private var regionId = ""


    /**
     * Camera output target; it is read back on result 103 and cleared after the crop result 102.
     */
    var photoUri: Uri? = null

    private fun showSelectAvata() {
        // Position 0 opens the camera and 1 the album; 2 matches no branch, so it only closes the
        // choice.
        val alertDialog = ActionSheetDialog(this, arrayOf("拍照", "从相册选取", "取消"), 1)
        alertDialog.setTitle("")
        showDialog(alertDialog)
        alertDialog.setItemListener { position ->
            when (position) {
                // If a permission is missing the request starts and nothing opens now;
                // onPermissionGranted resumes with the same code.
                0 -> if (requetPerssion(1000, Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // From Android N the camera app writes through a content Uri, so read and
                    // write grants are added.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    photoUri = FileUriHelper.createPhotoUri()
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    startActivityForResult(intent, 103)
                }
                1 -> if (requetPerssion(1001, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startActivityForResult(FileUriHelper.getAlbumIntent(), 101)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun updateImage(iFile: File) {
        findViewById<ProgressBar>(R.id.progressbar_upload).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_upload).progress = 10
        // Advances the progress bar every 100 ms until the upload ends
        mSubscribe = Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribe { l ->
                    findViewById<ProgressBar>(R.id.progressbar_upload).progress = (l.toString() + "").toInt()
                }
        val imageUri = Uri.fromFile(iFile)
        val imgPath = imageUri?.path
        if (TextUtils.isEmpty(imgPath)) {
            return
        }
        if (BitmapFactory.decodeFile(imgPath) != null) {
            val images = ImageCompressor.compressImage(imgPath, getThisActivity())
            if (!TextUtils.isEmpty(images))
                upLoadAvatar(File(images))
            else {
                findViewById<ProgressBar>(R.id.progressbar_upload).visibility = View.GONE
                ToastUtil.show("上传失败,请重试")
            }
        } else {
            val handler = Handler()
            handler.postDelayed({
                val images = ImageCompressor.compressImage(imgPath, getThisActivity())
                if (!TextUtils.isEmpty(images))
                    upLoadAvatar(File(images))
                else {
                    findViewById<ProgressBar>(R.id.progressbar_upload).visibility = View.GONE
                    ToastUtil.show("上传失败,请重试")
                }

            }, 1000)

        }
    }

    private fun upLoadAvatar(imgFile: File) {
        val fileParams = HashMap<String, RequestBody>()
        // The part name carries the file name for the multipart header
        fileParams["image\"; filename=\"" + System.currentTimeMillis()] = RequestBody.create(MediaType.parse("image/png"), imgFile)
        // Uploads the compressed file as a multipart part using the user token and device id, with
        // response handling and scheduling applied by the two compose steps.
        val observable = ApiHelper.getApiService()
                .upLoadImg("1", "avatar", UserManager.getToken(), ApiHelper.device_id, fileParams)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
        // Both outcomes stop the ticker and hide the bar; only success stores the guid and
        // re-checks the submit button.
        observable.subscribe({
            mSubscribe?.apply {
                if (!isDisposed) {
                    this.dispose()
                }
            }
            findViewById<ProgressBar>(R.id.progressbar_upload).visibility = View.GONE
            ToastUtil.show("图片上传成功")
            mGuid = it.guid
            setNetEnable()
        }, {
            mSubscribe?.apply {
                if (!isDisposed) {
                    this.dispose()
                }
            }
            findViewById<ProgressBar>(R.id.progressbar_upload).visibility = View.GONE
            ToastUtil.show("上传失败,请重试")
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, which leaves the previous avatar and mGuid
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            101, 103 -> {
                // Every album or camera result gets a fresh crop target, so earlier crop files are
                // not reused.
                createImageFile()
                if (!mImageFile!!.exists()) {
                    return
                }

                // The camera result comes through photoUri because EXTRA_OUTPUT was set; the album
                // result comes through data.
                val imageUri = if (requestCode == 103) photoUri else data!!.data
                imageUri?.let {
                    startActivityForResult(FileUriHelper.getCropIntent(imageUri, mImageFile), 102)
                }
            }
            102 -> {
                photoUri = null
                // After cropping, the file is shown as the preview, the replace icon appears, and
                // the upload starts; mGuid changes only when the upload succeeds.
                mImageFile?.let {
                    ImageLoader.loadFile(getThisActivity(), it, findViewById<CircleImageView>(R.id.iv_avatar_famliy))
                    findViewById<CircleImageView>(R.id.iv_avatar_famliy).setBackgroundColor(0)
                    findViewById<ImageView>(R.id.iv_repalce).visibility = View.VISIBLE
                    updateImage(it)
                } ?: ToastUtil.show("截取头像失败")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getAddress and initListener run before the extra is read, so the cached location is
        // filled in edit mode too.
        getBinding().setViewModel(getViewModel())
        getAddress()
        initListener()
        familyResponse = intent?.getSerializableExtra("familyResponse") as FamilyReponse?
        getViewModel().btContent.value = "创建家族"
        familyResponse?.let { reponse ->
            findViewById<LinearLayout>(R.id.ll_address).visibility = View.GONE
            // The existing avatar is reused as mGuid, so the avatar check in createRoom passes
            // without a new upload.
            mGuid = reponse.avatar
            getViewModel().avatarUrl.value = reponse.avatar
            getViewModel().familyName.value = reponse.name
            getViewModel().famliyDes.value = reponse.declaration
            getViewModel().btEnable.value = true
            getViewModel().btContent.value = "确认修改"
            if (!reponse.avatar.isNullOrEmpty()) {
                findViewById<CircleImageView>(R.id.iv_avatar_famliy).setBackgroundColor(0)
                findViewById<ImageView>(R.id.iv_repalce).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_repalce).visibility = View.GONE
            }
            findViewById<ToolBarView>(R.id.toolbar_create_famliy).setTitle("修改资料")
            ImageLoader.loadUrl(getThisActivity(), reponse.avatar, findViewById<CircleImageView>(R.id.iv_avatar_famliy))
        } ?: Analytics.logEvent("createfamily_data")

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the progress ticker if the screen closes during an upload.
        if (mSubscribe != null && !mSubscribe!!.isDisposed)
            mSubscribe?.dispose()
    }

    override fun initLayoutId() = com.pelrotia.matchmaker.R.layout.activity_create_famliy

    override fun onPermissionGranted(requestCode: Int) {
        // Resumes the action that was blocked: 1000 opens the camera with a new output Uri, and
        // 1001 opens the album.
        when (requestCode) {
            1000 -> {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                photoUri = FileUriHelper.createPhotoUri()
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(intent, 103)

            }
            1001 -> startActivityForResult(FileUriHelper.getAlbumIntent(), 101)

        }
    }

    /**
     * A denied permission leaves the screen unchanged; the chosen action simply does not run.
     */
    override fun onPermissionDenied(requestCode: Int) {

    }

    override fun onPermissionCanceled(requestCode: Int) {
    }

    /**
     * Returns true only when every permission is already held; otherwise it starts the request and
     * returns false, and a later grant arrives in onPermissionGranted.
     */
    fun requetPerssion(requestCode: Int, vararg permissions: String?): Boolean {
        if (!getPermissionHelper().hasPermissions(*permissions)) {
            getPermissionHelper().requestPermissions(this, permissions, requestCode)
            return false
        }
        return true
    }

    interface ClickProxy {
        fun onAvatarClick();
        fun onCreateClick();
        fun onAreaClick();
    }
}
