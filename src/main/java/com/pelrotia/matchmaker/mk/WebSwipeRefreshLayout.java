/*
 * A pull-to-refresh layout that lets horizontal swipes pass to its children instead of starting a
 * refresh. Each gesture's start point is saved on ACTION_DOWN and compared with the latest move
 * point to decide direction. An optional callback can replace the default check for whether the
 * child can still scroll up.
 */
package com.pelrotia.matchmaker.mk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvetra.mmutil.log.Log4Android;

/**
 * 横向移动时不拦截事件的下拉刷新布局
 */
public class WebSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Start and current coordinates are kept in fields because one gesture spans several calls.
     */
    private float startY;
    private float startX;
    private float currentY;
    private float currentX;


    public WebSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WebSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev == null) {
            return false;
        }
        // Any exception while reading the event is logged, and the event then goes to the default
        // handling.
        try {
            switch (ev.getAction()) {
                // 记录手指按下的位置
                case MotionEvent.ACTION_DOWN:
                    // 记录手指按下时的位置
                    startY = ev.getY();
                    startX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = ev.getX();
                    currentY = ev.getY();
                    //如果是横向移动则不拦截事件
                    if (isVerticalGesture()) {
                        break;
                    } else {
                        // A horizontal move returns false, so the child keeps the event and no
                        // refresh starts.
                        return false;
                    }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    break;

            }
        } catch (Exception e) {
            Log4Android.j().g(e);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isVerticalGesture() {
        // The comparison is strict, so equal movement counts as horizontal: dx = 10 and dy = 10
        // give false, while dx = 3 and dy = 12 give true.
        return Math.abs(currentX - startX) < Math.abs(currentY - startY);
    }

    private ChildScrollUpCallback scrollUpCallback;

    public void setCanChildScrollUpCallback(ChildScrollUpCallback scrollUpCallback) {
        this.scrollUpCallback = scrollUpCallback;
    }

    @Override
    public boolean canChildScrollUp() {
        // When a callback is set it fully replaces the default check, letting content such as a
        // web page report its own scroll position.
        if(scrollUpCallback != null) {
            return scrollUpCallback.canScrollUp();
        }
        return super.canChildScrollUp();
    }

    public interface ChildScrollUpCallback {
        boolean canScrollUp();
    }
}
