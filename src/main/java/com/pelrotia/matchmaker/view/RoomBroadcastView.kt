/*
 * Shows room broadcast messages one at a time in a single text view. Callers enqueue messages with
 * setRepeatForMsg, and the head of the shared worldQueue is displayed while an entrance animation
 * runs. When the animation ends, the handler waits 3 seconds, removes the head, hides the view and
 * starts the next animation if more messages remain. The queue's head is therefore the message
 * currently on screen, and release stops the cycle.
 */
package com.pelrotia.matchmaker.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.BroadViewClickBean
import com.pelrotia.matchmaker.bean.TextAndColor
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils
import org.greenrobot.eventbus.EventBus
import java.util.LinkedList

/**
 * @Desc 房间内公屏-跑马灯
 */
class RoomBroadcastView : RelativeLayout {
    private lateinit var tvRoomWordMsg: TextView  // 房间广播view
    /**
     * The head is the message being shown and stays queued until the handler's delayed message 0
     * pops it, so a non-empty queue means a display cycle is running.
     */
    private val worldQueue = LinkedList<RoomMessageEvent>()   // 公屏队列
    private val messageHandler = MarqueeHandler()

    // 信息消息处理
    private inner class MarqueeHandler : Handler() {
        // What 0 is the only handled message, sent 3000 ms after an animation ends; it pops the
        // shown message, hides the view and chains to the next one if any remain.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    if (worldQueue.isNotEmpty()){
                        worldQueue.pop()
                        tvRoomWordMsg.clearAnimation()
                        tvRoomWordMsg.visibility = GONE
                        if (worldQueue.isNotEmpty()) showWorld()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Returns null when the event has no texts or an empty list. Colours are hex strings without
     * '#', so '#' is prepended; a malformed value makes Color.parseColor throw
     * IllegalArgumentException.
     */
    private fun buildSpannableText(messageInfo: RoomMessageEvent): SpannableStringBuilder? {
            messageInfo.texts?.apply {
                if (ListUtils.isNotEmpty(this)){
                    if (messageInfo.bgColor != null){
                        tvRoomWordMsg.setBackgroundColor(Color.parseColor("#"+messageInfo.bgColor))

                        //设置view的圆角
                        ViewOutlineUtils.clipRoundCorners(tvRoomWordMsg, ViewOutlineUtils.dpToPx(15f))
                    }
                    val builder = SpannableStringBuilder()
                    var length = 0
                    for (j in indices) {
                        val texts = this[j].text
                        builder.append(texts)
                        val color = Color.parseColor("#" + this[j].color)
                        val foregroundColorSpan = ForegroundColorSpan(color)
                        // Each segment gets its own colour span over the range it was appended to,
                        // with length tracking the running end; for segments "Hi" and "Bob" the
                        // spans cover 0 to 2 and 2 to 5.
                        builder.setSpan(
                            foregroundColorSpan,
                            length,
                            length + this[j].text?.length!!,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        length += this[j].text?.length!!
                    }
                    return builder
                } else {
                    return null
                }
            }
        return null
    }

    /**
     * A TextView marquee only scrolls while it is single-line and selected or focused, so these
     * flags are set together; the text scrolls once.
     */
    private fun handlerMarqueeText() {
        //设置跑马灯效果
        tvRoomWordMsg.ellipsize = TextUtils.TruncateAt.MARQUEE;
        //设置选中状态
        tvRoomWordMsg.isSelected = true
        //获得焦点
        tvRoomWordMsg.isFocusable = true
        //设置是否单行显示
        tvRoomWordMsg.isSingleLine = true
        //跑马灯滚动次数
        tvRoomWordMsg.marqueeRepeatLimit = 1
        //设置是否获取焦点
        tvRoomWordMsg.isFocusableInTouchMode = true
    }
    /**
     * This constructor inflates the layout from the view's own context, so tvRoomWordMsg is
     * initialized as in the other constructors.
     */
    constructor(context: Context?) : super(context) {
        initView(this.context)
    }
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_room_broadcast, this, true)
        tvRoomWordMsg = view.findViewById(R.id.tv_room_word_msg)
    }


    private fun setWordVisibility(showType: Int) {
        tvRoomWordMsg.visibility = showType
    }

    /**
     * Enqueues a placeholder message with transparent background and text colour, hides the text
     * view, then applies the top margin in dp; errors while enqueueing are printed, not thrown.
     */
    fun initWorld(margin: Float) {
        var messageInfo = RoomMessageEvent()
        messageInfo.bgColor = "00000000"
        var textAndColor = ArrayList<TextAndColor>()
        var data = TextAndColor()
        data.color = "00000000"
        data.text = "aaa"
        textAndColor.add(data)
        messageInfo.texts = textAndColor
        try{
            setRepeatForMsg(messageInfo)
            setWordVisibility(View.GONE)
        }catch (e:Exception){
            e.printStackTrace()
        }

        setWorldMarginTop(margin)




    }
    /**
     * Removing pending handler messages keeps a delayed pop from running after the queue is
     * emptied.
     */
    fun release() {
        worldQueue.clear()
        tvRoomWordMsg.clearAnimation()
        messageHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Text and click target are bound in onAnimationStart, not here, from whatever is at the queue
     * head then; a click posts that message's gotoUrl on the default EventBus.
     */
    fun showWorld() {
        val loadAnimation = AnimationUtils.loadAnimation(context, R.anim.room_lover_anim)
        loadAnimation.fillAfter = true
        loadAnimation.setAnimationListener(object :Animation.AnimationListener{
            @SuppressLint("CheckResult")
            override fun onAnimationEnd(animation: Animation) {
                // The pop is scheduled only while a message is still queued, so an emptied queue
                // ends the cycle.
                if (worldQueue.isNotEmpty()) {
                    messageHandler.sendEmptyMessageDelayed(0, 3000)
                }
            }

            override fun onAnimationStart(animation: Animation) {
                EventLogger.logSimpleClick("p_broadcast")
                tvRoomWordMsg.visibility = View.VISIBLE
                if (worldQueue.isNotEmpty()) {
                    worldQueue.first?.let { event ->
                        val builder = buildSpannableText(event)
                        builder?.let {
                            tvRoomWordMsg.text = builder
                        }
                        tvRoomWordMsg.setOnClickListener {
                            EventLogger.logSimpleClick("c_broadcast")
                            //点击广播时发送跳转事件
                            EventBus.getDefault().post(BroadViewClickBean(event.gotoUrl))
                        }
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        tvRoomWordMsg.startAnimation(loadAnimation)
    }
    /**
     * An empty queue means nothing is showing, so a new cycle starts; otherwise the message waits
     * its turn. showWorld runs before add because its start callback reads the queue head later,
     * once the message is present.
     */
    fun setRepeatForMsg(messageInfo: RoomMessageEvent) {
        handlerMarqueeText()
        if (worldQueue.isNotEmpty()) {
            worldQueue.add(messageInfo)
        } else {
            showWorld()
            worldQueue.add(messageInfo)
        }
    }

    /**设置弹幕距离（顶部） margin 单位dp*/
    fun setWorldMarginTop(margin: Float) {
        val topMargin = ViewOutlineUtils.dpToPx(margin)
        // The cast requires the text view's parent in the inflated layout to be a FrameLayout;
        // reassigning the params requests a layout with the margin converted to pixels.
        val layoutParams = tvRoomWordMsg.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = topMargin
        tvRoomWordMsg.layoutParams = layoutParams
    }
}
