/*
 * Shows two animated broadcast areas inside an inflated layout: a headline banner that slides in
 * from the right edge, stays for its item's time and slides back out, and a two-row ticker that
 * scrolls each new item up into view. Callers feed items through pushHeadLineQueue and
 * pushTVLineQueue. One Handler drains both queues, and each animator's end listener posts the next
 * delayed message, so every cycle chains into the next. The flags isHeadLineAnimatorShowing and
 * isTVAnimatorShowing tell a push whether a cycle is already running. When isSaveHistory is true,
 * the ticker keeps a short list and replays it instead of consuming it; resetLayout cancels
 * everything and clears both queues.
 */
package com.pelrotia.matchmaker.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.talvetra.baseroom.utils.NumberParser
import com.talvetra.momo.android.view.RoundCornerLinearLayout
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.HeadLineBean
import com.pelrotia.matchmaker.hongniang.view.ShadowDrawable
import com.pelrotia.matchmaker.innergoto.constant.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils

import java.util.ArrayList
import java.util.LinkedList
import java.util.Random

class HeadLineView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    private var tvLineContentLayout: LinearLayout? = null
    private var tvLineParentLayout: LinearLayout? = null
    private var headLineParentLayout: RoundCornerLinearLayout? = null
    private var headLineGuide: ImageView? = null
    private var circuSeeView: TextView? = null
    private var tvAnimator: ValueAnimator? = null
    private var headLineShowAnimator: ValueAnimator? = null
    private var headLineHideAnimator: ValueAnimator? = null
    /**
     * Set once history replay has shown every kept item in order, or whenever a push arrives while
     * the ticker is active; from then on startTVLineAnimation picks kept items at random.
     */
    private var isMultiPushTVQueue = false
    /**
     * One-based count of kept ticker items already shown in order; resetLayout returns it to 0.
     */
    private var currentIndex = 0
    private var isHeadLineAnimatorShowing = false
    private var isTVAnimatorShowing = false
    /**
     * How long the headline stays, in milliseconds: the bean's time in seconds times 1000, so "5"
     * gives 5000 ms and an unparseable value gives 0, which starts the hide at once.
     */
    private var delayTime = 0L
    /**
     * Exactly two ticker rows: index 0 is the visible row and index 1 is the row filled next and
     * scrolled in; the animator's end listener rotates them.
     */
    private var tvItemViewList: MutableList<HeadLineItemView> = ArrayList()
    /**
     * A single headline view reused for every item; it is added to headLineParentLayout for each
     * show and removed again after each hide.
     */
    private var horizonItemView = HeadLineHorizontalItemView(getContext())
    private var headLineQueue = LinkedList<HeadLineBean>()
    /**
     * Consumed from the front, except while it holds at most 10 items with isSaveHistory true,
     * when it serves as a replay list.
     */
    private var tvLineQueue = LinkedList<HeadLineBean>()
    private var isSaveHistory = true
    /**
     * Pause after each ticker scroll, taken from the item prepared by the latest
     * startTVLineAnimation.
     */
    private var tvLineDelayTime = 0L
    /**
     * A Handler built without an explicit Looper binds to the constructing thread's looper, so
     * every queued step runs there; returning true marks each message as handled.
     */
    private val mHeadLineHandler: Handler = Handler { msg ->
        when (msg.what) {
            MSG_HORIZON_SHOW_DELAY -> this.startHeadLineHideAnimation()
            MSG_HORIZON_HIDE -> {
                // The view must be detached before the next show re-adds it, because
                // ViewGroup.addView throws if the child already has a parent.
                if (headLineParentLayout?.childCount!! > 0) {
                    headLineParentLayout?.removeView(horizonItemView)
                }
                // Without history the banner hides once the queue is empty; with history,
                // startHeadLineShowAnimation runs and, on an empty queue, only clears the flag.
                if (!this.isSaveHistory) {
                    if (headLineQueue.isEmpty()) {
                        isHeadLineAnimatorShowing = false
                        headLineParentLayout?.visibility = View.GONE
                        return@Handler true
                    }
                }
                this.startHeadLineShowAnimation()
            }
            TV_PUSH_SHOW_DELAY -> {
                if (!this.isSaveHistory) {
                    if (tvLineQueue.isEmpty()) {
                        isTVAnimatorShowing = false
                        tvLineParentLayout?.visibility = View.GONE
                        return@Handler true
                    }
                }
                // With history on and an empty queue, no scroll is started and the chain stops
                // here.
                if (!this.tvLineQueue.isEmpty()) {
                    startTVLineAnimation()
                }
            }
        }
        true
    }

    /**
     * Once 20 or more items are queued, the oldest are dropped, as many as the batch holds; e.g.
     * 20 queued plus 3 new gives 17, then 20. The first show is triggered only when nothing is
     * queued and no cycle runs. When this is called on the Handler's thread, the message is
     * handled after addAll has filled the queue.
     */
    fun pushHeadLineQueue(headLineList: List<HeadLineBean>) {
        if (ListUtils.isEmpty(headLineList)) {
            return
        }
        if (headLineQueue.size >= 20) {
            for (i in 0 until minOf(headLineList.size, headLineQueue.size)) {
                headLineQueue.removeFirst()
            }
        }
        if (headLineQueue.size == 0 && !isHeadLineAnimatorShowing) {
            mHeadLineHandler.sendEmptyMessage(MSG_HORIZON_HIDE)
        }
        headLineQueue.addAll(headLineList)
    }

    /**
     * Moves the item's x from 0 to the parent's width over one second, so it leaves to the right.
     * The animator is built once, so the width read on the first call is reused afterwards. Its
     * end listener resets the item and posts MSG_HORIZON_HIDE, which detaches the view and shows
     * the next item.
     */
    private fun startHeadLineHideAnimation() {
        val distance = headLineParentLayout?.width?.toFloat()
        if (headLineHideAnimator == null) {
            headLineHideAnimator = distance?.let { ValueAnimator.ofFloat(0f, it) }
            headLineHideAnimator?.duration = 1000L
            headLineHideAnimator?.addUpdateListener { animator ->
                if (animator.animatedValue is Float) {
                    val animateValue = animator.animatedValue as Float
                    horizonItemView.x = animateValue
                    return@addUpdateListener
                }
            }
            headLineHideAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Text, icon, level and marquee are cleared so nothing from this item carries over
                // to the next one shown in the reused view.
                override fun onAnimationEnd(animation: Animator) {
                    horizonItemView.setDesc(null)
                    horizonItemView.setCongratulate(null, null,"")
                    horizonItemView.setCircuSeeLevel(-1, null)
                    horizonItemView.stopMarquee()
                    mHeadLineHandler.sendEmptyMessage(MSG_HORIZON_HIDE)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
        headLineHideAnimator?.start()
    }

    /**
     * Takes the next bean, fills the reused view and places it at the parent's right edge. One
     * second later it slides the view to x = 0; the end listener starts the marquee and schedules
     * the hide after delayTime. An empty queue only clears isHeadLineAnimatorShowing.
     */
    private fun startHeadLineShowAnimation() {
        var headLineBean: HeadLineBean? = null
        if (headLineQueue.size == 0) {
            this.isHeadLineAnimatorShowing = false
            return
        } else {
            headLineBean = headLineQueue.pollFirst()
        }
        if (headLineBean == null) {
            return
        }
        delayTime = NumberParser.parseLongOrZero(headLineBean.time) * 1000
        this.isHeadLineAnimatorShowing = true
        headLineParentLayout?.visibility = View.VISIBLE
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        headLineParentLayout?.addView(horizonItemView, -1, -2)
        horizonItemView.x = headLineParentLayout?.width!!.toFloat()
        horizonItemView.setDesc(parseFontStyle(headLineBean.textArr1, headLineBean.colorArr1))
        // Family items with gift type 0 get the level badge only when gotoStr is set. Other family
        // gift types get the red-bag icon, linked to gotoStr, when it is set. Non-family items get
        // neither.
        if (StringUtils.isNotEmpty(headLineBean.familyId)) {
            if (headLineBean.familyGiftType == 0) {
                if (StringUtils.isNotEmpty(headLineBean.gotoStr)) {
                    horizonItemView.setCircuSeeLevel(NumberParser.parseIntOrZero(headLineBean.type), headLineBean.gotoStr)
                } else {
                    horizonItemView.setCircuSeeLevel(-1, null)
                }
                horizonItemView.setCongratulate(parseFontStyle(headLineBean.textArr2, headLineBean.colorArr2), null, "")
            } else {
                horizonItemView.setCircuSeeLevel(-1, null)
                if (StringUtils.isNotEmpty(headLineBean.gotoStr)) {
                    horizonItemView.setCongratulate(parseFontStyle(headLineBean.textArr2, headLineBean.colorArr2),
                            context.getDrawable(R.drawable.icon_headline_redbag), headLineBean.gotoStr)
                } else {
                    horizonItemView.setCongratulate(parseFontStyle(headLineBean.textArr2, headLineBean.colorArr2), null,"")
                }
            }
        } else {
            horizonItemView.setCongratulate(parseFontStyle(headLineBean.textArr2, headLineBean.colorArr2), null, "")
            horizonItemView.setCircuSeeLevel(-1, null)
        }
        horizonItemView.setAvatar(headLineBean.avatar)
        horizonItemView.setHeadLineLevel(NumberParser.parseIntOrZero(headLineBean.type))
        // The animator keeps the distance from its first build, and x = distance - value runs from
        // distance to 0; with a 1080 px width, x goes 1080 → 0 for every later item.
        val distance = horizonItemView.x
        if (headLineShowAnimator == null) {
            headLineShowAnimator = ValueAnimator.ofFloat(0f, distance)
            headLineShowAnimator?.duration = 1000
            headLineShowAnimator?.addUpdateListener { animator ->
                if (animator.animatedValue is Float) {
                    val animatedValue = animator.animatedValue as Float
                    horizonItemView.x = (distance - animatedValue)
                    return@addUpdateListener
                }
            }
            headLineShowAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    horizonItemView.startMarquee()
                    mHeadLineHandler.sendEmptyMessageDelayed(MSG_HORIZON_SHOW_DELAY, delayTime)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    horizonItemView.visibility = View.VISIBLE
                }
            })
        }
        // The view waits off-screen at the right edge for one second before the slide begins.
        horizonItemView.postDelayed({ headLineShowAnimator?.start() }, 1000)
    }

    fun setGuideClickListener(method: () -> Unit) {
        headLineGuide?.setOnClickListener {
            method.invoke()
        }
    }

    /**
     * Joins the parts, appends two uncoloured spaces and colours each part with its hex colour,
     * given without '#'. E.g. ["Hi ","Bob"] with ["FF0000","00FF00"] gives "Hi Bob  ", red over
     * 0–3 and green over 3–6. Empty or unequal lists give null; an invalid colour makes
     * Color.parseColor throw IllegalArgumentException.
     */
    private fun parseFontStyle(texts: List<String>, colors: List<String>): SpannableString? {
        if (ListUtils.isEmpty(texts) || ListUtils.isEmpty(colors)) {
            return null
        }
        if (texts.size != colors.size) {
            return null
        }
        var completeText = StringBuilder()
        for (i in texts) {
            completeText.append(i)
        }
        completeText.append("  ")
        val spannableString = SpannableString(completeText)
        
        var currentTextIndex = 0
        for (j in colors.indices) {
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#" + colors[j])),
                    currentTextIndex, currentTextIndex + texts[j].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            currentTextIndex += texts[j].length
        }
        return spannableString
    }

    /**
     * Chooses the next bean, fills row 1 and, one second later, scrolls both rows up by 54 dp. The
     * end listener rotates the rows and schedules the next call after tvLineDelayTime.
     */
    private fun startTVLineAnimation() {
        this.isTVAnimatorShowing = true
        val bean: HeadLineBean
        // A short kept history is shown in order once, then picked at random; otherwise the queue is consumed
        if (tvLineQueue.size <= 10 && this.isSaveHistory) {
            if (!this.isMultiPushTVQueue) {
                // Trace with 3 kept items: currentIndex goes 1, 2, 3, selecting indexes 0, 1 and
                // 2; at 3, which equals the size, selection switches to random.
                this.currentIndex = this.currentIndex + 1
                if (this.currentIndex == tvLineQueue.size) {
                    isMultiPushTVQueue = true
                }
                bean = tvLineQueue[currentIndex - 1]
            } else {
                bean = tvLineQueue[Random().nextInt(tvLineQueue.size)]
            }
        } else {
            bean = tvLineQueue.pollFirst()
        }
        // The start positions are taken into the animator's listeners only on the first
        // call, because the animator is built once.
        val index0InitY = tvItemViewList[0].y
        val index1InitY = tvItemViewList[1].y
        if (tvAnimator == null) {
            // The scroll distance equals the 54 dp row height from addTVItemViews, so row 1 lands
            // where row 0 was.
            tvAnimator = ValueAnimator.ofFloat(0f, 0f + ViewOutlineUtils.dpToPx(54f))
            tvAnimator?.duration = 1000
            tvAnimator?.addUpdateListener { animator ->
                if (animator.animatedValue is Float) {
                    val animatedValue = animator.animatedValue as Float
                    tvItemViewList[0].y = (index0InitY - animatedValue)
                    tvItemViewList[1].y = (index1InitY - animatedValue)
                }
            }
            tvAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                // The row that scrolled out moves to the end of the list and back to row 1's
                // starting y, below the visible row, ready to be refilled.
                override fun onAnimationEnd(animation: Animator) {
                    var headlineItem = tvItemViewList[0]
                    tvItemViewList.removeAt(0)
                    tvItemViewList.add(headlineItem)
                    headlineItem.y = index1InitY
                    mHeadLineHandler.sendEmptyMessageDelayed(TV_PUSH_SHOW_DELAY,
                            tvLineDelayTime)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }
        tvItemViewList[1].setDesc(parseFontStyle(bean.textArr1, bean.colorArr1))
        // Family items with gift type 1 and a gotoStr show the red-bag icon linked to gotoStr and
        // an empty circuSee text; otherwise gotoStr goes to setCircuSee.
        if (StringUtils.isNotEmpty(bean.familyId) && bean.familyGiftType == 1) {
            if (StringUtils.isNotEmpty(bean.gotoStr)) {
                tvItemViewList[1].setPacket(parseFontStyle(bean.textArr2, bean.colorArr2),
                        context.getDrawable(R.drawable.icon_headline_redbag), bean.gotoStr)
                tvItemViewList[1].setCircuSee("")
            } else {
                tvItemViewList[1].setPacket(parseFontStyle(bean.textArr2, bean.colorArr2), null,"")
                tvItemViewList[1].setCircuSee(bean.gotoStr)
            }
        } else {
            tvItemViewList[1].setPacket(parseFontStyle(bean.textArr2, bean.colorArr2), null, "")
            tvItemViewList[1].setCircuSee(bean.gotoStr)
        }
        tvItemViewList[1].tag = bean.gotoStr
        tvLineDelayTime = NumberParser.parseLongOrZero(bean.time) * 1000

        tvItemViewList[1].postDelayed({ tvAnimator?.start() }, 1000)
    }

    /**
     * If the ticker is idle with an empty queue, the first item fills the visible row 0 directly,
     * and the first scroll is scheduled after that item's time. Otherwise the batch is appended;
     * from 100 queued items, the oldest are first dropped, as many as the batch holds.
     */
    fun pushTVLineQueue(tvLineList: List<HeadLineBean>) {
        if (ListUtils.isEmpty(tvLineList)) {
            return
        }
        if (tvLineQueue.size == 0 && !isTVAnimatorShowing) {
            this.tvLineParentLayout?.visibility = View.VISIBLE
            this.isTVAnimatorShowing = true
            this.tvLineQueue.addAll(tvLineList)
            tvItemViewList[0].setDesc(parseFontStyle(tvLineList[0].textArr1, tvLineList[0].colorArr1))
            if (StringUtils.isNotEmpty(tvLineList[0].familyId) && tvLineList[0].familyGiftType == 1) {
                if (StringUtils.isNotEmpty(tvLineList[0].gotoStr)) {
                    tvItemViewList[0].setPacket(parseFontStyle(tvLineList[0].textArr2, tvLineList[0].colorArr2),
                            context.getDrawable(R.drawable.icon_headline_redbag), tvLineList[0].gotoStr)
                    tvItemViewList[0].setCircuSee("")
                } else {
                    tvItemViewList[0].setPacket(parseFontStyle(tvLineList[0].textArr2, tvLineList[0].colorArr2), null,"")
                    tvItemViewList[0].setCircuSee(tvLineList[0].gotoStr)
                }
            } else {
                tvItemViewList[0].setPacket(parseFontStyle(tvLineList[0].textArr2, tvLineList[0].colorArr2), null, "")
                tvItemViewList[0].setCircuSee(tvLineList[0].gotoStr)
            }
            // With history kept (at most 10 items), the first item stays in the list for replay;
            // otherwise it is removed because row 0 already shows it.
            if (tvLineQueue.size <= 10 && this.isSaveHistory) {

            } else {
                tvLineQueue.pollFirst()
            }
            mHeadLineHandler.sendEmptyMessageDelayed(TV_PUSH_SHOW_DELAY,
                    NumberParser.parseLongOrZero(tvLineList[0].time) * 1000)
        } else {
            // A push that arrives while the ticker is active switches history replay to random
            // selection.
            isMultiPushTVQueue = true
            if (tvLineQueue.size >= 100) {
                for (i in 0 until minOf(tvLineList.size, tvLineQueue.size)) {
                    tvLineQueue.removeFirst()
                }
            }
            tvLineQueue.addAll(tvLineList)
        }
    }

    /**
     * Besides storing the flag, restyles both areas: the ticker parent gets 20/16/20/24 dp padding
     * and a shadow background with 10 dp corners, 20 dp shadow radius, 4 dp downward offset and
     * translucent black.
     */
    fun setSaveHistory(save: Boolean) {
        this.isSaveHistory = save
        horizonItemView.applyBackgroundStyle()
        tvLineParentLayout?.setPadding(ViewOutlineUtils.dpToPx(20f),
                ViewOutlineUtils.dpToPx(16f), ViewOutlineUtils.dpToPx(20f), ViewOutlineUtils.dpToPx(24f))
        tvLineParentLayout?.let { parent ->
            val radius = ViewOutlineUtils.dpToPx(10f).toFloat()
            val shadowRadius = ViewOutlineUtils.dpToPx(20f).toFloat()
            val dy = ViewOutlineUtils.dpToPx(4f).toFloat()
            val color = Color.parseColor("#33000000")
            val shadowDrawable = ShadowDrawable(radius, shadowRadius, 0f, dy, color)
            parent.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            ViewCompat.setBackground(parent, shadowDrawable)
        }
    }

    /**
     * Hides both areas, drops pending messages, cancels the animators and clears the queues and
     * counters. After this call, the next push restarts a cycle from the beginning.
     */
    fun resetLayout() {
        this.tvLineParentLayout?.visibility = View.GONE
        this.headLineParentLayout?.visibility = View.GONE
        mHeadLineHandler.removeMessages(TV_PUSH_SHOW_DELAY)
        mHeadLineHandler.removeMessages(MSG_HORIZON_HIDE)
        mHeadLineHandler.removeMessages(MSG_HORIZON_SHOW_DELAY)
        tvAnimator?.cancel()
        headLineHideAnimator?.cancel()
        headLineShowAnimator?.cancel()
        horizonItemView.stopMarquee()

        isHeadLineAnimatorShowing = false
        isTVAnimatorShowing = false
        // Resetting these makes history replay start again in order rather than at random.
        currentIndex = 0
        isMultiPushTVQueue = false
        tvLineQueue.clear()
        headLineQueue.clear()
    }

    /**
     * Both rows are 54 dp tall, matching the scroll distance of tvAnimator.
     */
    private fun addTVItemViews() {
        tvItemViewList.add(HeadLineItemView(context))
        tvItemViewList.add(HeadLineItemView(context))
        tvLineContentLayout?.addView(tvItemViewList[0], -1, ViewOutlineUtils.dpToPx(54f))
        tvLineContentLayout?.addView(tvItemViewList[1], -1, ViewOutlineUtils.dpToPx(54f))
    }

    /**
     * tvLineContentLayout must be found before addTVItemViews, which adds the two rows to it.
     */
    private fun initLayout() {
        View.inflate(context, R.layout.layout_headline_view, this)
        tvLineContentLayout = findViewById(R.id.ll_tv_line_layout) as LinearLayout?
        tvLineParentLayout = findViewById(R.id.root_view_tv) as LinearLayout?
        headLineParentLayout = findViewById(R.id.rl_headline_parent) as RoundCornerLinearLayout?
        headLineGuide = findViewById(R.id.tv_push_head_line_guide) as ImageView?
        circuSeeView = findViewById(R.id.tv_go_open) as TextView?
        addTVItemViews()
    }

    fun guideViewGone() {
        setGuideViewGone()
    }

    /**
     * INVISIBLE keeps the guide's space in the layout; clearing the listener drops the lambda
     * passed to setGuideClickListener.
     */
    fun setGuideViewGone() {
        headLineGuide?.visibility = View.INVISIBLE
        headLineGuide?.setOnClickListener(null)
    }

    fun setTVLayoutParentVisible() {
        tvLineParentLayout?.visibility = View.VISIBLE
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so tvItemViewList
     * and the other fields above exist when initLayout adds the rows.
     */
    init {
        initLayout()
    }

    /**
     * Message codes for the shared Handler: hide-complete, dwell-over and next ticker scroll.
     */
    companion object {
        private const val MSG_HORIZON_HIDE = 10
        private const val MSG_HORIZON_SHOW_DELAY = 100
        private const val TV_PUSH_SHOW_DELAY = 1
    }
}
