package com.pelrotia.matchmaker.widget.base.process

import androidx.fragment.app.FragmentActivity
import com.pelrotia.matchmaker.widget.base.commu.MsgType
import com.pelrotia.matchmaker.widget.base.widget.IWidget

/**
 * Creates widgets and reads which messages they take.
 */
interface IProcessor {
    fun process(context: FragmentActivity, clazz: Class<out IWidget>): IWidget?

    fun parseAnnotation(widget: IWidget, msgMap: MutableMap<MsgType, MutableList<IWidget>>)
}
