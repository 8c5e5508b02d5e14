package com.pelrotia.matchmaker.widget.widgetimpl.manager

import androidx.fragment.app.FragmentActivity
import com.pelrotia.matchmaker.widget.base.service.BaseWidgetManager
import com.pelrotia.matchmaker.widget.base.widget.IWidget
import com.pelrotia.matchmaker.widget.widgetimpl.widget.HeadLineWidget

/**
 * Shows the headline (broadcast) bar on chat screens (set viewEnter to the screen's root
 * RelativeLayout).
 */
class HeadLineWidgetManager(context: FragmentActivity) : BaseWidgetManager<DefaultSender>(context) {
    override fun register(): List<Class<out IWidget>> {
        return listOf(HeadLineWidget::class.java)
    }
}
