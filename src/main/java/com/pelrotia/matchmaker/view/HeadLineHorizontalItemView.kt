/*
 * A rounded card that inflates the horizontal headline layout and fills it with an avatar, a
 * description, a scrolling congratulation line that can end in a tappable image, and a level
 * badge. One Handler, created on the constructing thread, runs two self-repeating loops through
 * handleMessage. Message 1 runs a shadow sweep whose end posts message 1 again. Messages 2 and 3
 * flip the love background every 500 ms. setHeadLineLevel chooses which loop to start, and
 * onDetachedFromWindow stops the animator and drops every pending message.
 */
package com.pelrotia.matchmaker.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.talvetra.framework.utils.DisplayUtils
import com.talvetra.momo.android.view.RoundCornerRelativeLayout
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.hongniang.view.ShadowDrawable
import com.pelrotia.matchmaker.hongniang.view.inputpanel.CenteredImageSpan
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GotoUrlUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils

class HeadLineHorizontalItemView : RoundCornerRelativeLayout {

    /**
     * Every constructor builds it with a callback into handleMessage, so each posted what-code is
     * handled there and not by a subclass.
     */
    private val handler: Handler
    var mHeadView: CircleImageView? = null
    var mShadowView: ImageView? = null
    var mTvDesc: TextView? = null
    var mTvCongratulate: MarqueeTextView? = null
    /**
     * Built on the first sweep and reused for later ones; its end listener schedules the next
     * sweep.
     */
    var mShadowAnimator: ValueAnimator? = null
    var mRootView: RelativeLayout? = null
    var mCircuSeeView: ImageView? = null

    /**
     * Each constructor assigns handler itself because it is a val with no initializer.
     */
    constructor(context: Context) : super(context) {
        handler = Handler { msg -> handleMessage(msg) }
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        handler = Handler { msg -> handleMessage(msg) }
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        handler = Handler { msg -> handleMessage(msg) }
        initViews()
    }

    private fun initViews() {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below search them.
        View.inflate(context, R.layout.item_headline_horizontal_layout, this)
        setRadius(10)
        mHeadView = findViewById<CircleImageView>(R.id.iv_avatar)
        mShadowView = findViewById(R.id.iv_shadow)
        mTvDesc = findViewById(com.pelrotia.xintian.R.id.tv_desc)
        mTvCongratulate = findViewById(R.id.tv_congratulate)
        mRootView = findViewById(R.id.root_layout)
        mCircuSeeView = findViewById(R.id.iv_circusee)
    }

