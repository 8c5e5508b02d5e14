package com.pelrotia.matchmaker.widget.base.params

import android.view.ViewGroup

/**
 * Placement chosen by the host: the widget's type, its priority and the scenes it shows in.
 * Its view is added at its own (wrap-content) size.
 */
class WidgetParams private constructor(val type: Int, val priority: Int, val scenes: List<Int>) : BaseWidgetParams() {

    override fun convertToParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    class Builder {
        private var type = 0
        private var priority = 0
        private val scenes = mutableListOf<Int>()

        fun setType(type: Int) = apply { this.type = type }
        fun setPriority(priority: Int) = apply { this.priority = priority }
        fun addScene(scene: Int) = apply { scenes.add(scene) }

        fun build(): WidgetParams = WidgetParams(type, priority, scenes.toList())
    }
}
