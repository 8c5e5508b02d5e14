package com.pelrotia.matchmaker.hongniang.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelrotia.matchmaker.bean.eventbean.RoomReciver
import com.pelrotia.matchmaker.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间内收到的 1v1 呼叫：显示呼叫方，接听后交给房间处理，呼叫方取消则收起。
 * Hidden until a RoomReciver event arrives while the view is attached.
 */
class ReceiveCallRoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface JoinRoomByCallback {
        fun joinRoomBy(reciver: RoomReciver)
    }

    private var joinRoomCallback: JoinRoomByCallback? = null
    private var current: RoomReciver? = null
    private val ivAvatar = ImageView(context)
    private val tvName = TextView(context)
    private val tvDesc = TextView(context)

    init {
        visibility = GONE
        setBackgroundColor(Color.parseColor("#CC000000"))
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        val size = (64 * resources.displayMetrics.density).toInt()
        content.addView(ivAvatar, LinearLayout.LayoutParams(size, size))
        tvName.setTextColor(Color.WHITE)
        tvDesc.setTextColor(Color.WHITE)
        content.addView(tvName)
        content.addView(tvDesc)
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        val tvRefuse = TextView(context)
        tvRefuse.text = "拒绝"
        tvRefuse.setTextColor(Color.WHITE)
        tvRefuse.setPadding(size / 2, size / 4, size / 2, size / 4)
        tvRefuse.setOnClickListener { dismiss() }
        val tvAccept = TextView(context)
        tvAccept.text = "接听"
        tvAccept.setTextColor(Color.WHITE)
        tvAccept.setPadding(size / 2, size / 4, size / 2, size / 4)
        tvAccept.setOnClickListener {
            val reciver = current
            dismiss()
            if (reciver != null) joinRoomCallback?.joinRoomBy(reciver)
        }
        buttons.addView(tvRefuse)
        buttons.addView(tvAccept)
        content.addView(buttons)
        addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setJoinRoomCallback(callback: JoinRoomByCallback?) {
        joinRoomCallback = callback
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(reciver: RoomReciver) {
        if (reciver.isCancel) {
            // Only the call on show is withdrawn; a cancel for another call is ignored.
            if (current != null && current?.callTraceId == reciver.callTraceId) dismiss()
            return
        }
        current = reciver
        tvName.text = reciver.name
        tvDesc.text = reciver.videoDesc ?: reciver.newbieText
        ImageLoader.load(context, reciver.avatar, ivAvatar)
        visibility = VISIBLE
    }

    private fun dismiss() {
        current = null
        visibility = GONE
    }
}
