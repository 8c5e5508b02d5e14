/*
 * Shows a chosen avatar, lets the user confirm it, and submits its guid to the profile API as an
 * uploadAvatarV2 action. After that it refreshes the cached user profile. onCreate must call
 * initView before initData and initListener, because both use the lateinit views it assigns. The
 * screen's state is held in the button labels: each server result rewrites the tvSave and tvReload
 * text, and onClick branches on that text to upload, refresh and close, or just finish. A
 * successful profile reload posts an AvatarUpLoad event and stores the returned user in
 * AppSessionManager.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.talvetra.framework.base.BaseActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.UploadAvatarBean
import com.pelrotia.matchmaker.bean.User
import com.pelrotia.matchmaker.bean.eventbean.AvatarUpLoad
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.view.LoadingDialog
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**
 * 保存上传头像页面
 */
class SaveAvatarActivity : HnBaseActivity(), View.OnClickListener {

    /**
     * guid is sent to the server as the bean's headIcon; avatarPath is used only for display and
     * for the posted AvatarUpLoad event.
     */
    private var guid: String? = null
    private var avatarPath: String? = null
    /**
     * Tag passed to every StatUtil call; initData falls back to an empty string, so logging never
     * gets null.
     */
    private var innerSource: String ?= ""
    /**
     * Values 1 and 2 select a rejected-image layout in initData; any other value keeps the layout
     * as inflated.
     */
    private var type = 0

    private lateinit var toolbarview: ToolBarView
    private lateinit var tvSave: TextView
    private lateinit var tvReload: TextView

    private lateinit var ivAvatar: ImageView
    private lateinit var tvTipUpload: TextView
    private lateinit var tvSuccessTip: TextView
    private lateinit var tvTitleTip: TextView
    private lateinit var tvTilte: TextView
    private lateinit var ivEditAvatarBegin: ImageView

    companion object{
        /**
         * The extra keys here must match the ones initData reads; type 0 gives the plain confirm
         * screen.
         */
        fun start(activity: BaseActivity, guid: String?, avatarPath: String?, innerSource: String?, type: Int){
            Intent(activity, SaveAvatarActivity::class.java).apply {
                putExtra("guid", guid)
                putExtra("avatarPath", avatarPath)
                putExtra("inner_source", innerSource)
                putExtra("type", type)
                activity.startActivity(this)
            }
        }
    }

    private fun initData(){
        guid = intent.getStringExtra("guid")
        avatarPath = intent.getStringExtra("avatarPath")
        innerSource = intent.getStringExtra("inner_source") ?: ""
        type = intent.getIntExtra("type", 0)
        // The image is loaded before the null check, so a missing guid still shows the preview
        // briefly before the screen closes.
        ImageLoader.loadUrl(this, avatarPath, ivAvatar)
        // Both guid and avatarPath are required; if either is missing the screen finishes at once.
        if (guid == null || avatarPath == null) {
            finish()
            return
        }
        // Types 1 and 2 build the same rejected layout and differ only in tip text; tvSave becomes
        // "重新上传", which onClick treats as finish.
        if (type == 1){
            tvTipUpload.setText("AI智能审核不通过，头像与真人认证不符，请尝试上传本人正脸照片！")
            ivEditAvatarBegin.visibility = View.VISIBLE
            tvTitleTip.visibility = View.GONE
            tvTipUpload.visibility = View.VISIBLE
            tvTilte.setText("图片不合格")
            tvSave.setText("重新上传")
            tvReload.visibility = View.INVISIBLE
            ivEditAvatarBegin.setImageResource(R.drawable.ic_realperson_auth_fail)
        }else if (type == 2){

            tvTipUpload.setText("您上传的不是人物头像，请尝试上传本人正脸照片，可以大大提升交友成功率")
            ivEditAvatarBegin.visibility = View.VISIBLE
            tvTitleTip.visibility = View.GONE
            tvTipUpload.visibility = View.VISIBLE
            tvTilte.setText("图片不合格")
            tvSave.setText("重新上传")
            tvReload.visibility = View.INVISIBLE
            ivEditAvatarBegin.setImageResource(R.drawable.ic_realperson_auth_fail)
        }
    }

