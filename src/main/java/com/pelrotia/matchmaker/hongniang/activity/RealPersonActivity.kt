/*
 * Shows a sample video for the real-person check, plus a button that opens
 * RealPersonUpdateActivity for a result. The video URL comes from shared preferences. When that
 * URL is non-empty, a background thread pulls a frame with MediaMetadataRetriever and passes the
 * bitmap to the base activity's handler as message 1001. onHandleMessage then shows that frame as
 * a thumbnail, while the VideoView is prepared for tap-to-play. The isReady flag, set by the
 * prepared callback, gates playback.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.videoview.VideoView
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils

/**
 * 真人认证
 */
class RealPersonActivity : HnBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_person)
        initView()
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        // Clips the video frame to 10 dp rounded corners.
        ViewOutlineUtils.clipRoundCorners(
            findViewById<FrameLayout>(R.id.video_frame_view),
            ViewOutlineUtils.dpToPx(10f)
        )
        findViewById<ToolBarView>(R.id.toolbar_title).setOnBackClickListener { onBackPressed() }
        // Reads the configured sample URL. The default "" skips both the thumbnail and the video
        // setup.
        url = SharedPreferencesUtil.getAdString(
            this,
            "MatchMakerConfig.startCommon.certify_video",
            ""
        )
        if (StringUtils.isNotEmpty(url)) {
            setFirstFrameDrawable(url, false)
            playVideo(url)
        }
        findViewById<Button>(R.id.btn_start_video).setOnClickListener {
            // Launches the update screen with request code 10011.
            startActivityForResult(
                Intent(this, RealPersonUpdateActivity::class.java),
                10011
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // findViewById returns null when the layout lacks the view, so release is called only when
        // the player exists.
        if (findViewById<View?>(R.id.video_real_person) != null) {
            findViewById<VideoView>(R.id.video_real_person).release()
        }
    }

    override fun onRetry() {
    }

    /**
     * 播放视频
     */
    private fun playVideo(path: String?) {
        findViewById<VideoView>(R.id.video_real_person).setDataSource(path)
        findViewById<VideoView>(R.id.video_real_person).setScalableType(25)
        findViewById<ImageView>(R.id.iv_play_background).setScaleType(ImageView.ScaleType.CENTER_CROP)
        // When playback ends, the video is hidden and the background image underneath shows again.
        findViewById<VideoView>(R.id.video_real_person).setOnCompletionListener {
            findViewById<VideoView>(R.id.video_real_person).setVisibility(
                View.GONE
            )
        }
        findViewById<VideoView>(R.id.video_real_person).setOnPreparedListener {
            isReady = true
        }
        // A tap starts playback only when the video is not already playing and has been prepared.
        // Any exception thrown while starting is printed and swallowed.
        findViewById<FrameLayout>(R.id.video_frame_view).setOnClickListener {
            try {
                if (!findViewById<VideoView>(R.id.video_real_person).isPlaying && isReady) {
                    findViewById<VideoView>(R.id.video_real_person).visibility =
                        View.VISIBLE
                    findViewById<VideoView>(R.id.video_real_person).start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setFirstFrameDrawable(url: String, isFile: Boolean) {
        cancelLoading()
        Thread {
            val media = MediaMetadataRetriever()
            try {
                if (isFile) {
                    media.setDataSource(url)
                } else {
                    // isFile is false here, so the network overload is used with an empty header
                    // map.
                    media.setDataSource(url, HashMap<String, String>())
                }
                // The bitmap can be null; onHandleMessage checks msg.obj before using it.
                val bitmap = media.frameAtTime
                // The bitmap travels in obj and the source URL in the data bundle, so the main
                // thread can compare it with the current url.
                val msg = handler.obtainMessage()
                val bundle = Bundle()
                bundle.putString("url", url)
                msg.obj = bitmap
                msg.what = 1001
                msg.data = bundle
                handler.sendMessage(msg)
            } catch (e: Exception) {
            } finally {
                // The retriever is released whether or not the frame was read. On failure no
                // message is sent, so the thumbnail views stay as they were.
                media.release()
            }
        }.start()
    }

    override fun onHandleMessage(msg: Message?) {
        super.onHandleMessage(msg)
        if (msg != null && msg.what == 1001) {
            // Runs on the handler's thread and shows the play icon and background even when no
            // bitmap was obtained.
            dismissLoading()
            findViewById<ImageView>(R.id.iv_play_background).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
            // The sample label appears only when the frame came from the URL currently stored in
            // url.
            if (url.equals(msg.data.getString("url"))) {
                findViewById<TextView>(R.id.tv_shili).visibility = View.VISIBLE
            }
            if (msg.obj != null) {
                val thumbView =
                    findViewById<ImageView>(R.id.iv_play_background)
                thumbView.setImageBitmap(msg.obj as Bitmap?)
            }
        }
    }

    /**
     * Becomes true in the prepared callback and is never reset here.
     */
    private var isReady: Boolean = false
    private var url: String = ""
}
