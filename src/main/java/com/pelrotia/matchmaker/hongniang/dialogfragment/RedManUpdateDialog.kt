/*
 * Shows a dialog with a background image loaded from a URL and a sun image that rotates
 * continuously over it. show() packs the target URI and image URL into the fragment arguments,
 * which initData reads back. The click handlers and the loading code use the view fields that
 * initView looks up. A failed image load dismisses the dialog, and a successful one reveals the
 * sun. The sun animator is kept in a field so that onDestroyView can cancel it.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.StringUtils

class RedManUpdateDialog : BaseDialogFragment() {

    companion object {
        /**
         * goto is the URI passed to NotifyActionRouter when the detail text is tapped, and bgUrl
         * is the background image to load.
         */
        fun show(activity: FragmentActivity, goto: String, bgUrl: String) {
            val args = Bundle()
            RedManUpdateDialog().apply {
                args.putString("bgUrl", bgUrl)
                args.putString("goto", goto)
                arguments = args
                showDialog(activity.supportFragmentManager)
            }
        }
    }

    private var ivClose: ImageView? = null
    private var ivSun: ImageView? = null
    private var ivBg: ImageView? = null
    private var tvDetail: TextView? = null
    /**
     * Held so onDestroyView can stop the infinite rotation started in initData.
     */
    private var sunAnimator: ValueAnimator? = null

    override fun setContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.dialog_redman_update_layout, null)
    }

    override fun initListener() {
        ivClose?.setOnClickListener { view ->
            ivSun?.clearAnimation()

            dismiss()
        }
    }

    override fun initData() {
        val gotoUrl = arguments?.getString("goto")
        // Tapping the detail text routes to the goto URI first, then closes the dialog.
        tvDetail?.setOnClickListener { view ->
            NotifyActionRouter.handleUri(activity, gotoUrl)
            ivSun?.clearAnimation()
            dismiss()
        }

        val bgUrl = arguments?.getString("bgUrl")
        // With an empty bgUrl nothing is loaded, and ivSun is never made visible by this code.
        if (StringUtils.isNotEmpty(bgUrl)) {
            // The dialog depends on its background: a load failure closes it, and only a
            // successful load shows the sun.
            ImageLoader.loadWithListener(activity, bgUrl, ivBg, null, 0, object : ImageLoader.ImageLoadListener{
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ) {
                    dismiss()
                }

                override fun onResourceReady(
                    drawable: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ) {
                    ivSun?.visibility = View.VISIBLE
                }

                })
        }

        // The rotation runs from 0 to 360 degrees every 10 seconds. A null interpolator on
        // ValueAnimator means linear timing, so the speed is a steady 36 degrees per second (after
        // 2.5 s the sun is at 90°). INFINITE with RESTART jumps from 360 back to 0, which looks
        // seamless.
        val valueAnimator = ValueAnimator.ofFloat(0f, 360f).also { sunAnimator = it }
        valueAnimator.apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 10000
            interpolator = null
            addUpdateListener { _ ->
                ivSun?.apply {
                    rotation = valueAnimator.animatedValue as Float
                }
            }
            start()
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops the endless update callbacks once the views are gone.
        sunAnimator?.cancel()
        sunAnimator = null
        super.onDestroyView()
    }

    override fun initView(view: View?) {
        // A tap anywhere on the outer view closes the dialog.
        view?.setOnClickListener { view -> dismiss() }
        ivClose = view?.findViewById(R.id.iv_update_close)
        ivBg = view?.findViewById(R.id.iv_update_detail_bg)
        tvDetail = view?.findViewById(R.id.tv_look_detail)
        ivSun = view?.findViewById(R.id.iv_sun_turn)
        // Consumes clicks on the content so they do not reach the dismissing outer view
        (view?.findViewById<View>(com.pelrotia.xintian.R.id.ll_dialog_root) as View).setOnClickListener {

        }
    }
}
