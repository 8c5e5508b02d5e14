/*
 * Shows this week's intimacy gain as a small label during a video call, placed a fixed distance
 * below the status bar. The label's text view is looked up in initView. It is filled whenever the
 * view model's weekly intimacy value changes, and a value of -1 hides the whole widget.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.widget

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.talvetra.framework.utils.StatusBarUtil
import com.pelrotia.matchmaker.util.DensityUtils
import com.pelrotia.matchmaker.widget.base.params.BaseWidgetParams
import com.pelrotia.matchmaker.widget.base.params.RelativeParams
import com.pelrotia.xintian.R

class IntimacyWidget(activity: FragmentActivity?) : BaseVideoCallWidget(activity) {

    private var tvIntimacy: TextView? = null

    override fun getLayoutParams(): BaseWidgetParams? {
        // The status bar height is converted to dp and 98 dp is added, so a 24 dp status bar gives
        // a 122 dp top margin.
        val topMargin = DensityUtils.ScreenUtil.px2dp(
            widgetContext,
            StatusBarUtil.getStatusBarHeight(widgetContext).toFloat()
        ) + 98
        return RelativeParams.Builder()
            .heightDp(22)
            .widthDp(-2)
            .marginLeft(12)
            .marginTop(topMargin)
            .build()
    }

    override fun initData() {
        // 本周亲密度
        observe(mViewModel?.weekIntimacyVal) {
            // -1 hides the widget. Any other value is shown only while callType is 0; for other
            // call types the visibility is left as it was.
            if (it != -1) {
                // 只在通话类型为0时显示亲密度
                val controlStatus = mViewModel?.callType?.value
                val isShow = mViewModel != null && controlStatus != null && controlStatus == 0
                if (isShow) {
                    widgetLayout?.visibility = View.VISIBLE
                    tvIntimacy?.let { tv ->
                        tv.text = "本周亲密度+${it}"
                    }
                }
            } else {
                widgetLayout?.visibility = View.GONE
            }
        }
    }


    override fun initView() {
        tvIntimacy = findView(R.id.tv_intimacy) as TextView?
    }

    override fun getViewLayout(): Int {
        return com.pelrotia.matchmaker.R.layout.widget_intimacy_week_layout
    }

    override fun initListener() {

    }
}
