/*
 * Forwards each onDismiss to a listener held only weakly; if that listener was null or has been
 * collected, the event is dropped.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.content.DialogInterface
import java.lang.ref.WeakReference

class WeakDismissListener(listener: DialogInterface.OnDismissListener?): DialogInterface.OnDismissListener {
    private val listenerRef: WeakReference<DialogInterface.OnDismissListener?> = WeakReference(listener)

    override fun onDismiss(dialog: DialogInterface?) {
        val t = listenerRef.get()
        t?.onDismiss(dialog)
    }
}
