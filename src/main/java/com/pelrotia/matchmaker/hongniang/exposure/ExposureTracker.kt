/*
 * Reports RecyclerView items as exposed once more than half of a child's height is visible, and
 * reports each adapter position only once until reset. Each newly exposed position goes straight
 * to onItemExposed and is also added to a pending batch. The batch is offered to
 * onPositionsExposed only while scrolling is idle, and is kept for the next idle moment unless the
 * listener returns true. Checks run once on the first layout that has children, and then on each
 * scroll step.
 */
package com.pelrotia.matchmaker.hongniang.exposure

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ExposureTracker(
    private val mRecyclerView: RecyclerView,
    private val listener: ExposureListener?
) {

    interface ExposureListener {
        fun onItemExposed(position:Int)
        fun onPositionsExposed(position: List<Int>?):Boolean
    }

    /**
     * Positions already reported, which prevents duplicate onItemExposed calls.
     */
    private val exposedPositions = mutableListOf<Int>()
    var enabled = true
    private val visibleRect = Rect()
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private val pendingPositions = mutableListOf<Int>()
    /**
     * Cleared after the first layout with children, so later layouts do not re-check. reset does
     * not restore it.
     */
    private var layoutPending = true


    init {
        mRecyclerView.viewTreeObserver.addOnGlobalLayoutListener {
            if (mRecyclerView.childCount != 0 && layoutPending) {
                checkVisibleViews()
                flushPending()
                layoutPending = false
            }
        }

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
                flushPending()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!enabled) return
                // Skips checks on settling steps larger than 50 px, such as a fling moving 80 px
                // in one step.
                if (scrollState == RecyclerView.SCROLL_STATE_SETTLING && abs(dy) > 50) return
                checkVisibleViews()
            }
        })

    }

    private fun trackView( view: View) :Boolean {
        val pos = mRecyclerView.getChildAdapterPosition(view)
        if (pos >= 0 && !exposedPositions.contains(pos)) {
            exposedPositions.add(pos)
            pendingPositions.add(pos)
            listener?.onItemExposed(pos)
            return true
        }
        return false
    }

    private fun flushPending() {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && pendingPositions.size > 0) {
            // When the listener returns false, the batch is kept, keeps growing, and is offered
            // again at the next idle state.
            if (listener?.onPositionsExposed(pendingPositions) == true) {
                pendingPositions.clear()
            }
        }
    }

    fun checkVisibleViews() {
        if (!enabled) return
        val childCount = mRecyclerView.childCount
        if (childCount == 0) return
        for (i in 0 until childCount) {
            val child = mRecyclerView.getChildAt(i) ?: continue
            val localRect = visibleRect
            child.getLocalVisibleRect(localRect)
            val visibleHeight = localRect.height()
            val halfHeight = child.height / 2
            // For example, a 200 px child gives a halfHeight of 100, so it is tracked with 120 px
            // visible but not with exactly 100.
            if (visibleHeight > halfHeight && localRect.top < mRecyclerView.bottom) {
                trackView(child)
            }
        }
    }

    /**
     * Lets every position be reported again. The first-layout check does not rerun, so re-exposure
     * waits for the next scroll or an explicit checkVisibleViews call.
     */
    fun reset() {
        exposedPositions.clear()
        pendingPositions.clear()
    }
}
