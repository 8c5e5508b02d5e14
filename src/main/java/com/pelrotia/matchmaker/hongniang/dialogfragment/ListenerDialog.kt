/*
 * A Dialog that stores each cancel, dismiss or show listener in its own field and gives the
 * framework only a wrapper that reaches the listener through a WeakReference. The listener
 * therefore stays reachable for as long as this dialog is. The wrapper forwards each event to it,
 * and drops the event once the listener is gone.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

/**
 * Hands listeners to the framework only through weak wrappers; the dialog itself keeps the strong references.
 */
class ListenerDialog @JvmOverloads constructor(
    context: Context,
    themeId: Int = 0
) : Dialog(context, themeId) {
    /**
     * Strong reference that keeps the wrapped cancel listener alive; without it the
     * WeakCancelListener's target could be garbage-collected and cancel events would be lost.
     */
    private var mCancelListener: DialogInterface.OnCancelListener? = null

    private var mDismissListener: DialogInterface.OnDismissListener? = null

    private var mShowListener: DialogInterface.OnShowListener? = null


    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        this.mCancelListener = listener
        // A null listener still installs a wrapper whose reference is empty, so cancel events are
        // ignored.
        super.setOnCancelListener(WeakCancelListener(listener))
    }


    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        this.mDismissListener = listener
        super.setOnDismissListener(WeakDismissListener(listener))
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        this.mShowListener = listener
        super.setOnShowListener(WeakShowListener(listener))
    }
}
