package com.pelrotia.matchmaker.widget.widgetimpl.manager

import androidx.fragment.app.FragmentActivity
import com.pelrotia.matchmaker.widget.base.service.BaseWidgetManager
import com.pelrotia.matchmaker.widget.base.widget.IWidget
import com.pelrotia.matchmaker.widget.widgetimpl.widget.PermissionWidget

/**
 * Shows the explanation of the permission a screen is asking for (set viewEnter to the screen's
 * root RelativeLayout).
 */
class PermissionWidgetManager(context: FragmentActivity) : BaseWidgetManager<DefaultSender>(context) {
    override fun register(): List<Class<out IWidget>> {
        return listOf(PermissionWidget::class.java)
    }
}
