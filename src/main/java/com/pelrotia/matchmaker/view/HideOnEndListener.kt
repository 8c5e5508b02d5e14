/*
 * Hides the PAGView once its animation finishes. Start, cancel, repeat and update events do
 * nothing, so a cancelled animation stays visible.
 */
package com.pelrotia.matchmaker.view

import android.view.View

import org.libpag.PAGView

/**
 * 动画播放结束回调
 */
class HideOnEndListener : PAGView.PAGViewListener {
    override fun onAnimationStart(pagView: PAGView?) {

    }

    override fun onAnimationCancel(pagView: PAGView?) {

    }

    override fun onAnimationEnd(pagView: PAGView?) {
        if (pagView != null) {
            pagView.visibility = View.INVISIBLE
        }
    }

    override fun onAnimationRepeat(pagView: PAGView?) {
    }

    override fun onAnimationUpdate(pagView: PAGView?) {
    }
}
