/*
 * Sends each value of the view model's video call status through the manager's sender as a call
 * status message. Its layout wraps content and binds no views or listeners.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.widget

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.widget.base.params.BaseWidgetParams
import com.pelrotia.matchmaker.widget.base.params.RelativeParams

class StatusManageWidget(activity: FragmentActivity?) : BaseVideoCallWidget(activity) {
    override fun getViewLayout(): Int {
        return R.layout.widget_statusmanage_layout
    }

    override fun getLayoutParams(): BaseWidgetParams? {
        return RelativeParams.Builder()
            .heightDp(ViewGroup.LayoutParams.WRAP_CONTENT)
            .widthDp(ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()
    }

    override fun initView() {
    }

    override fun initListener() {

    }

    override fun initData() {
        // This runs in initData, so sending starts only once the base class invokes data setup.
        observe(mViewModel?.videoCallStatus) {
            manager.sender.sendCallStatusMsg(it)
        }
    }

}
