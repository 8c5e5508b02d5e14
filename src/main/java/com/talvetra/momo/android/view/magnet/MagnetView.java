/*
 * Makes a FrameLayout draggable by touch and snaps it back to the left screen edge when it is
 * released. A DOWN records the start position and raw pointer coordinates, refreshes the screen
 * bounds and stops any running snap. A MOVE offsets the view by the pointer's travel, clamped
 * vertically between the status bar and a band above the screen bottom. An UP starts EdgeAnimator
 * on the main looper. After every global layout, a delayed task re-clamps the position, and
 * destroy cancels those tasks and removes the layout listener.
 */
package com.talvetra.momo.android.view.magnet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.task.ThreadUtils;

public class MagnetView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    public static final int ACTION_DOWN = 0;

    /*
     * 点击事件阈值
     */
    private static final int CLICK_THRESHOLD = 150;
    /*
     * 记录按下时间
     */
    private long downTime;

    /*
     * 底部预留的外边距
     */
    private static final int EDGE_MARGIN = 130;

    private float touchRawX;
    private float touchRawY;

    private float startX;
    private float startY;

    /**
     * The right-most x the view may take, found as screen width minus view width.
     */
    protected int maxX;
    private int maxY;
    private int minY;
    protected EdgeAnimator mover;
    protected MagnetViewListener magnetListener;

    public MagnetView(Context context) {
        this(context, null);
    }

    public MagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    //记录上一次的坐标位置
    private void recordTouchDown(MotionEvent event) {
        startX = getX();
        startY = getY();
        touchRawX = event.getRawX();
        touchRawY = event.getRawY();

        downTime = System.currentTimeMillis();
    }

    private void init() {
        mover = new EdgeAnimator();
        minY = DisplayUtils.getStatusBarHeight(getContext());
        setClickable(true);
        // This runs before layout, so getWidth is 0 and maxX starts as the full screen width until
        // the first DOWN refreshes it.
        updateBounds();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    //移动到(x+offsetX,y+offsetY)
    private void moveBy(float offsetX, float offsetY) {
        setX(getX() + offsetX);
        setY(getY() + offsetY);
    }

    private int getTaskTag() {
        // hashCode serves as a per-instance tag, so destroy cancels only this view's pending clamp
        // tasks.
        return hashCode();
    }

    private void clampPosition() {
        // Each call corrects only one side, because the top check returns early.
        if (getY() < minY) {
            setY(minY);
            return;
        }
        // For example, a 2000 px screen and a 200 px tall view give 2000 - 200 - 130 = 1670 as the
        // lowest allowed y.
        int maxBottomInset = DisplayUtils.getScreenHeight() - getHeight() - EDGE_MARGIN;
        if (getY() > maxBottomInset) {
            setY(maxBottomInset);
        }
    }

    //滑动到当前位置
    private void dragTo(MotionEvent event) {
        // Offsets are measured in raw screen coordinates against the DOWN snapshot, not against
        // the previous MOVE, so errors do not add up over a drag.
        float offsetX = event.getRawX() - touchRawX;
        float offsetY = event.getRawY() - touchRawY;
        setX(startX + offsetX);
        float y = startY + offsetY;
        if (y < minY) {
            y = minY;
        }
        // Uses the maxY cached by updateBounds on DOWN, which gives the same limit as
        // clampPosition.
        if (y > maxY - getHeight() - EDGE_MARGIN) {
            y = maxY - getHeight() - EDGE_MARGIN;
        }
        setY(y);
    }

    protected boolean isClick() {
        return System.currentTimeMillis() - downTime < CLICK_THRESHOLD;
    }

    public void animateToEdge() {
        boolean isLeft = isSnapToEdge();
        // isSnapToEdge returns true here, so the target is x 0; a subclass that returns false gets
        // maxX instead.
        float moveTo = isLeft ? 0 : maxX;
        // Keeping the current y makes the snap purely horizontal.
        mover.animateTo(moveTo, getY());
    }

    protected boolean isSnapToEdge() {
        return true;
    }

    public void notifyClick() {
        if (magnetListener != null) {
            magnetListener.onMagnetClick(this);
        }
    }

    public void destroy() {
        notifyClick();
        ThreadUtils.cancel(getTaskTag());
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    protected void updateBounds() {
        maxX = DisplayUtils.getScreenWidth() - getWidth();
        maxY = DisplayUtils.getScreenHeight();
    }

    @Override
    public void onGlobalLayout() {
        // The 10 ms delay runs the clamp after the layout pass, and the tag lets destroy cancel
        // it.
        ThreadUtils.postDelayed(getTaskTag(), new Runnable() {
            @Override
            public void run() {
                clampPosition();
            }
        }, 10L);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                updateBounds();
                // Stops a snap that is still reposting itself, so it does not fight the new drag.
                mover.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                dragTo(event);
                break;
            case MotionEvent.ACTION_UP:
                animateToEdge();
                break;
        }
        // Returning false means this class alone would not receive MOVE and UP after DOWN;
        // ChannelMagnetView returns true to get them.
        return false;
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.magnetListener = listener;
    }

    //贴边动画
    protected class EdgeAnimator implements Runnable {

        private float targetX;
        private float targetY;
        private long startTime;
        private Handler handler = new Handler(Looper.getMainLooper());

        private void cancel() {
            handler.removeCallbacks(this);
        }

        void animateTo(float x, float y) {
            targetX = x;
            targetY = y;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            if (getRootView() == null || getRootView().getParent() == null) {
                //view可能已经被销毁了，还在排队任务
                return;
            }

            final float duration = 400;
            // Each frame moves the view by progress times the remaining distance, which eases out:
            // at 200 ms progress is 0.5, so half of what is left is covered, and at 400 ms
            // progress reaches 1 and the view lands on the target.
            float progress = Math.min(1, (System.currentTimeMillis() - startTime) / duration);
            float deltaX = (targetX - getX()) * progress;
            float deltaY = (targetY - getY()) * progress;
            moveBy(deltaX, deltaY);
            // The runnable reposts itself until 400 ms have passed; cancel removes the pending
            // post.
            if (progress < 1) {
                handler.post(this);
            }
        }
    }
}
