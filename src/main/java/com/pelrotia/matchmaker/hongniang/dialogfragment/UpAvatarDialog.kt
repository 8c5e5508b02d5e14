/*
 * Asks the user to upload an avatar before a gated feature, picking prompt text, a highlighted
 * reward line and a statistics source from an integer type in the fragment arguments. Callers use
 * the companion: showWithOptions, which show forwards to, needs a loaded abConfig, no approved
 * avatar URL, the exp_avatar_tip experiment set to "pop" and a server tip config enabling the type
 * before it builds the argument bundle, while showIfNeeded skips the experiment and server checks.
 * Once shown, initViews picks the reward text, initData fills the views and logs the source, and
 * bindListeners routes taps and the back key to closing or to opening UserAvatarActivity.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.internal.LinkedTreeMap
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.UserAvatarActivity
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.xintian.R

/**
 * 上传头像弹窗
 */
class UpAvatarDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var closeButton: View
    private lateinit var goDetailButton: View
    private lateinit var rootView: View
    private lateinit var ivAvatar: ImageView
    /**
     * Filled from the "isBackgroudClikeDismissed" argument in initData, false when the key is
     * absent.
     */
    private var isBackgroundClickDismissed: Boolean = false
    private lateinit var tvContent: TextView
    private lateinit var tvBenefit: TextView
    /**
     * Selects prompt text, statistics source and close behaviour; set from ARG_TYPE in initData,
     * where a missing key reads as 0, which matches no type branch.
     */
    private var uploadType: Int = 1
    private var contentText: String = ""
    /**
     * Passed to UserAvatarActivity when the user taps go; initData overwrites the "inner_source"
     * argument value for every known type, so the argument value survives only with custom content
     * or an unmatched type.
     */
    private var statSource: String = ""
    /**
     * Reward amount appended to the benefit line; initViews takes it from the female or male
     * config field, so it stays null when dataConfig or conf is null.
     */
    private var upAvatarTip:String? = null

    override fun createContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.layout_upload_dialog, null)
    }

    /**
     * Besides binding views, this decides the reward text that initData later reads, so initData
     * depends on it having run. When sex is "2" the avatar switches to avatar_default_all_nv and
     * the female reward field is used; any other value, null included, keeps the layout's image
     * and uses the male field.
     */
    override fun initViews(view: View?) {
        closeButton = view!!.findViewById(R.id.iv_dialog_close);
        goDetailButton = view.findViewById(R.id.tv_enter_room);
        rootView = view.findViewById(R.id.dialog_root_view);
        ivAvatar = view.findViewById(R.id.iv_avatar_recomment);
        tvContent = view.findViewById(R.id.tv_upload_text);
        tvBenefit = view.findViewById(R.id.tv_upload_benefit_text);
        val confBean = UserManager.getInstance().dataConfig
        if ("2" == UserManager.getInstance().sex){
            ivAvatar.setImageResource(R.drawable.avatar_default_all_nv);
            upAvatarTip = confBean?.conf?.femaleUpAvatar
        }else{
            upAvatarTip = confBean?.conf?.maleUpAvatar
        }
    }

    /**
     * Reads the four arguments, then either shows caller-supplied text or builds per-type text.
     * Each type branch sets the prompt; if the user has never uploaded an avatar (upAvatarEver
     * other than 1, including a missing user or base info) it adds the reward line, otherwise it
     * hides that line.
     */
    override fun initData() {
        arguments?.let {
            uploadType = it.getInt(ARG_TYPE)
        }
        arguments?.let {
            contentText = it.getString("content","")
        }
        arguments?.let {
            isBackgroundClickDismissed = it.getBoolean("isBackgroudClikeDismissed",false)
        }
        arguments?.let {
            statSource = it.getString("inner_source","")
        }
        // Custom content wins: the reward line is hidden and the method returns here, so neither
        // the statistics log nor the system pop request below runs, and statSource keeps the
        // "inner_source" argument.
        if (contentText.isNotEmpty()){
            tvContent.text = contentText
            tvBenefit.visibility = View.GONE
            return
        }
        // 1 表示曾经上传过头像，0 表示从未上传
        val uploadAvatarEver = if (UserManager.getInstance().user?.userBaseInfo?.upAvatarEver == 1) 1 else 0

        // The branches below differ only in prompt text and statistics source; each repeats the
        // same reward-line logic.
        if (uploadType == TYPE_SEE_ME) {
            if (uploadAvatarEver == 0) {
                tvContent.text = "您需要上传头像才能查看谁看过我"
                val string = SpannableString("首次上传成功还可领取恋爱基金$upAvatarTip")
                // The fixed prefix 首次上传成功还可领取恋爱基金 is 14 characters, so the span from index 14 to
                // the end colours only the appended upAvatarTip in #FE377F; with tip "5元" the
                // string has length 16 and indexes 14 and 15 are coloured.
                string.setSpan(ForegroundColorSpan(Color.parseColor("#FE377F")),14,string.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvBenefit.text = string
            }else{
                tvContent.text = "您需要上传头像才能查看谁看过我"
                tvBenefit.visibility = View.GONE
            }
            // The source set here replaces any "inner_source" argument and is what both the log
            // below and UserAvatarActivity receive.
            this.statSource = "p_seen_me"
        } else if (uploadType == TYPE_LIKE_ME) {
            if (uploadAvatarEver == 0) {
                tvContent.text = "您需要上传头像才能查看喜欢我的人"
                val string = SpannableString("首次上传成功还可领取恋爱基金$upAvatarTip")
                string.setSpan(ForegroundColorSpan(Color.parseColor("#FE377F")),14,string.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvBenefit.text = string
            }else{
                tvContent.text = "您需要上传头像才能查看喜欢我的人"
                tvBenefit.visibility = View.GONE
            }
            this.statSource = "p_message_likeme"
        } else if (uploadType == TYPE_NEWS_RELEASE) {
            if (uploadAvatarEver == 0) {
                tvContent.text = "您需要上传头像才能发布动态"
                val string = SpannableString("首次上传成功还可领取恋爱基金$upAvatarTip")
                string.setSpan(ForegroundColorSpan(Color.parseColor("#FE377F")),14,string.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvBenefit.text = string
            }else{
                tvContent.text = "您需要上传头像才能发布动态"
                tvBenefit.visibility = View.GONE
            }
            this.statSource = "c_news_release"
        } else if (uploadType == TYPE_MEET) {
            if (uploadAvatarEver == 0) {
                tvContent.text = "您需要上传头像才能使用遇见有缘人"
                val string = SpannableString("首次上传成功还可领取恋爱基金$upAvatarTip")
                string.setSpan(ForegroundColorSpan(Color.parseColor("#FE377F")),14,string.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvBenefit.text = string
            }else{
                tvContent.text = "您需要上传头像才能使用遇见有缘人"
                tvBenefit.visibility = View.GONE
            }
            // The meet and say-hi types share the source "sayhi_003".
            this.statSource = "sayhi_003"
        }else if (uploadType == TYPE_SAYHI) {
            if (uploadAvatarEver == 0) {
                tvContent.text = "您需要上传头像才能打招呼"
                val string = SpannableString("首次上传成功还可领取恋爱基金$upAvatarTip")
                string.setSpan(ForegroundColorSpan(Color.parseColor("#FE377F")),14,string.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvBenefit.text = string
            }else{
                tvContent.text = "您需要上传头像才能打招呼"
                tvBenefit.visibility = View.GONE
            }
            this.statSource = "sayhi_003"
        } else if (uploadType == TYPE_CHAT){
            if (uploadAvatarEver == 0) {
                tvContent.text = "您需要上传头像才能继续聊天"
                val string = SpannableString("首次上传成功还可领取恋爱基金$upAvatarTip")
                string.setSpan(ForegroundColorSpan(Color.parseColor("#FE377F")),14,string.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvBenefit.text = string
            }else{
                tvContent.text = "您需要上传头像才能继续聊天"
                tvBenefit.visibility = View.GONE
            }
            this.statSource = "p_chat"
        }else if (uploadType == TYPE_CHAT_NEW){
            if (uploadAvatarEver == 0) {
                tvContent.text = "您需要上传头像才能继续聊天"
                val string = SpannableString("首次上传成功还可领取恋爱基金$upAvatarTip")
                string.setSpan(ForegroundColorSpan(Color.parseColor("#FE377F")),14,string.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvBenefit.text = string
            }else{
                tvContent.text = "您需要上传头像才能继续聊天"
                tvBenefit.visibility = View.GONE
            }
            this.statSource = "p_chat_new"
        }else if (uploadType == TYPE_CHAT_TAB) {
            if (uploadAvatarEver == 0) {
                tvContent.text = "上传头像,交友成功率提高10倍"
                val string = SpannableString("首次上传成功还可领取恋爱基金$upAvatarTip")
                string.setSpan(ForegroundColorSpan(Color.parseColor("#FE377F")),14,string.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvBenefit.text = string
            } else {
                tvContent.text = "上传头像,交友成功率提高10倍"
                tvBenefit.visibility = View.GONE
            }
            // For the chat tab, sex "2" replaces the prompt set just above with a
            // message-and-earnings text while keeping the same reward-line choice.
            if ("2" == UserManager.getInstance().sex){
                if (uploadAvatarEver == 0) {
                    tvContent.text = "上传头像,收到消息&收益提高10倍"
                    val string = SpannableString("首次上传成功还可领取恋爱基金$upAvatarTip")
                    string.setSpan(ForegroundColorSpan(Color.parseColor("#FE377F")),14,string.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvBenefit.text = string
                } else {
                    tvContent.text = "上传头像,收到消息&收益提高10倍"
                    tvBenefit.visibility = View.GONE
                }
            }
            this.statSource = "p_chat_tab"
        }else if (uploadType == TYPE_CREATE_ROOM) {
            if (uploadAvatarEver == 0) {
                tvContent.text = "您需要上传头像才能创建房间"
                val string = SpannableString("首次上传成功还可领取恋爱基金$upAvatarTip")
                string.setSpan(ForegroundColorSpan(Color.parseColor("#FE377F")),14,string.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvBenefit.text = string
            } else {
                tvContent.text = "您需要上传头像才能创建房间"
                tvBenefit.visibility = View.GONE
            }
            this.statSource = "p_chat_create"
        }else if (uploadType == TYPE_ONLINE) {
            if (uploadAvatarEver == 0) {
                tvContent.text = "您需要上传头像才查看在线的人"
                val string = SpannableString("首次上传成功还可领取恋爱基金$upAvatarTip")
                string.setSpan(ForegroundColorSpan(Color.parseColor("#FE377F")),14,string.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvBenefit.text = string
            } else {
                tvContent.text = "您需要上传头像才查看在线的人"
                tvBenefit.visibility = View.GONE
            }
            this.statSource = "p_selection_condition"
        }else if (uploadType == TYPE_FEED) {
            if (uploadAvatarEver == 0) {
                tvContent.text = "需要上传头像才能评论动态"
                val string = SpannableString("首次上传成功还可领取恋爱基金$upAvatarTip")
                string.setSpan(ForegroundColorSpan(Color.parseColor("#FE377F")),14,string.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvBenefit.text = string
            } else {
                tvContent.text = "需要上传头像才能评论动态"
                tvBenefit.visibility = View.GONE
            }
            this.statSource = "p_feed_condition"
        }
        // Runs for every type, including an unmatched one, which logs whatever source the argument
        // supplied.
        StatUtil.logClickWithSource("upload_photo_tips",statSource)

        // 在聊天中弹出时，通知服务端更新系统弹窗状态
        if (arguments?.getBoolean("isChatShow") == true)
            // Only sent when the caller set "isChatShow" to true; the request carries
            // "updateSystemPop" and "8", and its outcome does not change what the dialog shows.
            ApiHelper.getApiService().updateSystemPop("updateSystemPop","8").compose(ResponseTransformer.handleResult()).compose(
                TheadHelper.applySchedulers())
                .subscribe({
                    onSystemPopUpdated(it)
                },{
                    onSystemPopUpdateError(it)
                })
    }

    private fun onSystemPopUpdated(it: Any?) {
    }

    private fun onSystemPopUpdateError(it: Throwable?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * Taps on the root, go and close views all route to onClick; dialog!! requires the dialog to
     * exist when this runs.
     */
    override fun bindListeners() {
        rootView.setOnClickListener(this)
        goDetailButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)

        dialog!!.setOnKeyListener(object :DialogInterface.OnKeyListener{
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // The back key is consumed and handled like the close button, so for see-me and
                // like-me it also finishes the activity; other keys return false and keep default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAndFinish()
                    return true
                }
                return false
            }
        })
    }

    /**
     * Close only runs dismissAndFinish; go opens UserAvatarActivity with statSource and then
     * closes the same way; a background tap dismisses only for news release, meet, chat and create
     * room, and is ignored for every other type.
     */
    override fun onClick(view: View?) {
        if (view == closeButton) {
            dismissAndFinish()
        }else if (view == goDetailButton) {
            UserAvatarActivity.launchFromSource(activity, statSource)
            dismissAndFinish()
        }else if (view == rootView){
            if (uploadType == TYPE_NEWS_RELEASE) {
                 dismiss()
            }else if (uploadType == TYPE_MEET){
                dismiss()
            }else if (uploadType == TYPE_CHAT){
                dismiss()
            }else if (uploadType == TYPE_CREATE_ROOM){
                dismiss()
            }
        }
    }

    /**
     * Dismisses, then finishes the host activity only for see-me and like-me; activity is
     * null-checked, so a detached fragment is just dismissed.
     */
    private fun dismissAndFinish(){
        dismiss()
        if (uploadType == TYPE_SEE_ME) {
            activity?.finish()
        }else if (uploadType == TYPE_LIKE_ME){
            activity?.finish()
        }
    }

    companion object {
        /**
         * Bundle key for the type; the companion builders write it and initData reads it.
         */
        const val ARG_TYPE: String = "TYPE_KEY"
        /**
         * These two are public for direct use; the other types are private and reached through the
         * getters below. All values are distinct, and the type's decimal string is also the key
         * looked up in the server tip config.
         */
        const val TYPE_CREATE_ROOM: Int = 6
        const val TYPE_CHAT_TAB: Int = 16

        /**
         * 查看谁看过我
         */
        private val TYPE_SEE_ME: Int = 1;

        /**
         * 喜欢我的人
         */
        private val TYPE_LIKE_ME: Int = 2;

        /**
         * 发布动态
         */
        private val TYPE_NEWS_RELEASE: Int = 3;

        /**
         * 遇见 触达
         */
        private val TYPE_MEET: Int = 4;

        /**
         * 消息触达
         */
        private val TYPE_CHAT: Int = 5;

        /**
         * 新消息触达
         */
        private val TYPE_CHAT_NEW: Int = 7;

        /**
         * 在线的人
         */
        private val TYPE_ONLINE: Int = 8;

        /**
         * 评论动态
         */
        private val TYPE_FEED: Int = 9;

        /**
         * 打招呼
         */
        private val TYPE_SAYHI: Int = 10;

        fun getTypeOnline(): Int {
            return TYPE_ONLINE
        }

        fun getTypeChat(): Int {
            return TYPE_CHAT
        }

        fun getTypeChatNew(): Int {
            return TYPE_CHAT_NEW
        }

        fun getTypeFeed(): Int {
            return TYPE_FEED
        }

        fun getTypeSayhi(): Int {
            return TYPE_SAYHI
        }

        fun getTypeMeet(): Int {
            return TYPE_MEET
        }

        fun getTypeNewsRelease():Int{
            return TYPE_NEWS_RELEASE
        }

        fun getTypeLikeMe():Int{
            return TYPE_LIKE_ME
        }

        fun getTypeSeeMe():Int{
            return TYPE_SEE_ME
        }

        /**
         * 显示上传头像弹窗
         *
         * @param activity AppCompatActivity
         * @param type 上传头像的类型
         */
        fun showIfNeeded(activity: AppCompatActivity, type: Int) {

            // Users for whom isFemale is false get AuthTotalDialog and nothing else; for the rest
            // the upload dialog appears only when abConfig is loaded and passAvatarUrl is null or
            // empty, with default arguments, no experiment check, no server config and no
            // listener.
            if (!UserManager.isFemale()) {
                AuthTotalDialog().showDialog(activity.supportFragmentManager)
                return
            }
            val isShowUploadAvatar = UserManager.getInstance().user?.userProfile?.passAvatarUrl
            if (AutoPollingManager.getInstance().abConfig != null && isShowUploadAvatar.isNullOrEmpty()){
                val dialog = UpAvatarDialog()
                val bundle = Bundle()
                bundle.putInt(ARG_TYPE,type)
                bundle.putString("content","")
                bundle.putString("inner_source","")
                bundle.putBoolean("isBackgroudClikeDismissed",false)
                dialog.arguments = bundle
                dialog.showDialog(activity.supportFragmentManager)
            }
        }

        /**
         * 显示上传头像弹窗
         */
        fun show(activity: AppCompatActivity, type: Int, listener: OnUploadAvatarShowListener?) {
            // Uses no dismiss listener, default text, no background dismissal and an empty source.
            showWithOptions(activity, type, listener, null, "", false,"")
        }

        /**
         * 统一入口：可选配置内容、内部来源、可否点击空白关闭、以及关闭回调
         * @param activity      当前 AppCompatActivity
         * @param type          上传头像类型（TYPE_*）
         * @param listener      是否成功弹出的回调
         * @param dismissListener Fragment 关闭回调（可为 null）
         * @param content       提示文案（为空走默认文案）
         * @param dismissOnOutside 是否允许点击空白关闭
         * @param innerSource   埋点来源
         */
        @SuppressLint("CheckResult")
        fun showWithOptions(
            activity: AppCompatActivity,
            type: Int,
            listener: OnUploadAvatarShowListener?,
            dismissListener: DismissListener? = null,
            content: String? = "",
            dismissOnOutside: Boolean = false,
            innerSource: String = ""
        ) {
            // 是否已有头像 & 开关是否允许弹窗
            val isShowUploadAvatar = UserManager.getInstance().user?.userProfile?.passAvatarUrl
            // Same gate as showIfNeeded: a loaded abConfig and a null or empty approved avatar
            // URL; failing it reports false to the listener at once.
            val allowByAb = AutoPollingManager.getInstance().abConfig != null && isShowUploadAvatar.isNullOrEmpty()
            if (!allowByAb) {
                listener?.onShowResult(false)
                return
            }

            // 实验开关 exp_avatar_tip 为 "pop" 时，再请求服务器配置
            val enabled =
                (AutoPollingManager.getInstance().abConfig.get("exp_avatar_tip") is String)
                        && ("pop" == AutoPollingManager.getInstance().abConfig.get("exp_avatar_tip"))
            // Only a String value equal to "pop" enables the request; a missing key or any other
            // value reports false. On this path the result is reported later from the
            // subscription, not before this method returns.
            if (enabled) {
                ApiHelper.getApiService().getAvatarTipConfig("getAvatarTipConfig")
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({ response ->
                        handleAvatarTip(type, listener, content, innerSource, dismissOnOutside, activity,dismissListener, response)
                    }, { e ->
                        handleAvatarTipError(listener, e)
                    })
            } else {
                listener?.onShowResult(false)
            }
        }

        /**
         * The response must be a Gson LinkedTreeMap, the map Gson builds for a JSON object parsed
         * without a concrete type, and its entry under the type's decimal string must be the
         * String "1"; for type 5 that is key "5". Anything else, a numeric 1 included, reports
         * false.
         */
        private fun handleAvatarTip(
            type: Int,
            listener: OnUploadAvatarShowListener?,
            content: String?,
            innerSource: String,
            dismissOnOutside: Boolean,
            activity: AppCompatActivity,
            dismissListener: DismissListener?,
            response: Any?
        ) {
            if (response is LinkedTreeMap<*,*>){
                val str = response.get(type.toString())
                if (str is String && "1" == str){
                    // True is reported as soon as the config allows the type, before the sex
                    // check, so the listener sees true even when AuthTotalDialog is shown instead
                    // of this dialog.
                    listener?.onShowResult(true)
                    if (UserManager.isFemale()) {
                        val dialog = UpAvatarDialog()
                        val bundle = Bundle()
                        bundle.putInt(ARG_TYPE,type)
                        bundle.putString("content",content)
                        bundle.putString("inner_source",innerSource)
                        bundle.putBoolean("isBackgroudClikeDismissed",dismissOnOutside)
                        dialog.arguments = bundle
                        dialog.showDialog(activity.supportFragmentManager)
                        // The dismiss listener is attached after showDialog, on the same dialog
                        // instance.
                        dismissListener?.let { dialog.setDismissListener(it) }
                    }else{
                        AuthTotalDialog().showDialog(activity.supportFragmentManager)
                    }
                }else{
                    listener?.onShowResult(false)
                }
            }else{
                listener?.onShowResult(false)
            }
        }

        /**
         * Any error from the request or its transformers reports false and shows nothing.
         */
        private fun handleAvatarTipError(listener: OnUploadAvatarShowListener?, e: Throwable) {
            listener?.onShowResult(false)
        }
    }

    /**
     * 上传头像弹窗是否弹出的回调
     */
    interface OnUploadAvatarShowListener {
        /**
         * Each path of showWithOptions reports at most once, with true only when the server config
         * allowed the type.
         */
        fun onShowResult(isSuccess: Boolean)
    }
}
