/*
 * Builds a headline row in code from three TextViews. One shows a single-line description and one
 * a single-line packet text, which can end in a tappable image. The third is a small fixed-label
 * button pinned to the end edge, shown only when a URL is given. Nothing is animated or scheduled;
 * each setter updates only its own child.
 */
package com.pelrotia.matchmaker.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.hongniang.view.inputpanel.CenteredImageSpan
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GotoUrlUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils

class HeadLineItemView : RelativeLayout {

    private var descView: TextView? = null
    private var packetView: TextView? = null
    private var circuSeeView: TextView? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        // Padding of 20 is raw pixels, not dp.
        this.setPadding(0, 20, 0, 20)
        descView = TextView(context)
        descView?.textSize = 12f;
        descView?.setLines(1)
        descView?.ellipsize = TextUtils.TruncateAt.END
        descView?.setTextColor(Color.BLACK)
        val descParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The right margins (50 dp here, 70 dp for the packet line) keep the ellipsized text clear
        // of the 40 dp button pinned to the end edge.
        descParams.rightMargin = ViewOutlineUtils.dp2Px(50f)
        addView(descView, descParams)
        packetView = TextView(context)
        packetView?.textSize = 12f;
        packetView?.gravity = Gravity.CENTER_VERTICAL
        packetView?.ellipsize = TextUtils.TruncateAt.END
        packetView?.setLines(1)
        packetView?.setTextColor(Color.BLACK)
        val packetParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // No child has a vertical rule, so all three sit at the top; only this 22 dp top margin
        // puts the packet line below the description.
        packetParams.topMargin = ViewOutlineUtils.dp2Px(22f)
        packetParams.rightMargin = ViewOutlineUtils.dp2Px(70f)
        addView(packetView, packetParams)
        circuSeeView = TextView(context)
        circuSeeView?.textSize = 10f
        circuSeeView?.gravity = Gravity.CENTER
        circuSeeView?.text = "去围观"
        circuSeeView?.visibility = View.GONE
        circuSeeView?.setTextColor(resources.getColor(R.color.mobile_login_color))
        circuSeeView?.background = resources.getDrawable(R.drawable.bg_goupload_button, null)
        val circuSeeParams = LayoutParams(ViewOutlineUtils.dp2Px(40f), ViewOutlineUtils.dp2Px(15f))
        // Raw pixels, not dp.
        circuSeeParams.topMargin = 10
        circuSeeParams.addRule(ALIGN_PARENT_END)
        addView(circuSeeView, circuSeeParams)
    }

    fun setDesc(spanableString: SpannableString?) {
        // A null string keeps the text already shown.
        if (spanableString == null) return
        descView?.text = spanableString
    }

    /**
     * Works the same way as the horizontal view's setCongratulate. The image replaces the last
     * character with 40x48 pixel bounds, and the click listener is set or cleared with the
     * drawable.
     */
    fun setPacket(spanableString: SpannableString?, imgDrawable: Drawable?, goUrl: String?) {
        if (spanableString == null) return
        if (imgDrawable != null) {
            EventLogger.logSimpleClick("tv_family_packet")
            imgDrawable.setBounds(0, 0, 40, 48)
            spanableString.setSpan(
                    CenteredImageSpan(imgDrawable, DynamicDrawableSpan.ALIGN_BASELINE), spanableString.length - 1, spanableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            packetView?.setOnClickListener { onPacketClick(goUrl, it) }
        } else {
            packetView?.setOnClickListener(null)
        }
        packetView?.text = spanableString
    }

    /**
     * An empty URL hides the button but keeps any earlier listener. Because the view is GONE, it
     * receives no taps.
     */
    fun setCircuSee(goUrl: String?) {
        if (StringUtils.isNotEmpty(goUrl)) {
            EventLogger.logSimpleClick("tv_family_gift")
            circuSeeView?.visibility = View.VISIBLE
            circuSeeView?.setOnClickListener { onGiftClick(goUrl, it) }
        } else {
            circuSeeView?.visibility = View.GONE
        }
    }

    private fun onGiftClick(url: String?, view: View) {
        if (context is FamilyChatActivity) {
            EventLogger.logSimpleClick("click_familygroup_tv")
        } else {
            EventLogger.logSimpleClick("click_tv_family_gift")
        }
        // The URL is routed as given, while onPacketClick converts its URL with toGotoUrl first.
        NotifyActionRouter.handleUri(context, url)
    }

    private fun onPacketClick(url: String?, view: View) {
        EventLogger.logSimpleClick("click_tv_family_packet")
        NotifyActionRouter.handleUri(context, GotoUrlUtils.toGotoUrl(url))
    }

}
