package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.graphics.Rect

/**
 * Reports the soft keyboard opening and closing for one activity, with the keyboard height before
 * and after the change. The layout listener lives on the activity's window and goes with it.
 */
object KeyboardChangeListener {

    interface OnKeyboardListener {
        fun onKeyboardShown(previousKeyboardHeight: Int, currentKeyboardHeight: Int)
        fun onKeyboardHidden(previousKeyboardHeight: Int, currentKeyboardHeight: Int)
    }

    /** Height changes up to this many pixels (system bars) are not taken for the keyboard. */
    private const val MIN_KEYBOARD_HEIGHT = 200

    @JvmStatic
    fun register(activity: Activity, listener: OnKeyboardListener) {
        val rootView = activity.window.decorView
        var keyboardHeight = 0
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val height = rootView.height - r.bottom
            val current = if (height > MIN_KEYBOARD_HEIGHT) height else 0
            if (current == keyboardHeight) return@addOnGlobalLayoutListener
            val previous = keyboardHeight
            keyboardHeight = current
            if (current > 0) {
                listener.onKeyboardShown(previous, current)
            } else {
                listener.onKeyboardHidden(previous, current)
            }
        }
    }
}
