/*
 * Shows a full-screen countdown overlay during a video call, driven by SmallPayStatus events from
 * the default EventBus. initView registers the widget and binds the views. onMessageEvent then
 * calls show or gone, and show restarts a one-second tick through updataTime until the seconds run
 * out. Clicking the pay view posts SmallPayShowDialog with the seconds left at that moment.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.widget

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.SmallPayShowDialog
import com.pelrotia.matchmaker.bean.SmallPayStatus
import com.pelrotia.matchmaker.widget.base.params.BaseWidgetParams
import com.pelrotia.matchmaker.widget.base.params.RelativeParams

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmallPayWidget(activity: FragmentActivity?) : BaseVideoCallWidget(activity) {
    /**
     * Seconds remaining; each tick lowers it by one, so a pay click reports the live value.
     */
    var mTime: Long = 60

    var mTimeText: TextView? = null
    var mRoot: RelativeLayout? = null
    var mPay: TextView? = null
    /**
     * Kept as one instance so removeCallbacks in show can cancel a tick that is already queued.
     */
    var mRunnable: Runnable = Runnable { updataTime() }


    override fun getLayoutParams(): BaseWidgetParams? {
        return RelativeParams.Builder()
            .heightDp(ViewGroup.LayoutParams.MATCH_PARENT)
            .widthDp(ViewGroup.LayoutParams.MATCH_PARENT)
            .build()
    }

    override fun initListener() {
        mPay?.setOnClickListener { EventBus.getDefault().post(SmallPayShowDialog(mTime)) }
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        mTimeText = findView(R.id.need_rech_small_time_text) as TextView?
        mRoot = findView(R.id.need_rech_small_root) as RelativeLayout?
        mPay = findView(R.id.small_pay_pay) as TextView?
    }

    override fun initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(status: SmallPayStatus) {
        if (status.isShow) show(status.time)
        else gone()
    }

    override fun getViewLayout(): Int {
        return R.layout.dialog_need_recharge_new_small_layout
    }

    fun gone() {
        mRoot?.visibility = View.GONE
    }

    fun show(time: Int) {
        // Cancels any queued tick first; otherwise a second show would leave two chains each
        // decrementing mTime, so the countdown would run twice as fast.
        mTimeText?.removeCallbacks(mRunnable)
        mRoot?.visibility = View.VISIBLE
        // For show(0), updataTime hides the root, writes 0, leaves mTime at -1 and posts nothing.
        mTime = time.toLong()
        updataTime()

    }

    // Shows the remaining seconds and reschedules itself every second while time is left
    private fun updataTime() {
        if (mTime <= 0) {
            gone()
        }
        mTimeText?.text = String.format("通话将在%s秒后断开", mTime--)
        // Stops scheduling once the post-decrement value drops below zero; the tick that shows 1
        // leaves mTime at 0 and posts one more tick, which hides the root.
        if (mTime >= 0) {
            mTimeText?.postDelayed(mRunnable, 1000)
        }
    }

}
