/*
 * Shows a full-screen matching page with a transparent status bar and a looping sound. onCreate
 * reads the price and callFree extras into the view model's tip and the free_match label, sets the
 * session's matching flags, and observes two view model streams. Those streams toggle the sound
 * and open a quit dialog. The back key does nothing, so the page is left only through the dialog's
 * negative button, which logs the quit and calls viewModel.cancel(). finish clears the matching
 * flags, and onDestroy clears the permission-dialog flag and releases the player.
 */
package com.pelrotia.matchmaker.hongniang.activity.matching

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityVideoCallMatchBinding
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils

/**
 * 视频速配页
 */
class VideoCallMatchActivity : BaseMVVMActivity<ActivityVideoCallMatchBinding, VideoCallMatchViewModel>() {

    /**
     * Created in onCreate and released in onDestroy. MediaPlayer.create returns null on failure,
     * so every use goes through a null check.
     */
    var mPlayer: MediaPlayer? = null
    /**
     * Only "1" shows the free_match label. launchWithPrice always passes "0".
     */
    var callFree: String? = null

    /**
     * Clears the flags set in onCreate as soon as finish is called, before onDestroy runs.
     */
    override fun finish() {
        super.finish()
        AppSessionManager.getInstance().isMatching = false
        AppSessionManager.getInstance().isFeedLoaded = false
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_video_call_match
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lollipop and later lay content out behind a transparent status bar. Older releases fall
        // back to the translucent-status window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            val window = window
            val attributes = window.attributes
            val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            attributes.flags = attributes.flags or flagTranslucentStatus
            window.attributes = attributes
        }

        // Raised while this page exists and cleared again in onDestroy.
        AppSessionManager.isPermissionDialogShown = true
        binding.model = viewModel

        mPlayer = MediaPlayer.create(baseActivity, R.raw.call_the_police)
        mPlayer?.isLooping = true
        mPlayer?.start()


        callFree = intent.getStringExtra("callFree")
        val price: String? = intent.getStringExtra("price")
        if (StringUtils.isNotEmpty(price)) {
            viewModel.price = price?.toDouble()!!
            viewModel.tip.value = "完成速配将获得${price}元/分钟的收益"
        }

        AppSessionManager.getInstance().isMatching = true
        AppSessionManager.getInstance().isFeedLoaded = true
        binding.svgImage.startSVGAAnimWithListener("svg_voice_chat.svga", -1, null)
        viewModel.isPlayerOpen.observe(this) { onPlayerStateChanged(it) }
        viewModel.backData.observe(this) { showQuitDialog(it) }
        StatUtil.logButtonClick("p_quickmatch_video")

        val freeMatch: TextView = findViewById(R.id.free_match)

        // equals on a null callFree returns false, so a missing extra hides the label.
        if (callFree.equals("1")) {
            freeMatch.visibility = View.VISIBLE
        } else {
            freeMatch.visibility = View.GONE
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        AppSessionManager.isPermissionDialogShown = false
        // Any exception from pause or release is swallowed, so onDestroy completes either way.
        try {
            mPlayer?.pause()
            mPlayer?.release()
        } catch (e: Exception) {
        }
    }

    private fun onPlayerStateChanged(isTurnOn: Boolean) {
        if (isTurnOn) {
            // Turning on changes the icon and restarts only when the player exists and is not
            // already playing. Turning off always changes the icon and pauses.
            if (mPlayer != null && !mPlayer!!.isPlaying) {
                binding.avatarImage.setImageResource(R.drawable.icon_player_switch)
                mPlayer?.start()
            }
        } else {
            binding.avatarImage.setImageResource(R.drawable.icon_player_switch_close)
            mPlayer?.pause()
        }
    }

    private fun showQuitDialog(voidEvent: Unit) {
        val message: String = if (AppSessionManager.isFemale()) {
            "即将匹配到合适的异性\n真的要放弃吗？"
        } else {
            "即将匹配成功\n真的要放弃收益吗？"
        }
        // The positive button does nothing and matching simply continues.
        CommonDialogs2.showCommonDialog(baseActivity, "提示", message, "继续匹配", "狠心放弃", object : CommonDialogs2.DialogActionListener {
            override fun positiveClick() {}
            override fun negativeClick() {
                StatUtil.logSimpleClick("c_quickmatch_video_quit")
                // Logs viewModel.time as the duration of the session before cancelling.
                StatUtil.logDurationWithSource("c_quickmatch_video_over", viewModel.time, "0")
                viewModel.cancel()
            }
        })
    }

    // 屏蔽返回键
    override fun onBackPressed() {
    }

    companion object {
        @JvmStatic
        fun launchWithPrice(activity: Activity, price: String?) {
            val intent = Intent(activity, VideoCallMatchActivity::class.java)
            intent.putExtra("price", price)
            intent.putExtra("callFree", "0")
            activity.startActivity(intent)
        }

        @JvmStatic
        fun launchWithCallFree(activity: Activity, price: String?, callFree: String) {
            val intent = Intent(activity, VideoCallMatchActivity::class.java)
            intent.putExtra("price", price)
            intent.putExtra("callFree", callFree)
            activity.startActivity(intent)
        }

    }
}
