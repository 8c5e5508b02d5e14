package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import java.util.WeakHashMap

/**
 * Tells an activity when the soft keyboard opens or closes, from changes of the window's visible
 * height. One listener per activity: attach replaces an earlier one, detach removes it.
 */
class SoftNewKeyBoardListener private constructor(
    private val rootView: View,
    private val listener: OnSoftKeyBoardChangeListener
) : ViewTreeObserver.OnGlobalLayoutListener {

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(rootViewVisibleHeight: Int, keyboardHeight: Int)
        fun keyBoardHide(rootViewVisibleHeight: Int, keyboardHeight: Int)
    }

    /** Visible height at the last layout; 0 until the first layout is seen. */
    private var rootViewVisibleHeight = 0

    override fun onGlobalLayout() {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val visibleHeight = r.height()
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight
            return
        }
        if (rootViewVisibleHeight == visibleHeight) return
        val diff = rootViewVisibleHeight - visibleHeight
        // Small changes (status or navigation bar) are not the keyboard.
        if (diff > MIN_KEYBOARD_HEIGHT) {
            listener.keyBoardShow(visibleHeight, diff)
        } else if (-diff > MIN_KEYBOARD_HEIGHT) {
            listener.keyBoardHide(visibleHeight, -diff)
        }
        rootViewVisibleHeight = visibleHeight
    }

    companion object {
        private const val MIN_KEYBOARD_HEIGHT = 200
        private val attached = WeakHashMap<Activity, SoftNewKeyBoardListener>()

        @JvmStatic
        fun attach(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
            detach(activity)
            val root = activity.window.decorView
            val keyBoardListener = SoftNewKeyBoardListener(root, listener)
            root.viewTreeObserver.addOnGlobalLayoutListener(keyBoardListener)
            attached[activity] = keyBoardListener
        }

        @JvmStatic
        fun detach(activity: Activity) {
            attached.remove(activity)?.let {
                it.rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
        }
    }
}