    private fun initListener() {
        // Back closes the screen without uploading or refreshing the profile.
        toolbarview.setOnBackClickListener { giveUp(this).run { } }
        tvSave.setOnClickListener(this)
        tvReload.setOnClickListener(this)
    }

    private fun giveUp(activity: SaveAvatarActivity) {
        activity.finish()
    }

    private fun initView() {
        ivAvatar =  findViewById(R.id.higame_inputuserdata_iv_avatar)
        toolbarview =  findViewById(R.id.toolbar)
       tvSave =  findViewById(R.id.tv_avatart_btn_complite)
       tvReload =  findViewById(R.id.tv_avatart_btn_complite_retry)
        tvTipUpload = findViewById(R.id.tv_upload_tip)
        tvTitleTip = findViewById(R.id.title_tip)
        tvTilte = findViewById(R.id.tv_upload_complete)
        tvSuccessTip = findViewById(R.id.tv_success_tip)
        ivEditAvatarBegin = findViewById(R.id.iv_edit_avatar_begin)

        // For users already approved as real persons, the badge is hidden and the save label
        // changes to one that onClick does not compare against, so a tap still uploads.
        if (AppSessionManager.isRealPersonApproved()) {
            ivEditAvatarBegin.visibility =View.GONE
            tvSave.text = "认证头像"
        }
    }


    override fun onRetry() {
    }

    /**
     * Passes finishAfter = false, so onUserProfileLoaded shows the review toast and takes the
     * navigation path.
     */
    private fun reloadData(activity: SaveAvatarActivity) {
        activity.getMineDataforCache(false)
    }

    /**
     * Sends icon as a Gson JSON array holding a single UploadAvatarBean with status "0".
     * handleNoToast leaves error display to the callbacks below, and both callbacks close the
     * loading dialog opened first.
     */
    @SuppressLint("CheckResult")
    private fun saveUserAvatar() {
        LoadingDialog.showLoading(this)
        val params = HashMap<String, Any>()
        val icon = ArrayList<UploadAvatarBean>()
        val avatarBean = UploadAvatarBean()
        avatarBean.headIcon = guid
        avatarBean.status = "0"
        icon.add(avatarBean)
        val iconList = Gson().toJson(icon)
        params["icon"] = iconList
        params["action"] = "uploadAvatarV2"
        params["innerSource"] = "uploadAvatar"
        ApiHelper.getApiService().updateProfile(params)
        .compose(ResponseTransformer.handleNoToast()).compose(TheadHelper.applySchedulers())
                .subscribe({ result->
                    if (result != null){
                        // Success layout: tvSave becomes "我知道了", so the next tap refreshes the
                        // profile instead of uploading again.
                        ivEditAvatarBegin.visibility = View.VISIBLE
                        tvTitleTip.visibility = View.GONE
                        tvTipUpload.visibility = View.GONE
                        tvTilte.setText("上传成功")
                        tvSave.setText("我知道了")
                        tvReload.visibility = View.GONE

                        StatUtil.logClickWithSource("upload_photo", innerSource)
                    }else{
                        // A null result counts as failure; the layout is unchanged, so the user
                        // can tap save again.
                        StatUtil.logClickWithSource("upload_photo_fail", innerSource)
                        ToastUtil.t("上传头像失败")
                    }
                    LoadingDialog.dismissLoading()
                },{error->
                    StatUtil.logClickWithSource("upload_photo_fail", innerSource)
                        if (error is ApiException){
                            // Code 4001 on a live activity shows the server message in the
                            // rejected layout. Other API errors only toast the message and show
                            // the failure image.
                            if (error.code == 4001 && baseActivity != null && !baseActivity.isDestroyed){
                                tvTipUpload.text = error.displayMessage
                                ivEditAvatarBegin.visibility = View.VISIBLE
                                tvTitleTip.visibility = View.GONE
                                tvTipUpload.visibility = View.VISIBLE
                                tvTilte.setText("图片不合格")
                                tvSave.setText("重新上传")
                                // Sets the label that onClick checks to choose refresh-and-finish
                                // over a plain finish.
                                tvReload.text = "放弃"
                                tvReload.visibility = View.INVISIBLE
                                ivEditAvatarBegin.setImageResource(R.drawable.ic_realperson_auth_fail)
                            }else{
                                ToastUtil.t(error.displayMessage)
                                ivEditAvatarBegin.visibility = View.VISIBLE
                               ivEditAvatarBegin.setImageResource(R.drawable.bg_upload_fale)
                            }
                        }else{
                            // Non-API errors, such as transport failures, use the generic network
                            // string.
                            ToastUtil.t(resources.getString(R.string.hn_net_error))
                            ivEditAvatarBegin.visibility = View.VISIBLE
                            ivEditAvatarBegin.setImageResource(R.drawable.bg_upload_fale)
                        }
                    LoadingDialog.dismissLoading()
                })
    }

