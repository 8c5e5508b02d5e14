/*
 * Forwards each onShow to a listener held only weakly; if that listener was null or has been
 * collected, the event is dropped.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.content.DialogInterface
import java.lang.ref.WeakReference

class WeakShowListener(listener: DialogInterface.OnShowListener?): DialogInterface.OnShowListener {

    private val listenerRef: WeakReference<DialogInterface.OnShowListener?> = WeakReference(listener)

    override fun onShow(dialog: DialogInterface?) {
        val t = listenerRef.get()
        t?.onShow(dialog)
    }
}
