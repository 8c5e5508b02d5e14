package com.pelrotia.matchmaker.widget.base.process

import androidx.fragment.app.FragmentActivity
import com.pelrotia.matchmaker.widget.base.annotation.WidgetMsg
import com.pelrotia.matchmaker.widget.base.commu.MsgType
import com.pelrotia.matchmaker.widget.base.widget.IWidget

/**
 * Builds each widget through its (FragmentActivity) constructor and subscribes it to the message
 * type of its @WidgetMsg.
 */
class DefaultProcessor : IProcessor {

    override fun process(context: FragmentActivity, clazz: Class<out IWidget>): IWidget? {
        return try {
            clazz.getConstructor(FragmentActivity::class.java).newInstance(context)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun parseAnnotation(widget: IWidget, msgMap: MutableMap<MsgType, MutableList<IWidget>>) {
        val annotation = widget.javaClass.getAnnotation(WidgetMsg::class.java) ?: return
        msgMap.getOrPut(annotation.msgType) { mutableListOf() }.add(widget)
    }
}
