/*
 * Lets one child, found by the id iv_share_drag after inflation, be dragged by touch inside this
 * RelativeLayout through a ViewDragHelper. Touch events go to the helper both for interception and
 * for handling. The callback captures only that child and clamps each move to the padded area, so
 * the child must exist before a drag begins.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import com.pelrotia.matchmaker.R;

public class VideoCallDragViewLayout extends RelativeLayout {
    private int dragOriginX;
    private int dragOriginY;
    private View dragView;
    /**
     * A sensitivity of 1.0 keeps ViewDragHelper's default touch slop.
     */
    private ViewDragHelper dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

        @Override
        public int clampViewPositionHorizontal(View child, int horizontalPos, int dx) {
            // With a width of 1080, a child width of 300 and no padding, the child's left edge
            // stays between 0 and 780.
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - dragView.getWidth() - leftBound;

            return Math.min(Math.max(horizontalPos, leftBound), rightBound);
        }

        @Override
        public int clampViewPositionVertical(View child, int VerticalPos, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - dragView.getHeight() - dragView.getPaddingBottom();

            return Math.min(Math.max(VerticalPos, topBound), bottomBound);
        }

        // A nonzero range lets the helper intercept drags that start on a child which would
        // otherwise consume the touches.
        @Override
        public int getViewHorizontalDragRange(View child) {
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the drag view can be captured, so touches on other children never start a drag.
            return dragView == child;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {

        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }
    });

    public VideoCallDragViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setDragOrigin(int x, int y){
        dragOriginX = x;
        dragOriginY = y;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing while the helper is settling a view, so the settle animation advances
        // each frame.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The drag child is looked up once after inflation, and both clamp callbacks read its
        // size.
        dragView = findViewById(R.id.iv_share_drag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consuming the event keeps the MOVE and UP events coming to the helper after a
        // DOWN.
        return true;
    }
}
