package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 头像上传进度框：进度走满后自行关闭，关闭时通知 setDismissListener 设置的监听（头像页据此进入保存页）。
 */
class UploadProgressDialog : BaseDialogFragment() {

    private val handler = Handler(Looper.getMainLooper())
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    private var progress = 0

    private val step = object : Runnable {
        override fun run() {
            progress += STEP
            progressBar?.progress = progress
            progressText?.text = "头像上传中 $progress%"
            if (progress >= MAX) {
                dismiss()
            } else {
                handler.postDelayed(this, STEP_DELAY_MS)
            }
        }
    }

    override fun createView(inflater: LayoutInflater): View {
        val context = inflater.context
        val density = context.resources.displayMetrics.density
        val panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        val padding = (24 * density).toInt()
        panel.setPadding(padding, padding, padding, padding)
        panel.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 12 * density
        }
        val text = TextView(context)
        text.setTextColor(Color.BLACK)
        text.text = "头像上传中 0%"
        panel.addView(text)
        val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        bar.max = MAX
        panel.addView(bar, LinearLayout.LayoutParams((220 * density).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = (12 * density).toInt()
        })
        progressText = text
        progressBar = bar
        val root = FrameLayout(context)
        root.addView(panel, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return root
    }

    override fun onResume() {
        super.onResume()
        handler.removeCallbacks(step)
        handler.postDelayed(step, STEP_DELAY_MS)
    }

    override fun onPause() {
        handler.removeCallbacks(step)
        super.onPause()
    }

    companion object {
        private const val MAX = 100
        private const val STEP = 10
        private const val STEP_DELAY_MS = 100L

        fun newInstance(): UploadProgressDialog {
            return UploadProgressDialog()
        }
    }
}
