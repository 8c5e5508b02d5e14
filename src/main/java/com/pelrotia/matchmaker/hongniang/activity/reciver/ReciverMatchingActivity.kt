/*
 * Shows an incoming voice-match invitation screen. start packs the caller's profile into intent
 * extras, and onCreate reads them back, passes uid and answer time to the view model and fills its
 * live data for the bound layout. Accepting asks for the microphone permission before calling
 * answer, and declining calls reject. The view model's real and realPerson live data end the
 * screen: the first rejects the call, and the second finishes it and, half a second later, shows a
 * low-balance dialog on whatever activity is then on top. Global flags in AppSessionManager are
 * set in onCreate and cleared in onDestroy.
 */
package com.pelrotia.matchmaker.hongniang.activity.reciver

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.talvetra.baseroom.utils.NumberParser
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityReciverBinding
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.mk.MomoMKWebActivity
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ReciverMatchingActivity : BaseMVVMActivity<ActivityReciverBinding, ReciverMatchingModel>() {
    private var remoteUid: String? = null

    /**
     * Profile fields are overwritten from intent extras in onCreate, so each may become null when
     * its extra is absent.
     */
    var avatar: String? = ""
    var name: String? = ""
    var sex: String? = ""
    var frAge: String? = ""
    var frProvince: String? = ""
    var frCity: String? = ""
    var frRealStatus: String? = ""
    var frRealPersonStatus: String? = ""
    var title: String? = ""
    /**
     * Same default as the getIntExtra fallback in onCreate; the value is passed to initViewModel.
     */
    var answerTime: Int = 8

    companion object {
        /**
         * Each argument is stored under a key equal to its name, and onCreate reads the same keys,
         * so a renamed key must change in both places. A null answerTime or minIncome leaves the
         * reader's defaults of 8 and 0.0 in effect.
         */
        fun start(
            activity: AppCompatActivity,
            uid: String,
            avatar: String?,
            name: String?,
            sex: String?,
            frAge: String?,
            frProvince: String?,
            frCity: String?,
            frRealStatus: String?,
            frRealPersonStatus: String?,
            answerTime: Int?,
            title: String?,
            minIncome: Double?
        ) {
            val intent = Intent(activity, ReciverMatchingActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("avatar", avatar)
            intent.putExtra("name", name)
            intent.putExtra("sex", sex)
            intent.putExtra("frAge", frAge)
            intent.putExtra("frProvince", frProvince)
            intent.putExtra("frCity", frCity)
            intent.putExtra("frRealStatus", frRealStatus)
            intent.putExtra("frRealPersonStatus", frRealPersonStatus)
            intent.putExtra("answerTime", answerTime)
            intent.putExtra("title", title)
            intent.putExtra("minIncome", minIncome)
            activity.startActivity(intent)
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_reciver
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set true only while this screen lives; onDestroy sets it back to false.
        AppSessionManager.getInstance().isMessageSyncing = true
        // Keeps the display awake while the invitation rings; cleared in onDestroy.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // 设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the layout extends under a fully transparent status bar.
            val window = getWindow()
            val decorView = window.decorView
            val option =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            // Older versions only OR the translucent-status flag into the existing flags, so the
            // other window flags are kept.
            val window = window
            val attributes = window.attributes
            val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            attributes.flags = attributes.flags or flagTranslucentStatus
            window.attributes = attributes
        }


        // The page-view event name depends on the local user's gender.
        if (AppSessionManager.isFemale()) {
            StatUtil.logSimpleClick("p_voicematch01")
        } else {
            StatUtil.logSimpleClick("p_intive01_matchvoice")
        }

        // Clears the match listener; isFeedLoaded stays true until onDestroy resets it.
        AppSessionManager.matchListener = null
        AppSessionManager.getInstance().isFeedLoaded = true

        binding.viewModel = viewModel
        binding.svgaView.startSVGAAnimWithListener("matching_bg.svga", -1, null)

        // Bound to the layout's accept and decline actions. Despite its name, onPermissionGranted
        // is the accept action and requests the permission itself.
        binding.callback = object : PermissionCallback {


            override fun onPermissionGranted() {
                // The request is asynchronous, so answer runs only after the user grants
                // RECORD_AUDIO. The "yes" event below is logged at once, before that result.
                RxPermissions(getBaseActivity())
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe { aBoolean ->
                        if (aBoolean) {
                            viewModel.answer()
                        } else {
                            // A refused permission does not reject the call; the invitation stays
                            // on screen.
                            ToastUtil.show("请打开录音权限")
                            if (AppSessionManager.isFemale()) {
                                StatUtil.logSimpleClick("c_voicematch01_fail03")
                            } else {
                                StatUtil.logButtonClickWithSource("c_intive01_on", "4")
                            }

                        }
                    }



                if (AppSessionManager.isFemale()) {
                    StatUtil.logSimpleClick("c_voicematch01_yes")
                }
            }

            // Decline action: rejects the call right away without any permission check.
            override fun onPermissionDenied() {
                viewModel.reject()
                if (AppSessionManager.isFemale()) {
                    StatUtil.logButtonClick("c_voicematch01_no")
                }

            }

        }

        remoteUid = intent.getStringExtra("uid")
        // start never adds callTraceId, so it is present only when another sender supplies it, and
        // then it replaces the cached login token.
        val callTraceId = intent.getStringExtra("callTraceId")
        if (callTraceId != null) {
            MatchmakerConstants.cachedLoginToken = callTraceId
        }
        avatar = intent.getStringExtra("avatar")
        name = intent.getStringExtra("name")
        sex = intent.getStringExtra("sex")
        frAge = intent.getStringExtra("frAge")
        frProvince = intent.getStringExtra("frProvince")
        frCity = intent.getStringExtra("frCity")
        frRealStatus = intent.getStringExtra("frRealStatus")
        frRealPersonStatus = intent.getStringExtra("frRealPersonStatus")
        title = intent.getStringExtra("title")
        viewModel.minIncome = intent.getDoubleExtra("minIncome", 0.0)
        answerTime = intent.getIntExtra("answerTime", 8)


        // Without a uid nothing can be answered; the return is needed because finish does not stop
        // the rest of onCreate.
        if (remoteUid == null) {
            finish()
            return
        }

        // Runs only after the uid check above and after every extra has been read.
        viewModel.initViewModel(remoteUid!!, answerTime)

        // The placeholder avatar is chosen by the local user's gender, not by the caller's sex
        // extra.
        ImageLoader.loadUrlWithPlaceholder(
            this,
            avatar,
            binding.avatarView,
            if (AppSessionManager.isFemale()) R.drawable.avatar_default_all_nv else R.drawable.avatar_default_all_nan
        )



        // Any emission from real rejects the call; for female users it is logged as an overtime
        // event.
        viewModel.real.observe(this) {
            viewModel.reject()
            if (AppSessionManager.isFemale()) {
                StatUtil.logSimpleClick("c_voicematch01_overtime")
            }
        }
        // categoryId is read from the view model at emission time and passed on to the recharge
        // dialog.
        viewModel.realPerson.observe(this) {
            showDialogRecharge(viewModel.categoryId)
        }

        // toInt throws NumberFormatException for non-numeric text, while a null extra leaves the
        // value null; for example, "1" becomes 1.
        viewModel.dialogData.value = frRealStatus?.toInt()
        viewModel.timeData.value = frRealPersonStatus?.toInt()
        // For example, age "25" with province "广东" gives "25岁 广东"; a null province or "未知" gives
        // just "25岁".
        viewModel.ageAddress.value =
            if (frProvince != null && frProvince != "未知") "${frAge}岁 $frProvince"
            else
                "${frAge}岁"
        // A null or empty title falls back to the default invitation text.
        if (title.isNullOrEmpty()) {
            viewModel.content.value = "收到语音通话邀请"
        } else {
            viewModel.content.value = title
        }


    }

    /**
     * Undoes the flags that onCreate set: message syncing, keep-screen-on and the feed-loaded
     * flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppSessionManager.getInstance().isMessageSyncing = false
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        AppSessionManager.getInstance().isFeedLoaded = false
    }

    // Back is ignored while an incoming match is shown
    override fun onBackPressed() {
    }

    /**
     * Implemented in onCreate and assigned to the binding's callback variable.
     */
    interface PermissionCallback {
        fun onPermissionGranted()

        fun onPermissionDenied()
    }

    /**
     * The screen finishes first. After 500 ms the dialog appears over whatever activity is then on
     * top, so it does not depend on this one.
     */
    private fun showDialogRecharge(category: String?) {
        finish()

        Observable.timer(500, TimeUnit.MILLISECONDS)
            .compose(TheadHelper.applySchedulers())
            .subscribe(RechargeHintSubscriber(category))
    }

    /**
     * A nested, non-inner class, so it holds no reference to the finished activity, only the
     * category id.
     */
    class RechargeHintSubscriber(private val categoryId: String?) : HnObserver<Long>() {
        override fun onHnNext(t: Long) {
            // "25" is used unless both the data config and its conf exist; in that case the male
            // voice-match price from conf is put into the message.
            var grade = "25"
            if (AppSessionManager.getInstance()
                    .getDataConfig() != null && AppSessionManager.getInstance()
                    .getDataConfig().conf != null
            ) {
                grade = AppSessionManager.getInstance().getDataConfig().conf.voiceMatchPriceMale
            }
            val content = String.format(
                "发起速配通话需支付%s爱心/分钟， 马上充值或免费赚爱心， 和对方进入1对1私密聊天吧！",
                grade
            )
            // Looked up when the timer fires; it must be an AppCompatActivity for the cast and for
            // the dialog calls.
            val topActivity = AppSessionManager.getTopActivity() as AppCompatActivity
            CommonDialogs2.showPinkDialog(
                topActivity,
                "您的爱心余额不足",
                content,
                "立即充值",
                "免费赚爱心",
                RechargeDialogListener(
                    categoryId,
                    topActivity
                )
            )
        }

        class RechargeDialogListener(
            private val categoryId: String?,
            private val activity: AppCompatActivity
        ) : CommonDialogs2.DialogActionListener {
            /**
             * A non-empty categoryId is parsed with parseIntOrZero, so non-numeric text gives 0;
             * an empty or null id uses the fixed 11033 instead.
             */
            override fun positiveClick() {
                if (StringUtils.isNotEmpty(
                        categoryId
                    )
                ) {
                    RechargeDialogFragment.showRechargeDialog(null, "", "c_quickmatch_follow01",
                        activity,
                        NumberParser.parseIntOrZero(categoryId))
                } else {
                    RechargeDialogFragment.showRechargeDialog(null, "", "c_quickmatch_follow01",
                        activity,
                        11033)
                }
            }

            /**
             * Opens the task-center web page in the same top activity.
             */
            override fun negativeClick() {
                MomoMKWebActivity.start(
                    activity,
                    MatchmakerConstants.taskCenterUrl
                )
            }
        }
    }

}
