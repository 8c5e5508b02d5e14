package com.pelrotia.matchmaker.widget.base.service

import com.pelrotia.matchmaker.widget.base.widget.IWidget

/**
 * Puts widget views into the host layout and takes them out again.
 */
interface ILayout {
    fun addLayout(widgets: MutableCollection<IWidget>)

    fun removeLayout(widget: IWidget)
}
