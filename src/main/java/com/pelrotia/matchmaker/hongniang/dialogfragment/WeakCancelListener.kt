/*
 * Forwards each onCancel to a listener held only weakly; if that listener was null or has been
 * collected, the event is dropped.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.content.DialogInterface
import java.lang.ref.WeakReference

class WeakCancelListener(listener : DialogInterface.OnCancelListener?) : DialogInterface.OnCancelListener {

    private val listenerRef: WeakReference<DialogInterface.OnCancelListener?> = WeakReference(listener)

    override fun onCancel(dialog: DialogInterface?) {
        val t = listenerRef.get()
        t?.onCancel(dialog)
    }
}
