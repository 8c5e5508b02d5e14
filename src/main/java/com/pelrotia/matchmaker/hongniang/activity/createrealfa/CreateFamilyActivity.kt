/*
 * Screen for creating a family or, when started with an existing family response, editing its name
 * and avatar. The avatar path runs from an action sheet through a permission check, the camera or
 * album, a crop step, compression and a multipart upload, and the returned guid is what lets the
 * submit button enable. Location from the cached fix or from a location request fills the
 * province, city and region ids, which only the create request sends. Submitting asks the view
 * model for a permission check, and its observed result either calls createRoom or shows the
 * returned toast. A successful create shows a dialog that opens the family chat.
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
import android.widget.Toast
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.AppStorage
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyCreate
import com.pelrotia.matchmaker.bean.FamilyPermisson
import com.pelrotia.matchmaker.bean.FamilyReponse
import com.pelrotia.matchmaker.bean.LocationResponse
import com.pelrotia.matchmaker.bean.UpLoadImg
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityCreateFamliyBinding
import com.pelrotia.matchmaker.framework.file.MomoDir
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.hongniang.utils.ImageCompressor
import com.pelrotia.matchmaker.hongniang.utils.ImageUriUtils
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.permission.LocationPermissionHelper
import com.pelrotia.matchmaker.permission.PermissionListener
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.LocationPermissionUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_create_famliy.*
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.TimeUnit

class CreateFamilyActivity : BaseMVVMActivity<ActivityCreateFamliyBinding, CreateFamliyViewModel>(),
    PermissionListener {
    /**
     * Output uri given to the camera intent; cropImage reads it back for request 103, and it is
     * cleared once cropping returns.
     */
    var photoUri: Uri? = null
    /**
     * Destination file for the crop step, created fresh for each crop; after a successful crop it
     * is displayed and uploaded.
     */
    private var mImageFile: File? = null
    /**
     * Guid of the uploaded avatar, or the existing avatar value in edit mode; both submit
     * validation and refreshSubmitEnable require it to be non-empty.
     */
    private var mGuid: String? = null
    /**
     * Stays empty until a location is resolved; onAreaClick only requests a location while it is
     * empty.
     */
    private var cityId = ""
    private var provinceId = "" //省份
    private var regionId = "" // 区域id
    /**
     * Subscription of the fake progress timer; disposed on upload success, upload error, a new
     * upload and onDestroy.
     */
    private var mSubscribe: Disposable? = null
    override fun initLayoutId() = R.layout.activity_create_famliy
    /**
     * Non-null means edit mode; onCreate reads it from the intent extra, and it switches
     * createRoom to the update call.
     */
    private var familyResponse: FamilyReponse? = null

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, CreateFamilyActivity::class.java)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startForResult(activity: Activity, reponse: FamilyReponse?, i: Int) {
            if (reponse == null) return
            val intent = Intent(activity, CreateFamilyActivity::class.java)
            intent.putExtra("familyResponse", reponse)
            activity.startActivityForResult(intent, i)
        }
    }

    /**
     * Set as binding.handler in initListener, so the layout binding dispatches avatar, submit and
     * area clicks here.
     */
    interface ClickProxy {
        fun onAvatarClick()//头像
        fun onSubmitClick()//提交
        fun onAreaClick()//区域
    }

    /**
     * Runs in onCreate before familyResponse is read; the handlers read that field at click time,
     * so they still see edit mode.
     */
    private fun initListener() {
        toolbar_create_famliy.setOnBackClickListener { onToolbarBack() }
        binding.handler = (object : ClickProxy {
            override fun onAvatarClick() {
                showSelectAvata()
            }

            override fun onSubmitClick() {
                EventLogger.logSimpleClick("createfamily_create")
                // Checks the avatar guid first, then the name; only when both pass does the server
                // permission check start, and its result arrives through the familyPermisson
                // observer.
                if (mGuid.isNullOrEmpty()) {
                    ToastUtil.show("请上传家族头像")
                    return
                }
                // orEmpty turns a null LiveData value into an empty string, so the check below
                // catches both; a name of only spaces still passes.
                val nameStr: String = viewModel.familyName.value.orEmpty()
                if (nameStr.isNullOrEmpty()) {
                    ToastUtil.show("请输入家族名称")
                    return
                }
                // The result is observed in onCreate and routed to handleCreateCheck.
                viewModel.isHavePermisson()
            }

            override fun onAreaClick() {
                // Skipped once any location has set cityId, whether from getAddress at startup or
                // from an earlier callback.
                if (cityId.isNullOrEmpty()){
                    EventLogger.logSimpleClick("createfamily_data_area")
                    LocationPermissionUtil.requestLocation(2, baseActivity,
                            object : LocationPermissionUtil.LocationCallback {
                                override fun onLocation(response: LocationResponse?) {
                                    // A label is built only when the city is present and
                                    // isKnownRegion accepts its name.
                                    if (response != null && response?.city != null && UserFormatUtils.isKnownRegion(response?.city?.name)) {
                                        // When city and province share a name, the label is the
                                        // city plus the region when there is one, e.g.
                                        // "City·Region", or the city alone; otherwise it is
                                        // "Province·City".
                                        val result =
                                                if (response.city.name.equals(response.province.name)) {
                                                    if (response.region != null) response.city?.name + "·" + response.region?.name else response.city.name
                                                } else response.province.name + "·" + response.city.name
                                        // The label goes into viewModel.avatarUrl, the same field
                                        // getAddress writes.
                                        viewModel.avatarUrl.value=result
                                        cityId=if (response.city!=null) response.city.id else ""
                                        refreshSubmitEnable()
                                    }
                                    // Ids are copied from any non-null response, even when the
                                    // label block above was skipped, so cityId can be set without
                                    // a label.
                                    if (response!=null){
                                        cityId =if(response.city!=null)response.city.id else ""
                                        provinceId =if(response.province!=null)response.province.id else ""
                                        regionId =if(response.region!=null)response.region.id else ""
                                    }
                                }
                            })
                }
            }
        })

        // Both fields re-run refreshSubmitEnable after every edit, although only the name takes
        // part in the rule.
        tv_family_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshSubmitEnable()
            }
        })
        tv_family_des.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshSubmitEnable()
            }
        })
    }

    /**
     * Logs the modify-return event only in edit mode, then finishes without setting a result.
     */
    private fun onToolbarBack() {
        if (familyResponse!=null){
            EventLogger.logSimpleClick("familydata_modify_return")
        }
        finish()
    }

    /**
     * When check is false, shows the server toast and logs the failure with source "1" if the
     * toast equals the real-name verification text exactly, otherwise with "2".
     */
    private fun handleCreateCheck(permisson: FamilyPermisson) {
        if (permisson.check) createRoom() else {
            ToastUtil.show(permisson.toast)
            if (permisson.toast == "请先进行实名认证") {
                EventLogger.logClickWithSource("createfamily_fail", "1")
            } else {
                EventLogger.logClickWithSource("createfamily_fail", "2")
            }
        }
    }

    /**
     * Only the positive button acts: it opens the chat for the new familyId and finishes this
     * screen; negativeClick does nothing.
     */
    private fun showCreateSuccess(create: FamilyCreate) {
        EventLogger.logSimpleClick("createfamily_success")
        CommonDialogs2.showCommonDialog(baseActivity,
                "创建家族",
                "你创建的家族需在10天内族员人数超过10人，未达标将自动解散",
                "确认", null,
                object : CommonDialogs2.DialogActionListener {
                    override fun positiveClick() {
                        FamilyChatActivity.start(baseActivity, create.familyId, "")
                        finish()
                    }

                    override fun negativeClick() {
                    }
                })
    }

    /**
     * Reads the EditText directly rather than viewModel.familyName; the button is enabled only
     * when the name has at least one character and mGuid is non-empty.
     */
    private fun refreshSubmitEnable() {
        val name = tv_family_name.text
        if (name != null && name.isNotEmpty() && !mGuid.isNullOrEmpty()) {
            viewModel.btEnable.value = true;
        } else {
            viewModel.btEnable.value = false;
        }
    }

    /**
     * Item 0 is the camera and item 1 the album; item 2, cancel, matches no branch in
     * handlePickerChoice.
     */
    private fun showSelectAvata() {
        val dialog: ActionSheetDialog = ActionSheetDialog(this, arrayOf("拍照", "从相册选取", "取消"), 1)
        dialog.setTitle("")
        showDialog(dialog)
        dialog.setItemListener { i -> handlePickerChoice(i) }
    }

    // Request codes: 1000 camera permission, 1001 album permission, 103 camera, 101 album
    private fun handlePickerChoice(i: Int) {
        when (i) {
            0 -> {
                // When permissions are missing, requestPermission starts the request and returns
                // false; the camera is then launched from onPermissionGranted with code 1000.
                if (requestPermission(
                        1000,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // From Android N on, the uri grant flags let the camera app read and write the
                    // provided uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    // A new uri for each shot; cropImage reads photoUri for request 103, so it has
                    // to be set before launch.
                    photoUri = ImageUriUtils.createCameraUri()
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    startActivitySafely(cameraIntent, 103)
                }
            }

            1 -> {
                // The album asks only for write storage here; if it is granted later,
                // onPermissionGranted handles 1001.
                if (requestPermission(
                        1001,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    startActivitySafely(
                        ImageUriUtils.getAlbumIntent(),
                        101
                    )
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun uploadAvatarFile(file: File) {
        progressbar_upload.setVisibility(View.VISIBLE);
        progressbar_upload.setProgress(10);
        // Fake progress: each 100 ms tick sets the bar to the tick count, so the value keeps
        // growing until success, error, a new upload or onDestroy disposes the subscription.
        mSubscribe?.dispose()
        mSubscribe =
            Observable.interval(100, TimeUnit.MILLISECONDS).subscribe { l -> updateUploadProgress(l) }
        // The path comes through a file uri; an empty path returns early.
        val uri = Uri.fromFile(file)
        val path = if (uri != null) uri.path else ""
        if (TextUtils.isEmpty(path)) {
            return
        }
        if (BitmapFactory.decodeFile(path) == null) {
            Handler().postDelayed({ retryUpload(path) }, 1000)
            return
        }
        // The compressed file path is uploaded; an empty result hides the bar and shows the
        // failure toast, the same as in retryUpload.
        val faceurl = ImageCompressor.compressImage(path, baseActivity)
        if (!TextUtils.isEmpty(faceurl)) {
            val thumbnail = File(faceurl)
            upLoadAvatar(thumbnail)
        } else {
            progressbar_upload.setVisibility(View.GONE);
            ToastUtil.show("上传失败,请重试")
        }
    }

    /**
     * The tick count is converted through its string form. The first tick, 0, replaces the initial
     * 10, so the bar drops to 0, then reaches 25 at tick 25.
     */
    private fun updateUploadProgress(l: Long) {
        val i: Int = Integer.parseInt("" + l);
        progressbar_upload.setProgress(i);
    }

    /**
     * Runs from the delayed handler in uploadAvatarFile and compresses without the bitmap decode
     * check.
     */
    private fun retryUpload(path: String?) {
        val faceurl = ImageCompressor.compressImage(path, baseActivity)
        if (!TextUtils.isEmpty(faceurl)) {
            val thumbnail = File(faceurl)
            upLoadAvatar(thumbnail)
        } else {
            progressbar_upload.setVisibility(View.GONE);
            ToastUtil.show("上传失败,请重试")
        }
    }

    /**
     * Builds a one-part map whose key appends a filename clause to the field name image, e.g. at
     * millis 1000 the key is image"; filename="1000.
     */
    private fun upLoadAvatar(tempFile: File) {
        val params: MutableMap<String, RequestBody> =
            HashMap()
        val keyStr =
            "image" + "\"; filename=\"" + System.currentTimeMillis()
        val imageRequestBody: RequestBody =
            RequestBody.create(MediaType.parse("image/png"), tempFile)
        params[keyStr] = imageRequestBody
        // ResponseTransformer unwraps the result, and it is delivered on the schedulers
        // TheadHelper applies; success and error both stop the fake progress.
        ApiHelper.getApiService()
            .upLoadImg("1", "avatar", UserManager.getToken(), ApiHelper.device_id, params)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers<UpLoadImg>())
            .subscribe(
                { data ->
                    onUploadSuccess(data)
                },
                { throwable -> onUploadError(throwable) })
    }

    /**
     * Storing the returned guid is what unlocks submit; in edit mode it replaces the existing
     * avatar value.
     */
    private fun onUploadSuccess(data: UpLoadImg) {
        if (mSubscribe != null && !mSubscribe!!.isDisposed) {
            mSubscribe!!.dispose()
        }
        progressbar_upload.setVisibility(View.GONE);
        ToastUtil.show("图片上传成功")
        mGuid = data.guid
        refreshSubmitEnable()
    }


    /**
     * Leaves mGuid unchanged, so any earlier guid still counts for submit.
     */
    private fun onUploadError(throwable: Throwable) {
        if (mSubscribe != null && !mSubscribe!!.isDisposed) {
            mSubscribe!!.dispose()
        }
        progressbar_upload.setVisibility(View.GONE);
        ToastUtil.show("上传失败,请重试")
    }


    /**
     * Creates an empty jpg named by the current millis in the avatar-thumb directory as the crop
     * output; on an exception it only shows a toast asking to enable storage permission.
     */
    private fun createImageFile() {
        try {
            val dir = AppStorage.getMomoDir(
                MomoDir.TALVETRA_AVATAR_THUMB
            )
            mImageFile = File(
                dir, System.currentTimeMillis().toString() + ".jpg"
            )
            mImageFile!!.createNewFile()
        } catch (e: Exception) {
            ToastUtil.showWithDuration(
                "无法读取图片，请在设置中打开\"存储权限\"",
                Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Edit mode sends name, icon and familyId to updateProfileFamily; create mode adds the three
     * location ids, which are empty strings when no location was resolved. The non-null assertions
     * rely on onSubmitClick having checked the name and the guid.
     */
    private fun createRoom() {
        val params = HashMap<String, Any>()
        params["name"] = viewModel.familyName.value!!
        params["icon"] = mGuid!!
        if (familyResponse!=null){
            EventLogger.logSimpleClick("familydata_modify_confirm")
            params["familyId"]=familyResponse!!.familyId
            viewModel.updateProfileFamily(params)
        }else{
            EventLogger.logSimpleClick("createfamily_data_create")
            params["provinceId"]=provinceId
            params["cityId"]=cityId
            params["regionId"]=regionId
            viewModel.createRoom(params)
        }
    }

    /**
     * The source uri is photoUri for the camera (103) and the result's data uri for the album; the
     * album flag goes to getCropIntent, and the crop returns with code 102.
     */
    private fun cropImage(data: Intent?, album: Boolean, requestCode: Int) {
        createImageFile()
        if (!mImageFile!!.exists()) return
        val fileUri: Uri? =
            if (requestCode == 103) photoUri else data?.data
        if (fileUri != null) {
            startActivitySafely(
                ImageUriUtils.getCropIntent(
                    fileUri,
                    mImageFile,
                    album
                ), 102
            )
        }
    }

    /**
     * Disposing here stops ticks that would otherwise keep updating the progress bar after the
     * screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mSubscribe != null && !mSubscribe!!.isDisposed) {
            mSubscribe!!.dispose()
        }
    }

    /**
     * Runs at startup only when fine location is already granted, and uses the cached location
     * without requesting one. It filters on the literal unknown-name string instead of
     * isKnownRegion and sets all three ids only inside that check.
     */
    private fun getAddress() {
        if (LocationPermissionHelper.getInstance().checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            val response: LocationResponse? = UserManager.getCachedLocation()
            if (response != null && response?.city != null && "未知" != response.city.name) {
                // Same label rule as onAreaClick, with the condition inverted: "Province·City"
                // when the names differ, otherwise the city plus an optional region.
                val result =
                    if (!response.city.name.equals(response.province.name)) {
                        response.province?.name + "·" + response.city?.name
                    } else {
                        if (response.region != null) response.city?.name + "·" + response.region?.name else response.city.name
                    }
                viewModel.avatarUrl.value=result
                cityId=if (response.city!=null) response.city.id else ""
                provinceId=if (response.province!=null) response.province.id else ""
                regionId=if (response.region!=null) response.region.id else ""
            }
        }
    }

    /**
     * Resumes the picker step that was waiting for permission; this camera path adds no uri grant
     * flags.
     */
    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == 1000) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            photoUri = ImageUriUtils.createCameraUri()
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            startActivitySafely(cameraIntent, 103)
        } else if (requestCode == 1001) startActivitySafely(
            ImageUriUtils.getAlbumIntent(),
            101
        )
    }

    /**
     * Denial and cancel do nothing, so the chosen action is dropped.
     */
    override fun onPermissionDenied(requestCode: Int) {}
    override fun onPermissionCanceled(requestCode: Int) {}
    /**
     * Returns true only when permissionHelper reports the permissions already held; otherwise it
     * starts the request, and the outcome comes through the PermissionListener callbacks with the
     * same code.
     */
    fun requestPermission(requestCode: Int, vararg permissions: String?): Boolean {
        val granted = permissionHelper.hasPermissions(*permissions)
        if (!granted) {
            permissionHelper.requestPermissions(
                this, permissions, requestCode
            )
        }
        return granted
    }

    // 101: album picked, 103: photo taken, 102: crop finished
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                103 -> cropImage(
                    data,
                    false,
                    requestCode
                )
                101 -> cropImage(
                    data,
                    true,
                    requestCode
                )
                102 -> {
                    // The camera uri is not needed once cropping has finished.
                    photoUri = null
                    if (mImageFile != null) {
                        ImageLoader.loadFileRounded(
                            baseActivity,
                            mImageFile,
                            iv_avatar_famliy
                        )
                        // Clears the placeholder background and shows the replace marker before
                        // the upload starts.
                        iv_avatar_famliy.setBackgroundColor(0)
                        iv_repalce.visibility = View.VISIBLE
                        uploadAvatarFile(mImageFile!!)
                    } else {
                        ToastUtil.show("截取头像失败")
                        return
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // getAddress runs before familyResponse is read; in edit mode the address row is hidden,
        // and createRoom ignores the ids.
        getAddress()
        initListener()
        // Cast to a nullable type, so a missing extra leaves the screen in create mode.
        familyResponse = intent?.getSerializableExtra("familyResponse") as FamilyReponse?

        viewModel.btContent.value = "创建家族"
        if (familyResponse != null) {
            ll_address.visibility = View.GONE
            // Seeds mGuid with the existing avatar so submit works without a new upload; the same
            // avatar value also goes into familyAddress.
            mGuid = familyResponse!!.avatar
            viewModel.familyAddress.value=familyResponse!!.avatar
            viewModel.familyName.value=familyResponse!!.name
            viewModel.famliyDes.value=familyResponse!!.declaration
            // Enabled straight away because name and guid are both preset.
            viewModel.btEnable.value=true
            viewModel.btContent.value = "确认修改"
            if (familyResponse!!.avatar.isNullOrEmpty()){
                iv_repalce.visibility=View.GONE
            }else{
                iv_avatar_famliy.setBackgroundColor(0)
                iv_repalce.visibility=View.VISIBLE
            }
            toolbar_create_famliy.setTitle("修改资料")
            ImageLoader.loadUrl(
                baseActivity,
                familyResponse!!.avatar,
                iv_avatar_famliy
            )
        } else {
            EventLogger.logSimpleClick("createfamily_data")
        }
        // Registered after setup; these observers carry the server check result and the create
        // result back from the view model.
        viewModel.familyPermisson.observe(this) {
            handleCreateCheck(it)
        }
        viewModel.createSuccess.observe(baseActivity) {
            showCreateSuccess(it)
        }
        // Shows the male and female level thresholds from dataConfig; when conf is null the
        // layout's own text stays.
        val conf = UserManager.getInstance().dataConfig?.conf
        if (conf != null) {
            binding.titleText.text = "完成实名认证的用户，男性用户财富等级>=${conf.createFamilyMaleLv}等级、女性用户魅力等级>=${conf.createFamilyFemaleLv}等级可创建家族"
        }
        EventLogger.logSimpleClick("createfamily")
    }
}
