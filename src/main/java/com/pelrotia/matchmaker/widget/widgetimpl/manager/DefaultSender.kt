package com.pelrotia.matchmaker.widget.widgetimpl.manager

import com.pelrotia.matchmaker.widget.base.commu.MsgType
import com.pelrotia.matchmaker.widget.base.service.BaseSender
import com.pelrotia.matchmaker.widget.base.widget.IWidget

/**
 * Sender of managers whose widgets take no broadcast messages.
 */
class DefaultSender(map: MutableMap<MsgType, MutableList<IWidget>>) : BaseSender(map)
