/*
 * A dialog fragment that lets the user report another user or some content in one of eight
 * contexts, chosen by the integer "type" in its arguments. Companion factories fill a Bundle.
 * initData copies the keys that type needs into fields, and initViews and bindListeners wire the
 * six reason radio buttons, the image picker and the commit view. postJubao then turns the checked
 * reason into a code string and sends the request for that type. Chat-based types first ask
 * ImMessageThread for recent messages through a one-off Handler and attach them. A picked gallery
 * image is resolved to a path, compressed and uploaded, and the returned guid is kept in images
 * for the comment report.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.AppStorage
import com.pelrotia.matchmaker.bean.ReportChatBean
import com.pelrotia.matchmaker.bean.ReportChatUserBean
import com.pelrotia.matchmaker.bean.ReportResult
import com.pelrotia.matchmaker.bean.UpLoadImg
import com.pelrotia.matchmaker.framework.file.MomoDir
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.bean.FeedItemData
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean
import com.pelrotia.matchmaker.hongniang.utils.ImageCompressor
import com.pelrotia.matchmaker.hongniang.utils.ImageUriUtils
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer.handleResult
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Acts as its own click listener and checked-change listener, so onClick tells views apart by
 * identity and every radio button change goes through onCheckedChanged.
 */
class ReportDialogFragment : BaseDialogFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Report context, one of the TYPE_ constants. It stays 1 until initData reads "type", and a
     * missing "type" key yields 0, which matches no branch in initData or postJubao.
     */
    private var reportType = 1

    /**
     * Profile fields sent by the TYPE_USER_PROFILER report; postJubao replaces null or empty
     * values with "" before sending.
     */
    private var avatar: String? = null
    private var user_name: String? = null
    private var declaration: String? = null
    /**
     * Read from the serializable "feedItemData" argument; the feed report sends only its text,
     * feedId and picsOriginUrl.
     */
    private var feedItemData: FeedItemData? = null
    private var uid: String? = null

    /**
     * Identify the reported comment for TYPE_FEED_COMMENT; postJubao sends null or empty ids as
     * "".
     */
    private var feedId: String? = null
    private var commentId: String? = null
    private var commentContent: String? = null
    private var isProfiler: Boolean? = null

    /**
     * Group or family id for TYPE_GROUP and TYPE_GROUP_FAMILY; when it is null or empty, the
     * record fetch returns without sending anything.
     */
    private var groupId: String? = null

    /**
     * Guids returned by upLoadAvatar, in upload order. The TYPE_FEED_COMMENT request is the only
     * one that sends them, as a JSON array, and the close view empties the list.
     */
    private val images = ArrayList<String>()
    /**
     * Texts sent as a JSON array with feed and comment reports; postJubao appends to it each time
     * it runs and never clears it.
     */
    private val texts = ArrayList<String>()

    /**
     * Uid of the other party. initData overwrites it from the "remote_uid" argument, and a missing
     * or null value there makes the !! throw.
     */
    private var remote_uid: String = ""

    override fun initData() {
        // With no arguments bundle nothing is read and every field keeps its default.
        arguments?.let {
            reportType = it.getInt("type")
            // The !! makes "remote_uid" mandatory for every type; the room factories turn a null
            // uid into "", while the other factories store it as given.
            remote_uid = it.getString("remote_uid")!!
            when (reportType) {
                // Both room types read the same keys; createRoomFriendReport never stores
                // "isMatch", so getBoolean returns false for it there.
                TYPE_VIDEO_CHAT, TYPE_VIDEO_CALL -> {
                    mRoomId = it.getString("roomId")
                    mMessageList = it.getString("mMessageList")
                    isFriendRoom = it.getBoolean("isFriendRoom")
                    isMatch = it.getBoolean("isMatch")
                }
                TYPE_FEED_ITEM -> {
                    uid = it.getString("uid")
                    // The is-check skips a missing or non-FeedItemData value and leaves
                    // feedItemData null, so the feed report then sends a null feedId.
                    if (it.getSerializable("feedItemData") is FeedItemData) {
                        feedItemData = it.getSerializable("feedItemData") as FeedItemData
                    }
                }
                TYPE_FEED_COMMENT -> {
                    feedId = it.getString("feedId")
                    commentId = it.getString("commentId")
                    isProfiler = it.getBoolean("isProfiler")
                    commentContent = it.getString("text")
                }

                TYPE_USER_PROFILER -> {
                    avatar = it.getString("avatar")
                    user_name = it.getString("user_name")
                    declaration = it.getString("declaration")
                }
                TYPE_GROUP -> {
                    groupId = it.getString("groupId")
                }
                // Reads "remote_uid" a second time, which gives the value already stored above.
                TYPE_GROUP_FAMILY -> {
                    groupId = it.getString("groupId")
                    remote_uid = it.getString("remote_uid")!!.toString()
                }
            }

        }
    }

    /**
     * Must run after initViews has assigned these lateinit views; touching one earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun bindListeners() {
        // The outer parent and the back view both dismiss the dialog in onClick.
        mMicParent.setOnClickListener(this)

        mBackView.setOnClickListener(this)

        ivSelectPic.setOnClickListener(this)
        ivClose.setOnClickListener(this)


        tvCommit.setOnClickListener(this)
        // All six reason buttons feed into onCheckedChanged, which recomputes whether commit is
        // enabled.
        cbAbuse.setOnCheckedChangeListener(this)
        cbLoving.setOnCheckedChangeListener(this)
        cbLese.setOnCheckedChangeListener(this)
        cbBlood.setOnCheckedChangeListener(this)
        cbLie.setOnCheckedChangeListener(this)
        cbLaw.setOnCheckedChangeListener(this)
    }

    /**
     * Looks up every view that the listeners and postJubao use, and sets the title text.
     */
    override fun initViews(view: View) {
        mTvName = view.findViewById(R.id.tv_title)
        mTvName.text = "举报"

        mMicParent = view.findViewById(R.id.rl_mic_parent)

        mBackView = view.findViewById(R.id.iv_back)

        cbAbuse = view.findViewById(R.id.cb_abuse)
        cbLoving = view.findViewById(R.id.cc_loving)
        cbLese = view.findViewById(R.id.cc_lese)
        cbBlood = view.findViewById(R.id.cc_blood)
        cbLie = view.findViewById(R.id.cb_lie)
        cbLaw = view.findViewById(R.id.cb_law)
        ivSelectPic = view.findViewById(R.id.iv_select_pic)
        tvCommit = view.findViewById(R.id.tv_jubao_commit)
        ivClose = view.findViewById(R.id.iv_close)

        llParentSelectPic = view.findViewById(R.id.ll_select_pic)
    }

    override fun createContentView(inflater: LayoutInflater): View? {
        // Inflating with a null parent means the root element's layout params are not applied to
        // the returned view.
        return inflater.inflate(R.layout.dialog_jubao, null)
    }

    @SuppressLint("CheckResult")
    override fun loadData() {
    }

    private lateinit var mMicParent: View
    private lateinit var mBackView: View
    /**
     * Room report state. The room id and the message list string go straight to the room APIs.
     * isFriendRoom picks the friend endpoint only when it is true, so null counts as false, and
     * isMatch selects "videoMatch" for video call reports.
     */
    private var mRoomId: String? = null
    private var mMessageList: String? = null
    private var isFriendRoom: Boolean? = null
    private var isMatch: Boolean = false

    private lateinit var mTvName: TextView

    private lateinit var cbAbuse: RadioButton
    private lateinit var cbLoving: RadioButton
    private lateinit var cbLese: RadioButton
    private lateinit var cbBlood: RadioButton
    private lateinit var cbLie: RadioButton
    private lateinit var cbLaw: RadioButton
    private lateinit var ivSelectPic: ImageView
    private lateinit var tvCommit: View
    private lateinit var ivClose: View

    private lateinit var llParentSelectPic: View


    /**
     * Handles gallery, camera and crop results; any result code other than RESULT_OK, including a
     * cancel, is ignored. For gallery and camera results it resolves the URI to a file path,
     * previews the image and hands the file to handlePickedFile. For a crop result it uploads
     * mImageFile as it stands.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) {
                // A fresh empty jpg named by the current time is created first. If creation failed
                // or the file does not exist, the result is dropped before the URI is read, so a
                // storage failure also blocks gallery picks.
                createImageFile()
                if (mImageFile == null || !mImageFile!!.exists()) {
                    return
                }

                // Camera results take photoUri instead of the intent data; this class itself only
                // ever assigns null to that field.
                var uri = if (requestCode == REQUEST_CAMERA) {
                    photoUri
                } else {
                    data?.data
                }

                var imagePath: String? = ""
                // Document URIs need the provider-specific lookups below; a document URI from any
                // other authority leaves imagePath as "".
                if (DocumentsContract.isDocumentUri(activity, uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    if ("com.android.providers.media.documents" == uri!!.authority) {
                        // The document id has the form prefix:number, so for "image:42" the split
                        // keeps "42" and the selection becomes "_id=42"; an id without a colon
                        // makes the [1] index throw.
                        val id = docId.split(":").toTypedArray()[1]
                        val selection = MediaStore.Images.Media._ID + "=" + id
                        imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
                    } else if ("com.android.providers.downloads.documents" == uri.authority) {
                        // The document id is parsed as a Long and appended to the public downloads
                        // URI; a non-numeric id makes valueOf throw NumberFormatException.
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(docId)
                        )
                        imagePath = getImagePath(contentUri, null)
                    }
                } else if ("content".equals(uri!!.scheme, ignoreCase = true)) {
                    imagePath = getImagePath(uri, null)

                } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                    imagePath = uri.path
                }

                // The preview is set from the URI even when no path could be resolved, and the
                // close view is shown so the user can clear the image.
                ivSelectPic.setImageURI(uri)
                ivClose.visibility = View.VISIBLE

                // A null path, which comes from a query with no matching row, skips the upload
                // while the preview stays.
                if (imagePath != null) {
                    val imageFile = File(imagePath)
                    handlePickedFile(imageFile)
                }
            } else if (requestCode == REQUEST_CROP) {

                // Clears the camera URI, then uploads whatever file mImageFile holds, which is the
                // last one createImageFile made; a null file shows a crop-failed toast instead.
                photoUri = null

                val imageFile: File? = mImageFile
                if (imageFile != null) {
                    handlePickedFile(imageFile)
                } else {
                    ToastUtil.show("截取头像失败")
                }
            }
        }
    }

    /**
     * Runs for every checked-state change of the six reason buttons, in either direction.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
        setCommitButtonEnable()
    }

    /**
     * Views are compared by reference. The close view discards all uploaded guids, not only the
     * last one, restores the placeholder image and hides itself.
     */
    override fun onClick(v: View) {
        if (v === mMicParent || v === mBackView) {
            dismiss()
        } else if (v === ivSelectPic) {
            showPicSelectTypeDialog()
        } else if (v === tvCommit) {
            postJubao()
        } else if (v === ivClose) {
            images.clear()
            ivSelectPic.setImageResource(R.drawable.privacy_check_drawable)
            ivClose.visibility = View.GONE
            setCommitButtonEnable()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sends the report for the current reportType. The commit view is disabled first so that a
     * second tap cannot send a duplicate. Each failure handler enables it again, while success
     * dismisses the dialog. The loading dialog is shown before the branch and dismissed in each
     * callback.
     */
    private fun postJubao() {
        tvCommit.isEnabled = false
        // The reason code follows a fixed order of checks, so the first checked button wins. With
        // cbLese checked the code is "2", and with cbLoving it is "3"; cbLese is tested before
        // cbLoving although cbLoving is bound first. With no button checked the code stays "0".
        var type = "0"
        if (cbAbuse.isChecked) {
            type = "1"
        } else if (cbLese.isChecked) {
            type = "2"
        } else if (cbLoving.isChecked) {
            type = "3"
        } else if (cbBlood.isChecked) {
            type = "4"
        } else if (cbLie.isChecked) {
            type = "5"
        } else if (cbLaw.isChecked) {
            type = "6"
        }
        LoadingDialog.showLoading(activity)
        when (reportType) {
            TYPE_VIDEO_CHAT -> {
                // Only a friend room, where isFriendRoom is exactly true, uses the friend
                // endpoint, and only that path posts a ReportResult event.
                if (isFriendRoom == true) {
                    ApiHelper.getApiService().jubaoRoomFriend(type, remote_uid, mRoomId, mMessageList)
                        .compose(handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe({
                            EventBus.getDefault().post(ReportResult(reportType))
                            LoadingDialog.dismissLoading()
                            ToastUtil.show(resources?.getString(R.string.jubao_succeed))
                            dismiss()
                        }, { e ->
                            tvCommit.isEnabled = true
                            LoadingDialog.dismissLoading()
                        })
                } else {
                    ApiHelper.getApiService().jubaoRoom(type, remote_uid, mRoomId, mMessageList)
                        .compose(handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe({
                            LoadingDialog.dismissLoading()
                            ToastUtil.show(resources?.getString(R.string.jubao_succeed))
                            dismiss()
                        }, { e ->
                            tvCommit.isEnabled = true
                            LoadingDialog.dismissLoading()
                        })
                }
            }
            TYPE_FEED_ITEM -> {
                // A null or empty feed text adds nothing, otherwise the text is appended to the
                // shared texts list. The pictures sent are feedItemData's picsOriginUrl serialized
                // by Gson, not the uploaded guids; with a null feedItemData, Gson writes the
                // string "null".
                var feedText = ""
                if (feedItemData?.text.isNullOrEmpty()) {
                    feedText = ""
                } else {
                    feedText = feedItemData?.text.toString()
                }
                if (feedText.isNotEmpty()) {
                    texts.add(feedText)
                }
                ApiHelper.getApiService().jubaoFeed(
                    type,
                    remote_uid,
                    feedItemData?.feedId,
                    Gson().toJson(feedItemData?.picsOriginUrl),
                    Gson().toJson(texts)
                ).compose(handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({
                        LoadingDialog.dismissLoading()
                        ToastUtil.show(resources?.getString(R.string.jubao_succeed))
                        dismiss()
                    }, { e ->
                        tvCommit.isEnabled = true
                        LoadingDialog.dismissLoading()
                    })

            }
            TYPE_FEED_COMMENT -> {
                // An absent comment text is still added as "", so texts always gains one entry
                // here. Null ids become "" before the call, and images carries the guids uploaded
                // from the picker.
                texts.add(if (commentContent.isNullOrEmpty()) "" else commentContent!!)
                if (feedId.isNullOrEmpty()) {
                    feedId = ""
                }
                if (commentId.isNullOrEmpty()) {
                    commentId = ""
                }

                ApiHelper.getApiService()
                    .jubaoFeedComment(type, remote_uid, feedId, commentId, Gson().toJson(images), Gson().toJson(texts))
                    .compose(handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({
                        LoadingDialog.dismissLoading()
                        ToastUtil.show(resources?.getString(R.string.jubao_succeed))
                        dismiss()
                    }, { e ->
                        tvCommit.isEnabled = true
                        LoadingDialog.dismissLoading()
                    })

            }
            TYPE_USER_PROFILER -> {

                // Null or empty profile fields are normalized to "" so the request never carries
                // null for them.
                if (avatar.isNullOrEmpty()) {
                    avatar = ""
                }
                if (user_name.isNullOrEmpty()) {
                    user_name = ""
                }
                if (declaration.isNullOrEmpty()) {
                    declaration = ""
                }

                ApiHelper.getApiService()
                    .jubaoProfiler(
                        type, remote_uid, avatar, user_name, declaration
                    ).compose(handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({
                        LoadingDialog.dismissLoading()
                        ToastUtil.show(resources?.getString(R.string.jubao_succeed))
                        dismiss()
                    }, { e ->
                        LoadingDialog.dismissLoading()
                        tvCommit.isEnabled = true
                    })
            }

            TYPE_SINGLE_CHAT -> {
                // reportedUser is filled from the current session's avatar, uid and name, while
                // user receives the remote party's data. reportUser sends them under "report_user"
                // and "reported_user" respectively.
                val reportedUser = ReportChatUserBean()
                reportedUser.avatar = AppSessionManager.getInstance().passAvatarUrl
                reportedUser.uid = AppSessionManager.getInstance().uid
                reportedUser.user_name = AppSessionManager.getInstance().user.userProfile.userName
                val user = ReportChatUserBean()
                // Fetches the remote user's profile first, and both callbacks go on to reportUser.
                // The failure path uses remote_uid with an empty avatar and name, so a failed
                // lookup does not stop the report.
                UserInfoLoader.getInstance().requestUserInfo(
                    -1,
                    remote_uid,
                    object : UserInfoLoader.UserInfoCallback {
                        override fun onSuccess(usersBean: UsersBean) {
                            user.avatar = usersBean.avatarUrl
                            user.uid = usersBean.uid
                            user.user_name = usersBean.userName
                            reportUser(type, reportedUser, user)
                        }

                        override fun onFailed() {
                            user.avatar = ""
                            user.uid = remote_uid
                            user.user_name = ""
                            reportUser(type, reportedUser, user)
                        }
                    })
            }

            // Group reports first fetch recent messages; an empty groupId makes these methods
            // return with nothing sent.
            TYPE_GROUP -> {
                getChatGroupRecord(type)
            }
            TYPE_GROUP_FAMILY -> {
                getChatFamilyRecord(type)
            }
            TYPE_VIDEO_CALL -> {
                // The first argument is "videoMatch" when isMatch is true and "videoCall"
                // otherwise; success also posts ReportResult with TYPE_VIDEO_CALL.
                ApiHelper.getApiService().jubaoCallRoom(
                    if (isMatch) "videoMatch" else "videoCall",
                    type, remote_uid, mRoomId, mMessageList
                )
                    .compose(handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({
                        EventBus.getDefault().post(ReportResult(TYPE_VIDEO_CALL))
                        LoadingDialog.dismissLoading()
                        ToastUtil.show(resources?.getString(R.string.jubao_succeed))
                        dismiss()
                    }, { e ->
                        tvCommit.isEnabled = true
                        LoadingDialog.dismissLoading()
                    })
            }
        }

    }

    /**
     * Commit is enabled whenever any one of the six reason buttons is checked; attached images do
     * not affect it.
     */
    private fun setCommitButtonEnable() {
        tvCommit.isEnabled =
            cbAbuse.isChecked || cbLoving.isChecked || cbLese.isChecked
                    || cbBlood.isChecked
                    || cbLie.isChecked || cbLaw.isChecked
    }

    /**
     * 创建jpg存储的文件
     */
    private fun createImageFile() {
        // Sets mImageFile to a new file named by the current time in milliseconds plus ".jpg",
        // inside the MomoDir.TALVETRA_AVATAR_THUMB directory. On any exception a toast asks for
        // storage permission, and mImageFile may then hold a path whose file was never created,
        // which the exists check in onActivityResult rejects.
        try {
            //创建jpg存储的文件夹的文件
            mImageFile = File(
                AppStorage.getMomoDir(
                    MomoDir.TALVETRA_AVATAR_THUMB
                ), System.currentTimeMillis().toString() + ".jpg"
            )
            //创建jpg存储的文件
            mImageFile!!.createNewFile()
        } catch (e: Exception) {
            ToastUtil.show(
                "无法读取图片，请在设置中打开\"存储权限\"",
                Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Shows a two-item sheet on which only index 0, the album choice, acts. Storage read and write
     * permissions are requested, then requested again inside the first result, and the gallery
     * picker starts with REQUEST_GALLERY only when the second request reports them granted.
     */
    fun showPicSelectTypeDialog() {
        val dialog =
            ActionSheetDialog(activity, arrayOf("从相册选取", "取消"))
        dialog.setTitle("")
        dialog.show()
        dialog.setItemListener { which ->
            if (which == 0) {
                RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        RxPermissions(this@ReportDialogFragment)
                            .request(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .subscribe { cameraGranted: Boolean ->
                                if (cameraGranted) {
                                    startActivityForResult(
                                        ImageUriUtils.getPickImageIntent(),
                                        REQUEST_GALLERY
                                    )
                                }
                            }
                    }
            }
        }
    }

    /**
     * Target file from createImageFile; onActivityResult requires it to exist, and the crop branch
     * uploads it.
     */
    private var mImageFile: File? = null
    /**
     * Public and mutable. This class reads it for camera results and clears it after a crop
     * result.
     */
    var photoUri: Uri? = null

    /**
     * 压缩选中的图片后上传；图片暂时无法解码时延迟一秒再处理
     */
    @SuppressLint("CheckResult")
    private fun handlePickedFile(file: File) {

        // The file is turned into a file URI only to read back its path; an empty path returns
        // with no upload and no toast.
        val uri = Uri.fromFile(file)
        var path = uri.path
        if (path == null) {
            path = ""
        }
        if (TextUtils.isEmpty(path)) {
            return
        }
        // The decode only tests whether the image is readable yet, and the bitmap itself is not
        // used. If the decode gives null, the same compress-and-upload step runs once after 1 *
        // 1000 = 1000 ms, on a Handler bound to the calling thread's looper, with no further
        // retry.
        val bitmap = BitmapFactory.decodeFile(path)

        if (bitmap == null) {
            val handler = Handler()
            handler.postDelayed(Runnable {
                val finalPath = ImageCompressor.compressImage(path, activity)
                if (TextUtils.isEmpty(finalPath)) {
                    ToastUtil.show("上传失败")
                } else {
                    upLoadAvatar(File(finalPath))
                }


            }, (1 * 1000).toLong())
        } else {
            // ImageCompressor returns the compressed file's path, and an empty result shows an
            // upload-failed toast instead of uploading.
            val finalPath = ImageCompressor.compressImage(path, activity)
            if (TextUtils.isEmpty(finalPath)) {
                ToastUtil.show("上传失败")
            } else {
                upLoadAvatar(File(finalPath))
            }


        }
    }

    @SuppressLint("CheckResult")
    private fun upLoadAvatar(file: File?) {
        // Uploads one compressed image as a multipart map. On success its guid joins images and
        // commit enablement is recomputed; on failure only a toast is shown and images is
        // unchanged.
        LoadingDialog.showLoading(activity)
        val map: MutableMap<String, RequestBody> = HashMap()
        // The key text puts the part name "image", quote characters and a filename equal to the
        // current milliseconds into one string.
        val key =
            "image\"; filename=\"" + System.currentTimeMillis()
        // The body's media type is always image/png; a null file makes the !! throw after the
        // loading dialog is already shown.
        map[key] = RequestBody.create(MediaType.parse("image/png"), file!!)
        ApiHelper.getApiService()
            .upLoadImg("0", "image", AppSessionManager.getToken(), ApiHelper.device_id, map)
            .compose(handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ data: UpLoadImg ->
                LoadingDialog.dismissLoading()
                images.add(data.guid)
                setCommitButtonEnable()
            }) { e: Throwable? ->
                ToastUtil.show("上传失败")
                LoadingDialog.dismissLoading()
            }
    }

    @SuppressLint("CheckResult")
    private fun getChatFamilyRecord(reportType: String?) {

        // Builds a family chat report from recent group messages. The base map holds uid,
        // remote_uid, familyId and report_type; the Handler adds "infos" and "users" when the
        // messages arrive and then sends the request.
        if (groupId.isNullOrEmpty()) {
            return
        }
        val gson = Gson()
        val infos = ArrayList<ReportChatBean>()
        val users: MutableSet<String> = HashSet()
        val map = HashMap<String, Any?>()
        map["uid"] = AppSessionManager.getInstance().uid
        map["remote_uid"] = remote_uid
        map["familyId"] = groupId
        map["report_type"] = reportType


        // The Handler is created on the calling thread's looper and captures map, infos and users,
        // so the report is sent only from inside it. It handles only messages whose what is 8 and
        // ignores all others.
        val handler: Handler = object : Handler() {
            @SuppressLint("HandlerLeak")
            override fun handleMessage(msg: Message) {
                if (8 == msg.what) {
                    // msg.obj is cast to a message list; a null list skips the conversion, and the
                    // report is sent with only the base fields.
                    val listGroups: MutableList<ChatMessage>? = msg.obj as MutableList<ChatMessage>?
                    if (listGroups != null) {
                        if (ListUtils.isNotEmpty(listGroups)) {
                            // Walks the list from its last element to its first. For a size of 3
                            // it reads indices 2, 1 and 0, so infos holds the messages in the
                            // reverse of the list's order.
                            for (i in listGroups.size downTo 1) {
                                val bean = ReportChatBean()
                                bean.id = listGroups[i - 1].getSenderId()
                                // Timestamps are divided by 1000 and truncated, so 1234567 becomes
                                // "1234".
                                bean.time = (listGroups[i - 1].getTimestamp() / 1000).toString()
                                // Message type 107 is sent as audio with its audioUrl, type 110 as
                                // an image, and any other type as text.
                                if (107 == listGroups[i - 1].getMessageType()) {
                                    bean.content = listGroups[i - 1].audioUrl
                                    bean.type = "audio"
                                    infos.add(bean)
                                    users.add(listGroups[i - 1].getSenderId())
                                } else if (110 == listGroups[i - 1].getMessageType()) {
                                    // An image with an empty imageBig is skipped entirely. An
                                    // imageBig starting with "http" is used directly; otherwise
                                    // the URL is the "imageUrl" key of the ext JSON, which
                                    // optString turns into "" when absent. Ext text that is not
                                    // valid JSON makes the JSONObject constructor throw.
                                    if (!StringUtils.isEmpty(listGroups[i - 1].imageBig)) {
                                        if (listGroups[i - 1].imageBig.startsWith("http")) {

                                            bean.content = listGroups[i - 1].imageBig
                                            bean.type = "image"
                                            infos.add(bean)
                                            users.add(listGroups[i - 1].getSenderId())


                                        } else {
                                            if (listGroups[i - 1].getExtBean() != null) {
                                                if (!StringUtils.isEmpty(listGroups[i - 1].getExtBean().getExt())) {
                                                    bean.content = JSONObject(listGroups[i - 1].getExtBean().getExt()).optString(
                                                        "imageUrl"
                                                    )
                                                    bean.type = "image"
                                                    infos.add(bean)
                                                    users.add(listGroups[i - 1].getSenderId())
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    bean.content = listGroups[i - 1].getText()
                                    bean.type = "text"
                                    infos.add(bean)
                                    users.add(listGroups[i - 1].getSenderId())
                                }

                            }
                        }
                        // Keys are added only when non-empty, so an empty conversation sends
                        // neither "infos" nor "users". users is a set, so each sender appears in
                        // it once.
                        if (infos.isNotEmpty()) {
                            map["infos"] = gson.toJson(infos)
                        }
                        if (users.isNotEmpty()) {
                            map["users"] = gson.toJson(users)
                        }
                    }


                    ApiHelper.getApiService().reportChatFamily(map)
                        .compose(handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe({
                            LoadingDialog.dismissLoading()
                            ToastUtil.show(resources?.getString(R.string.jubao_succeed))
                            dismiss()
                        }, { e ->
                            LoadingDialog.dismissLoading()
                            tvCommit.isEnabled = true
                        })
                }
            }
        }


        // The handler is registered before the request so that the reply can reach it. The "gmsg"
        // channel, the group id and a count of 50 select the messages.
        ImMessageThread.getInstance().registerHandler(handler)

        ImMessageThread.getInstance().requestPagedMessages("gmsg", groupId, 50)

    }

    @SuppressLint("CheckResult")
    private fun getChatGroupRecord(reportType: String?) {
        // Same flow as getChatFamilyRecord, but with "groupId" in the map and a count of 40. Every
        // message is sent as text with its getText value, whatever its type.
        if (groupId.isNullOrEmpty()) {
            return

        }
        val gson = Gson()
        val infos = ArrayList<ReportChatBean>()
        val users: MutableSet<String> = HashSet()

        val map = HashMap<String, Any?>()
        map["uid"] = AppSessionManager.getInstance().uid
        map["remote_uid"] = remote_uid
        map["groupId"] = groupId
        map["report_type"] = reportType


        val handler: Handler = object : Handler() {
            @SuppressLint("HandlerLeak")
            override fun handleMessage(msg: Message) {
                if (8 == msg.what) {
                    val listGroups: MutableList<ChatMessage>? = msg.obj as MutableList<ChatMessage>?
                    if (listGroups != null) {
                        if (ListUtils.isNotEmpty(listGroups)) {
                            for (i in listGroups.size downTo 1) {
                                val bean = ReportChatBean()
                                bean.content = listGroups[i - 1].getText()
                                bean.id = listGroups[i - 1].getSenderId()
                                bean.type = "text"
                                bean.time = (listGroups[i - 1].getTimestamp() / 1000).toString()
                                infos.add(bean)
                                users.add(listGroups[i - 1].getSenderId())

                            }
                        }
                        if (infos.isNotEmpty()) {
                            map["infos"] = gson.toJson(infos)
                        }
                        if (users.isNotEmpty()) {
                            map["users"] = gson.toJson(users)
                        }
                    }


                    ApiHelper.getApiService().reportChatGroup(map)
                        .compose(handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe({
                            LoadingDialog.dismissLoading()
                            ToastUtil.show(resources?.getString(R.string.jubao_succeed))
                            dismiss()
                        }, { e ->
                            LoadingDialog.dismissLoading()
                            tvCommit.isEnabled = true
                        })
                }
            }
        }


        ImMessageThread.getInstance().registerHandler(handler)

        ImMessageThread.getInstance().requestPagedMessages("gmsg", groupId, 40)

    }

    @SuppressLint("CheckResult")
    private fun reportUser(reportType: String, reportedUser: ReportChatUserBean, user: ReportChatUserBean) {
        // Sends a single chat report with both user JSON objects and the last 20 messages of the
        // "msg" channel for remote_uid. Messages are converted as in the family record, as audio,
        // image or text, but no "users" set is built.
        val gson = Gson()
        val infos = ArrayList<ReportChatBean>()

        val map = HashMap<String, Any?>()
        map["report_type"] = reportType
        map["report_user"] = gson.toJson(reportedUser)
        map["reported_user"] = gson.toJson(user)




        val handler: Handler = object : Handler() {
            @SuppressLint("HandlerLeak")
            override fun handleMessage(msg: Message) {
                if (8 == msg.what) {
                    val listGroups: MutableList<ChatMessage>? = msg.obj as MutableList<ChatMessage>?
                    if (listGroups != null) {
                        if (ListUtils.isNotEmpty(listGroups)) {
                            for (i in listGroups.size downTo 1) {

                                val bean = ReportChatBean()
                                bean.id = listGroups[i - 1].getSenderId()
                                bean.time = (listGroups[i - 1].getTimestamp() / 1000).toString()
                                if (107 == listGroups[i - 1].getMessageType()) {
                                    bean.content = listGroups[i - 1].audioUrl
                                    bean.type = "audio"
                                    infos.add(bean)
                                } else if (110 == listGroups[i - 1].getMessageType()) {
                                    if (!StringUtils.isEmpty(listGroups[i - 1].imageBig)) {
                                        if (listGroups[i - 1].imageBig.startsWith("http")) {

                                            bean.content = listGroups[i - 1].imageBig
                                            bean.type = "image"
                                            infos.add(bean)
                                        } else {
                                            if (listGroups[i - 1].getExtBean() != null) {
                                                if (!StringUtils.isEmpty(listGroups[i - 1].getExtBean().getExt())) {
                                                    bean.content = JSONObject(listGroups[i - 1].getExtBean().getExt()).optString(
                                                        "imageUrl"
                                                    )
                                                    bean.type = "image"
                                                    infos.add(bean)

                                                }
                                            }
                                        }
                                    }
                                } else {
                                    bean.content = listGroups[i - 1].getText()
                                    bean.type = "text"
                                    infos.add(bean)
                                }

                            }
                        }
                        if (infos.isNotEmpty()) {
                            map["infos"] = gson.toJson(infos)
                        }
                    }


                    ApiHelper.getApiService().reportChatSingle(map)
                        .compose(handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe({
                            LoadingDialog.dismissLoading()
                            ToastUtil.show(resources?.getString(R.string.jubao_succeed))
                            // Posts the fragment's reportType field; the reportType parameter here
                            // holds the reason code string instead, hence the qualified this.
                            EventBus.getDefault().post(ReportResult(this@ReportDialogFragment.reportType))
                            dismiss()
                        }, { e ->
                            LoadingDialog.dismissLoading()
                            tvCommit.isEnabled = true
                        })
                }
            }
        }


        ImMessageThread.getInstance().registerHandler(handler)

        ImMessageThread.getInstance().requestPagedMessages("msg", remote_uid, 20)

    }

    /**
     * Returns the DATA column of the first row matched by uri and selection. It returns null when
     * there is no activity, when the query returns no cursor, or when no row matches. The cursor
     * is closed after reading.
     */
    private fun getImagePath(uri: Uri, selection: String?): String? {
        var path: String? = null
        // 通过Uri和selection来获取真实的图片路径
        val cursor = activity?.contentResolver?.query(uri, null, selection, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            }
            cursor.close()
        }
        return path
    }

    /**
     * Request codes for startActivityForResult. Only REQUEST_GALLERY is started from this class,
     * while onActivityResult also handles the camera and crop codes; the getters expose the
     * private values to other classes.
     */
    companion object {
        private const val REQUEST_GALLERY = 101
        private const val REQUEST_CROP = 102
        private const val REQUEST_CAMERA = 103

        fun getRequestCodeGallery(): Int {
            return REQUEST_GALLERY
        }

        fun getRequestCodeCamera(): Int {
            return REQUEST_CAMERA
        }

        fun getRequestCodeCrop(): Int {
            return REQUEST_CROP
        }

        /*          type 1 从房间举报
          2 信条举报
          3 信条评论举报
          4 信笺举报
          5 单聊举报
          6 群聊举报
          7 家族聊天室成员举报
          8  从视频通话中举报
         */
        const val TYPE_VIDEO_CHAT = 1
        const val TYPE_FEED_ITEM = 2
        const val TYPE_FEED_COMMENT = 3
        const val TYPE_USER_PROFILER = 4
        const val TYPE_SINGLE_CHAT = 5
        const val TYPE_GROUP = 6
        const val TYPE_GROUP_FAMILY = 7
        const val TYPE_VIDEO_CALL = 8

        /** 单聊举报 */
        fun newInstance(remoteUid: String?): ReportDialogFragment = createChatUserReport(remoteUid)!!

        /** 家族聊天室成员举报 */
        fun newInstance(remoteUid: String?, familyId: String?): ReportDialogFragment =
            createGroupMemberReport(remoteUid ?: "", familyId)

        /** 房间举报 */
        fun newInstance(remoteUid: String?, roomId: String?, messageList: String?, isFriendRoom: Boolean): ReportDialogFragment =
            createRoomFriendReport(remoteUid, roomId, messageList, isFriendRoom)!!

        /** 视频通话举报 */
        fun newInstance(
            remoteUid: String?, roomId: String?, messageList: String?, isFriendRoom: Boolean, isMatch: Boolean
        ): ReportDialogFragment = createRoomReport(remoteUid, roomId, messageList, isFriendRoom, isMatch)!!

        /**
         * 单聊举报
         */
        fun createChatUserReport(remoteUid: String?): ReportDialogFragment? {

            // Single chat arguments hold only the type and remote_uid; a null remoteUid is stored
            // as null and makes initData's !! throw.
            val fragment = ReportDialogFragment()
            val args = Bundle()
            args.putInt("type", TYPE_SINGLE_CHAT)
            args.putString("remote_uid", remoteUid)
            fragment.arguments = args
            return fragment
        }

        /**
         * 群聊天
         */
        fun createGroupReport(remoteUid: String?, groupId: String?): ReportDialogFragment? {

            // Stores TYPE_GROUP; none of the newInstance overloads call this factory.
            val fragment = ReportDialogFragment()
            val args = Bundle()
            args.putInt("type", TYPE_GROUP)
            args.putString("remote_uid", remoteUid)
            args.putString("groupId", groupId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Family chat member report; it returns a non-null fragment, and the two-argument
         * newInstance passes "" for a null uid.
         */
        fun createGroupMemberReport(remoteUid: String?, groupId: String?): ReportDialogFragment {

            val fragment = ReportDialogFragment()
            val args = Bundle()
            args.putInt("type", TYPE_GROUP_FAMILY)
            args.putString("remote_uid", remoteUid)
            args.putString("groupId", groupId)
            fragment.arguments = args
            return fragment
        }

        /**
         * 信笺
         */
        fun createProfilerReport(
            remoteUid: String?,
            avatar: String?,
            userName: String?,
            declaration: String?
        ): ReportDialogFragment? {

            val fragment = ReportDialogFragment()
            val args = Bundle()
            args.putInt("type", TYPE_USER_PROFILER)
            args.putString("remote_uid", remoteUid)
            args.putString("avatar", avatar)
            args.putString("user_name", userName)
            args.putString("declaration", declaration)

            fragment.arguments = args
            return fragment
        }

        /**
         * 视频聊天
         */
        fun createRoomReport(
            remoteUid: String?,
            roomId: String?,
            messageList: String?,
            isFriendRoom: Boolean,
            isMatch: Boolean
        ): ReportDialogFragment? {
            // Stores TYPE_VIDEO_CALL, so postJubao sends this report through jubaoCallRoom, with
            // isMatch choosing the label; a null remoteUid is stored as "".
            val fragment = ReportDialogFragment()
            val args = Bundle()
            args.putString("roomId", roomId)
            args.putString("mMessageList", messageList)
            args.putString("remote_uid", remoteUid ?: "")
            args.putInt("type", TYPE_VIDEO_CALL)
            args.putBoolean("isFriendRoom", isFriendRoom)
            args.putBoolean("isMatch", isMatch)
            fragment.arguments = args
            return fragment
        }

        /**
         * 视频聊天
         */
        fun createRoomFriendReport(
            remoteUid: String?,
            roomId: String?,
            messageList: String?,
            isFriendRoom: Boolean
        ): ReportDialogFragment? {
            // Stores TYPE_VIDEO_CHAT without "isMatch"; postJubao then chooses jubaoRoomFriend or
            // jubaoRoom from isFriendRoom.
            val fragment = ReportDialogFragment()
            val args = Bundle()
            args.putString("roomId", roomId)
            args.putString("mMessageList", messageList)
            args.putString("remote_uid", remoteUid ?: "")
            args.putInt("type", TYPE_VIDEO_CHAT)
            args.putBoolean("isFriendRoom", isFriendRoom)
            fragment.arguments = args
            return fragment
        }

        /**
         * 信条评论
         */
        fun createCommentReport(
            remoteUid: String?,
            feedId: String?,
            commentId: String?,
            text: String?,
            isProfiler: Boolean
        ): ReportDialogFragment? {
            val fragment = ReportDialogFragment()
            val args = Bundle()
            args.putInt("type", TYPE_FEED_COMMENT)
            args.putString("remote_uid", remoteUid)
            args.putString("feedId", feedId)
            args.putString("commentId", commentId)
            args.putBoolean("isProfiler", isProfiler)
            // The comment text goes under the key "text", which initData reads into
            // commentContent.
            args.putString("text", text)

            fragment.arguments = args
            return fragment
        }

        /**
         * 信条
         */
        fun createFeedReport(remote_uid: String, data: FeedItemData?): ReportDialogFragment? {
            val fragment = ReportDialogFragment()
            val args = Bundle()
            args.putInt("type", TYPE_FEED_ITEM)
            args.putString("remote_uid", remote_uid)
            // The FeedItemData is stored as a Serializable; a null data argument leaves
            // feedItemData null after initData.
            args.putSerializable("feedItemData", data)
            fragment.arguments = args
            return fragment
        }

    }
}
