/*
 * Lets the user drag this frame's first child to the right to dismiss it, using a ViewDragHelper.
 * A press reaches the helper only if it goes down inside the rect given to setProcessRect. The
 * child is captured only when the listener's canDrag agrees, the finger has moved right of its
 * down point and nothing is settling. Dragging fades the layout's black background. On release the
 * child either springs back or slides out, and computeScroll animates that and calls onClosed
 * after a slide-out.
 */
package com.talvetra.momo.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.customview.widget.ViewDragHelper;

/**
 * @describe 具备拖拽功能的布局
 *
 */
public class DragCloseLayout extends FrameLayout {
    /**
     * Recomputed on each ACTION_DOWN from processRect; while false, both touch methods let every
     * event pass through.
     */
    private boolean intercepting = false;
    private int touchDownX,touchX;
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public int clampViewPositionHorizontal(View view, int left, int dx) {
            // 屏蔽向左的拖拽
            if (left <= 0) {
                return 0;
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View view, int top, int dy) {
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View view) {
            return view.getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View view) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Progress reaches 1 at half the width and is clamped to [0,1], and alpha is
            // 255*(1-progress). A 1000 px child at left 250 gives progress 0.5 and alpha 127; from
            // left 500 on, the background is fully transparent.
            float progress = ((float) left / (float) changedView.getWidth()) * 2f;
            if (progress < 0) {
                progress = 0;
            }
            if (progress > 1) {
                progress = 1;
            }
            DragCloseLayout.this.setBackgroundColor(Color.argb((int) (255 * (1 - progress)), 0, 0, 0));
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            if (listener != null) {
                listener.onDragStateChanged(state);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int settleLeft = 0;
            // The quarter width uses integer division. For a 1000 px child, left 251 slides out to
            // 1000 and sets closing, while left 250 settles back to 0. Release velocity is not
            // considered.
            if (releasedChild.getLeft() > (releasedChild.getWidth() / 4)) {
                // 滑动超过视图宽度1/4 处理关闭
                settleLeft = releasedChild.getWidth();
                closing = true;
            }
            // A true result means the animation needs more frames, so invalidating lets
            // computeScroll keep stepping it.
            if (dragHelper.settleCapturedViewAt(settleLeft, 0)) {
                postInvalidate();
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            /**
             * 如果是判断滑动方向，再判断是否滑动手势大于初始化的x坐标
             */
            boolean canAuto = false;
            if (listener != null) {
                // With no listener, canAuto stays false and nothing can be captured.
                canAuto = listener.canDrag(lastEvent);
            }
            boolean isRightSlide = false;
            // True when the finger has moved right from the down point.
            if (touchX - touchDownX > 0) {
                isRightSlide = true;
            }
            // Only the child at index 0 is draggable, and no new capture starts while a release is
            // still settling.
            return canAuto && isRightSlide && indexOfChild(child) == 0 && dragHelper.getViewDragState() != ViewDragHelper.STATE_SETTLING;
            //是否第一个子元素
        }
    };
    private ViewDragHelper dragHelper;
    private MotionEvent lastEvent;
    private boolean closing;
    private DragListener listener;
    private RectF processRect;

    public DragCloseLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragCloseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragCloseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DragCloseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDragHelper();
    }

    private void initDragHelper() {
        // A sensitivity below 1 enlarges the helper's touch slop, since the slop is divided by the
        // sensitivity, so drags start slightly later.
        dragHelper = ViewDragHelper.create(this, 0.75f, dragCallback);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidate();
        } else if (closing) {
            if (listener != null) {
                listener.onClosed();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            float y = ev.getY();
            // With no processRect, no press is intercepted. getX and getY are relative to this
            // layout, so the rect must be in the same coordinates.
            if (processRect != null && processRect.contains(x, y)) {
                touchDownX=(int) x;
                intercepting = true;
            } else {
                intercepting = false;
            }
        }
        if (intercepting) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!intercepting) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Stored before processTouchEvent so that a tryCaptureView call made while handling
            // this move sees the current finger position.
            touchX= (int) event.getX();
        }
        lastEvent = event;
        dragHelper.processTouchEvent(event);
        return true;
    }

    public void setCallback(DragListener listener) {
        this.listener = listener;

    }

    /**
     * 设置响应拖动的区域，如果是在当前区域，需要处理拖动事件
     *
     * @param rectF
     */
    public void setProcessRect(RectF rectF) {
        this.processRect = rectF;
    }

    public interface DragListener {
        void onClosed();

        void onDragStateChanged(int state);

        boolean canDrag(MotionEvent event);
    }
}
