/*
 * Adds each widget's view to the content layout using that widget's converted layout params, and
 * removes a widget's view again. With no layout, addLayout logs an error and adds nothing.
 */
package com.pelrotia.matchmaker.widget.base.service

import android.widget.RelativeLayout
import com.galravan.mdlog.MDLog
import com.pelrotia.matchmaker.widget.base.widget.IWidget

class LayoutService(var contentLayout: RelativeLayout?) : ILayout {

    override fun addLayout(widgets: MutableCollection<IWidget>) {
        if (contentLayout == null) {
            MDLog.e("", "Widget EnterLayout is null")
        }
        widgets.forEach { w ->
            contentLayout?.let {
                it.addView(w.getWidgetLayout(), w.getLayoutParams()?.convertToParams())
            }
        }
    }

    override fun removeLayout(widget: IWidget) {
        contentLayout?.removeView(widget.getWidgetLayout())
    }
}
