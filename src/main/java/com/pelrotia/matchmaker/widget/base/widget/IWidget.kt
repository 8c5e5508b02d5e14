package com.pelrotia.matchmaker.widget.base.widget

import android.view.View
import com.pelrotia.matchmaker.widget.base.params.BaseWidgetParams
import com.pelrotia.matchmaker.widget.base.service.IWidgetManager

/**
 * A self-contained piece of a screen: its view, where it goes in the host layout, and the
 * messages it takes from its manager.
 */
interface IWidget {
    fun <V : View> findView(viewId: Int): V?

    fun getWidgetLayout(): View?

    /** Where the widget's view is placed in the host layout; null lets the layout decide. */
    fun getLayoutParams(): BaseWidgetParams?

    fun onCreate()

    fun onBackPressed(): Boolean

    fun resetStatus()

    fun setManager(manager: IWidgetManager) {}

    fun dealWidgetMsg(msg: Any?, invokerName: String?) {}
}
