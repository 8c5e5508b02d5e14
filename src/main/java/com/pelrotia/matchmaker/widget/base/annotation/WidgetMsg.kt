package com.pelrotia.matchmaker.widget.base.annotation

import com.pelrotia.matchmaker.widget.base.commu.MsgType

/**
 * Marks a widget class with the message type it wants to receive.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class WidgetMsg(val msgType: MsgType)
