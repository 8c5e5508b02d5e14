package com.pelrotia.matchmaker.widget.base.commu

/**
 * Kinds of messages a manager's sender broadcasts to the widgets that asked for them.
 */
enum class MsgType {
    WIDGET_MSG_TYPE_STATUS
}
