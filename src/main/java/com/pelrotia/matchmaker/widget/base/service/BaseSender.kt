/*
 * Delivers a message to each widget registered for its message type in the shared map, which the
 * manager builds. dealWidgetMsg always runs on the main thread, and the sender passes its own name
 * from getInvokerClassName.
 */
package com.pelrotia.matchmaker.widget.base.service

import android.os.Looper
import com.galravan.mdlog.MDLog
import com.talvetra.mmutil.task.ThreadUtils
import com.pelrotia.matchmaker.widget.base.commu.MsgType
import com.pelrotia.matchmaker.widget.base.widget.IWidget

abstract class BaseSender(var map: MutableMap<MsgType, MutableList<IWidget>>) {

    private fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    protected fun sendMsg(msgType: MsgType, msg: Any?) {
        val widgets = map[msgType]
        if (widgets != null) {
            for (widget in widgets) {
                // Checked per widget: off the main thread, each widget's call is posted separately
                // to the UI thread and runs later, not before sendMsg returns.
                if (!isMainThread()) {
                    ThreadUtils.runOnUiThread {
                        widget.dealWidgetMsg(msg, getInvokerClassName())
                    }
                } else {
                    widget.dealWidgetMsg(msg, getInvokerClassName())
                }
            }
        } else {
            MDLog.e("---------->", "video msg type dealer empty")
        }
    }

    /**
     * Subclasses override this to identify themselves to widgets; the default is an empty string.
     */
    open fun getInvokerClassName(): String? {
        return ""
    }

}
