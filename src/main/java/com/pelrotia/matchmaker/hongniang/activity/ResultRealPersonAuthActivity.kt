/*
 * Shows the result of a real-person verification check and lets the user either accept it or go
 * edit their avatar. Callers open it through start, which puts the avatar URL, reason text, code,
 * source tag and success flag into the intent and waits for a result. onCreate reads these back
 * and calls setupSuccess or setupFailure, which fill the same views with different images, texts
 * and button actions. Each button press logs a click event carrying the code, and the screen logs
 * a view event when it is created. While the screen is alive it listens on EventBus, so a finished
 * avatar upload closes it.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.bean.eventbean.AvatarUpLoad
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.view.BoldTextView
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.StringUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Open this screen only through start so every expected extra is present. A missing extra reads
 * back as null, and a missing success flag counts as failure.
 */
class ResultRealPersonAuthActivity : HnBaseActivity() {

    override fun reloadData() {}

    companion object {
        /**
         * Launches for a result with request code 10022. Within this class, RESULT_OK is set only
         * when the user confirms a success. The errorCode argument is stored under the key code,
         * which is the key onCreate reads.
         */
        fun start(context: Activity, headIcon: String?, failReason: String?, errorCode: String?, innerSource: String?, isSuccess: Boolean) {
            Intent(context, ResultRealPersonAuthActivity::class.java).apply {
                putExtra("headIcon", headIcon)
                putExtra("failReason", failReason)
                putExtra("isSuccess", isSuccess)
                putExtra("code", errorCode)
                putExtra("innerSource", innerSource)
                context.startActivityForResult(this, 10022)
            }
        }
    }

    /**
     * Success is shown only when an avatar URL is present. With an empty headIcon the screen falls
     * back to a failure layout that asks for an avatar, and its button opens avatar editing
     * instead of closing the screen. believeReason is passed on only to the click log.
     */
    private fun setupSuccess(headIcon: String?, believeReason: String?, outerReason: String?, innerSource: String?) {
        if (StringUtils.isEmpty(headIcon)) {
            ImageLoader.loadAvatar(getBaseActivity(), "", findViewById<CircleImageView?>(R.id.iv_user_avatar), UserManager.getInstance().sex)
            findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.ic_realperson_auth_fail)
            findViewById<BoldTextView>(R.id.tv_auth_title).text = "还没上传头像哦！"
            findViewById<TextView>(R.id.tv_content).text = "认证失败，真人认证需要与你的头像做比对"
            findViewById<Button>(R.id.btn_confirm).let {
                it.text = "编辑头像"
                it.setOnClickListener { view ->
                    onEditAvatarClicked(believeReason, innerSource, this, view)
                }
            }
        } else {
            ImageLoader.loadAvatar(getBaseActivity(), headIcon, findViewById<CircleImageView?>(R.id.iv_user_avatar), UserManager.getInstance().sex)
            findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.ic_realperson_auth_success)
            findViewById<BoldTextView>(R.id.tv_auth_title).text = "认证成功"
            findViewById<TextView>(R.id.tv_content).text = "AI智能审核通过，真人认证完成"
            findViewById<Button>(R.id.btn_confirm).let {
                it.text = "知道了"
                // This is the only button that sets a result and closes the screen.
                it.setOnClickListener { view ->
                    onSuccessConfirmClicked(believeReason, innerSource, this, view)
                }
            }
        }
    }

    /**
     * The failure layout always loads the given avatar, and its button always leads to avatar
     * editing.
     */
    private fun setupFailure(headIcon: String?, believeReason: String?, outerReason: String?, innerSource: String?) {
        ImageLoader.loadAvatar(getBaseActivity(), headIcon, findViewById<CircleImageView?>(R.id.iv_user_avatar), UserManager.getInstance().sex)
        findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.ic_realperson_auth_fail)
        findViewById<BoldTextView>(R.id.tv_auth_title).text = "认证失败"
        // A null outerReason falls back to the default no-face-detected text, but an empty string
        // is shown as it is.
        findViewById<TextView>(R.id.tv_content).text = outerReason ?: "当前头像未检测到人脸，请重新编辑头像"
        findViewById<Button>(R.id.btn_confirm).let {
            it.text = "编辑头像"
            it.setOnClickListener { view -> onRetryClicked(believeReason, innerSource, this, view) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_person_auth_result)

        // These keys must match the ones written in start.
        val headIcon = intent.getStringExtra("headIcon")
        val failReason = intent.getStringExtra("failReason")
        val innerSource = intent.getStringExtra("innerSource")
        val errorCode = intent.getStringExtra("code")
        val isSuccess = intent.getBooleanExtra("isSuccess", false)
        // Note the argument order: the code becomes believeReason, which is used only for logging,
        // and failReason becomes outerReason, which is shown as text.
        if (isSuccess) {
            setupSuccess(headIcon, errorCode, failReason, innerSource)
        } else {
            setupFailure(headIcon, errorCode, failReason, innerSource)
        }
        // The view event is logged on every onCreate, so a recreated screen logs it again.
        val eventParams = HashMap<String, Any?>()
        eventParams["reason"] = errorCode
        EventLogger.logButtonExtWithSource("p_real_person_auth_result", eventParams, innerSource)
        // The toolbar back button goes through onBackPressed, the same path as the system back
        // key.
        findViewById<ToolBarView>(R.id.toolbar_title).setOnBackClickListener({
            onBackClicked(this@ResultRealPersonAuthActivity)
        })
        // This registration is undone in onDestroy. Without the unregister call, EventBus would
        // keep a reference to the destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Opens the avatar editor with the source realPerson but leaves this screen open. The screen
     * closes when handleAvatarUpResult receives the upload event.
     */
    private fun onEditAvatarClicked(believeReason: String?, innerSource: String?, activity: ResultRealPersonAuthActivity, view: View) {
        val eventParams = HashMap<String, Any?>()
        eventParams["reason"] = believeReason
        EventLogger.logButtonExtWithSource("c_real_person_auth_result", eventParams, innerSource)
        UserAvatarActivity.launchFromSource(activity, "realPerson")
    }

    private fun onSuccessConfirmClicked(believeReason: String?, innerSource: String?, activity: ResultRealPersonAuthActivity, view: View) {
        val eventParams = HashMap<String, Any?>()
        eventParams["reason"] = believeReason
        EventLogger.logButtonExtWithSource("c_real_person_auth_result", eventParams, innerSource)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * Does the same steps as onEditAvatarClicked, but is reached from the failure layout. Both log
     * under c_real_person_auth_result, so the log tells the two buttons apart only by the reason
     * value.
     */
    private fun onRetryClicked(believeReason: String?, innerSource: String?, activity: ResultRealPersonAuthActivity, view: View) {
        val eventParams = HashMap<String, Any?>()
        eventParams["reason"] = believeReason
        EventLogger.logButtonExtWithSource("c_real_person_auth_result", eventParams, innerSource)
        UserAvatarActivity.launchFromSource(activity, "realPerson")
    }

    private fun onBackClicked(activity: ResultRealPersonAuthActivity) {
        activity.onBackPressed()
    }

    /**
     * The event is delivered on the main thread. Its content, even null, is ignored: any
     * AvatarUpLoad posted while this screen is registered closes it without setting a result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleAvatarUpResult(upLoad: AvatarUpLoad?) {
        finish()
    }
}
