package com.pelrotia.matchmaker.widget.base.service

import com.pelrotia.matchmaker.widget.base.process.IProcessor
import com.pelrotia.matchmaker.widget.base.widget.IWidget

/**
 * Builds a screen's widgets, lays them out and routes calls and back presses to them.
 */
interface IWidgetManager {
    /** The widget classes of the screen, in layout order. */
    fun register(): List<Class<out IWidget>>

    fun generateWidgets()

    fun dispatchBackPressed(): Boolean

    fun invokeWidgetMethod(widgetName: String?, methodName: String?, args: Array<Any>?): Any?

    fun replaceProcessor(processor: IProcessor)

    fun resetWidgets()
}