    /**
     * Fetches getUserProfile through the same updateProfile endpoint, but with handleResult, and
     * hands the user to onUserProfileLoaded. finishAfter decides whether the screen only closes.
     */
    @SuppressLint("CheckResult")
    fun getMineDataforCache(finishAfter: Boolean = false) {
        val reqMap = HashMap<String, Any>()
        reqMap["action"] = "getUserProfile"
        val activity = this
        ApiHelper.getApiService().updateProfile(reqMap)
                .compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers())
                .subscribe({ user -> onUserProfileLoaded(activity, finishAfter, user) }
                ) { error -> onUserProfileError(error) }
    }

    /**
     * Closes the loading dialog that onClick opened. The event is posted before the user is saved.
     * With finishAfter true the screen just closes.
     */
    private fun onUserProfileLoaded(activity: SaveAvatarActivity, finishAfter: Boolean, user: User?) {
        LoadingDialog.dismissLoading()
        val myInfoEvent= AvatarUpLoad()
        myInfoEvent.avatarPath = activity.avatarPath
        EventBus.getDefault().post(myInfoEvent)
        AppSessionManager.saveUser(user)
        if (finishAfter){
            activity.finish()
        }else{
            // When the session flag is set, it is cleared and the main screen opens without
            // finishing this one; otherwise the screen finishes. The review toast shows either
            // way.
            if (AppSessionManager.isVivoFirst()){
                AppSessionManager.setVivoFirstFlag(false)
                AppSessionManager.openMainWithAbConfig(activity.baseActivity, 0, false, false, null)
            }else{
                activity.finish()
            }
            ToastUtil.t("你提交的头像会经过官方审核，审核结果会通过官方账号进行通知")
        }
    }

    /**
     * On error only the dialog closes: no event is posted, nothing is saved, and the screen stays
     * open.
     */
    private fun onUserProfileError(error: Throwable?) {
        LoadingDialog.dismissLoading()
    }

    override fun onClick(v: View?) {
        // Each button's action depends on its current label, not just on which view was tapped.
        if (v == tvReload) {
       if (tvReload.text == "放弃"){
           getMineDataforCache(true)
       }else{
           finish()
       }
            StatUtil.logClickWithSource("c_upload_photo_again", innerSource)
        } else if (v == tvSave) {
            if (tvSave.text == "我知道了"){
                LoadingDialog.showLoadingCancelable(baseActivity, false)
                // Keeps a non-cancelable loading dialog up for 3000 ms before fetching the
                // profile. The post on tvSave runs the callback on the main thread.
                tvSave.postDelayed({ reloadData(this) }, 3000)
            }else{
                // Any other label, whether the initial one or the approved-user label, starts the
                // upload.
                if (tvSave.text == "重新上传") this.finish() else saveUserAvatar()
            }
            StatUtil.logClickWithSource("c_upload_photo_save", innerSource)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be bound before initData writes to them and before initListener attaches the
        // listeners.
        setContentView(R.layout.activity_save_avatar)
        initView()
        initData()
        initListener()
    }




}