    // 1: run the shadow sweep, 2 and 3: alternate the love background
    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> startShadowAnimation()
            2 -> updateLoveBackground(false)
            3 -> updateLoveBackground(true)
        }
        // Returning true marks every message as consumed, and unknown codes are ignored.
        return true
    }

    /**
     * Sets one background and schedules the other state, so one call starts an endless toggle.
     * true posts 2, which shows the closed background and posts 3, which shows the open one again,
     * and so on. The toggle runs until messages 2 and 3 are removed.
     */
    private fun updateLoveBackground(isOpen: Boolean) {
        mRootView?.setBackgroundResource(if (isOpen) R.drawable.icon_headline_love_open_bg else R.drawable.icon_headline_love_close_bg)
        handler.sendEmptyMessageDelayed(if (isOpen) 2 else 3, 500)
    }

    fun setAvatar(url: String?) {
        if (url == null) return
        ImageLoader.loadStringInto(context, url, mHeadView)
    }

    /**
     * The click listener is replaced on every call, so a listener from an earlier URL does not
     * stay attached. Any level except -1 logs an exposure, even one that hides the badge. For
     * example, level 1 logs and then sets the badge to GONE.
     */
    fun setCircuSeeLevel(level: Int, goUrl: String?) {
        if (StringUtils.isNotEmpty(goUrl)) {
            mCircuSeeView?.setOnClickListener { onGiftClick(goUrl, it) }
        } else {
            mCircuSeeView?.setOnClickListener(null)
        }
        if (level != -1) {
            EventLogger.logSimpleClick("tv_family_gift")
        }
        when (level) {
            HeadlineLevel.LEVEL_TWO -> {
                mCircuSeeView?.visibility = View.VISIBLE
                mCircuSeeView?.setImageResource(R.drawable.icon_headline_circusee_gold)
            }
            HeadlineLevel.LEVEL_THREE -> {
                mCircuSeeView?.visibility = View.VISIBLE
                mCircuSeeView?.setImageResource(R.drawable.icon_headline_circusee_diamond)
            }
            // Level 4 has no HeadlineLevel constant and is matched as a literal, here and in
            // setHeadLineLevel.
            4 -> {
                mCircuSeeView?.visibility = View.VISIBLE
                mCircuSeeView?.setImageResource(R.drawable.icon_headline_circusee_love)
            }
            else -> mCircuSeeView?.visibility = View.GONE
        }
    }

    /**
     * The logged event name depends on whether the view's context is a FamilyChatActivity. The URL
     * is converted with toGotoUrl before routing.
     */
    private fun onGiftClick(url: String?, view: View) {
        if (context is FamilyChatActivity) {
            EventLogger.logSimpleClick("click_familygroup_tv")
        } else {
            EventLogger.logSimpleClick("click_tv_family_gift")
        }
        NotifyActionRouter.handleUri(context, GotoUrlUtils.toGotoUrl(url))
    }

    private fun onPacketClick(url: String?, view: View) {
        EventLogger.logSimpleClick("click_tv_family_packet")
        NotifyActionRouter.handleUri(context, GotoUrlUtils.toGotoUrl(url))
    }

    fun setDesc(charSequence: CharSequence?) {
        mTvDesc?.text = charSequence
    }

    /**
     * Levels 2 and 3 stop the love toggle, set a fixed background and start the first sweep one
     * second later. Level 4 drops any sweep still queued and starts the toggle on the open
     * background. Any other level changes nothing, so the previous background and loops keep
     * running.
     */
    fun setHeadLineLevel(level: Int) {
        when (level) {
            HeadlineLevel.LEVEL_TWO -> {
                handler.removeMessages(2)
                handler.removeMessages(3)
                mRootView?.setBackgroundResource(R.drawable.icon_headline_gold_bg)
                handler.sendEmptyMessageDelayed(1, 1000)
            }
            HeadlineLevel.LEVEL_THREE -> {
                handler.removeMessages(2)
                handler.removeMessages(3)
                mRootView?.setBackgroundResource(R.drawable.icon_headline_diamond_bg)
                handler.sendEmptyMessageDelayed(1, 1000)
            }
            4 -> {
                handler.removeMessages(1)
                updateLoveBackground(true)
            }
        }
    }

    /**
     * A null string returns early and leaves the previous text and listener in place. With a
     * drawable, the image span covers the string's last character, so that character is drawn as
     * the image and tapping the line opens goUrl.
     */
    fun setCongratulate(spanableString: SpannableString?, imgDrawable: Drawable?, goUrl: String?) {
        if (spanableString == null) return
        if (imgDrawable != null) {
            EventLogger.logSimpleClick("tv_family_packet")
            // The bounds are raw pixels, 40 wide and 48 tall, and are not converted from dp.
            imgDrawable.setBounds(0, 0, 40, 48)
            spanableString.setSpan(
                CenteredImageSpan(imgDrawable, DynamicDrawableSpan.ALIGN_BASELINE), spanableString.length - 1, spanableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            mTvCongratulate?.setOnClickListener { onPacketClick(goUrl, it) }
        } else {
            mTvCongratulate?.setOnClickListener(null)
        }
        mTvCongratulate?.setTextContent(spanableString)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling a running ValueAnimator also calls onAnimationEnd, which posts message 1.
        // Doing this before removeMessages(1) lets that call discard the new message.
        mShadowAnimator?.cancel()
        handler.removeMessages(1)
        handler.removeMessages(3)
        handler.removeMessages(2)
    }

    /**
     * The animated value runs from 0 to the view width plus twice 77 dp, and x is the value minus
     * 77 dp. For example, with width 1000 px and 77 dp = 231 px, the range is 0..1462 and x moves
     * from -231 to 1231. If the width is still 0, the screen width is used as the end value
     * instead.
     */
    private fun startShadowAnimation() {
        if (mShadowAnimator == null) {
            mShadowAnimator = ValueAnimator.ofFloat(0f, if (width == 0) DisplayUtils.getScreenWidth().toFloat() else this.width.toFloat() + ViewOutlineUtils.dp2Px(77f).toFloat() * 2)
            mShadowAnimator?.duration = 1100
            mShadowAnimator?.addUpdateListener { anim: ValueAnimator ->
                run {
                    // The is-check guards the cast; ofFloat produces Float values.
                    if (anim.animatedValue is Float) {
                        val value = anim.animatedValue as Float;
                        mShadowView?.x = value - ViewOutlineUtils.dp2Px(77f).toFloat();
                    }
                }
            }
            mShadowAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    mShadowView?.visibility = View.VISIBLE
                }

                // Hides the shadow and queues the next sweep 2 s later, so a sweep starts about
                // every 3.1 s (1.1 s of movement plus a 2 s pause).
                override fun onAnimationEnd(animation: Animator) {
                    mShadowView?.visibility = View.INVISIBLE
                    handler.sendEmptyMessageDelayed(1, 2000)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        // Resets the shadow to its start position so the new run does not begin from where the
        // last one ended.
        mShadowView?.x = -ViewOutlineUtils.dp2Px(77f).toFloat()
        mShadowAnimator?.start()
    }

    fun applyBackgroundStyle() {
        // The padding of 20/16/20/24 dp gives the ShadowDrawable background room around the
        // content, with the most space at the bottom.
        this.setPadding(ViewOutlineUtils.dp2Px(20f), ViewOutlineUtils.dp2Px(16f), ViewOutlineUtils.dp2Px(20f), ViewOutlineUtils.dp2Px(24f))
        val shadowDrawable = ShadowDrawable(ViewOutlineUtils.dp2Px(10f).toFloat(), ViewOutlineUtils.dp2Px(20f).toFloat(), 0f, ViewOutlineUtils.dp2Px(4f).toFloat(),
                Color.parseColor("#33000000"))
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        ViewCompat.setBackground(this, shadowDrawable)
    }

    fun startMarquee() {
        mTvCongratulate?.startMarquee()
    }

    fun stopMarquee() {
        mTvCongratulate?.stopMarquee()
    }

}
