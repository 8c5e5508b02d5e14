/*
 * Shows a send-gift hint in a video call for three seconds at a time. It has no data or listeners
 * of its own and appears only through showNotice, which NoticeContentWidget calls for female users
 * at second 60 of a call.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.widget

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.annotation.MethodMarker
import com.pelrotia.matchmaker.widget.base.params.BaseWidgetParams
import com.pelrotia.matchmaker.widget.base.params.RelativeParams

class MinutesSendGiftWidget(activity: FragmentActivity?) : BaseVideoCallWidget(activity) {
    override fun getLayoutParams(): BaseWidgetParams? {
        return RelativeParams.Builder().heightDp(-2).widthDp(-2).marginBottom(160)
                .marginRight(7)
                .addAlignRule(2)
                .addAlignRule(3)
                .build()
    }

    override fun initData() {

    }

    @MethodMarker
    fun showNotice() {
        widgetLayout?.let {
            it.visibility = View.VISIBLE
            // Each call posts its own hide. Calls at 0 s and at 2 s therefore still hide the hint
            // at 3 s.
            it.postDelayed({
                it.visibility = View.GONE
            }, 3000)
        }
    }

    override fun initView() {

    }

    override fun getViewLayout(): Int {
        return R.layout.layout_minutes_send_gift
    }

    override fun initListener() {

    }
}
