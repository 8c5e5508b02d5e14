/*
 * Base for overlay views that the user drags around the screen by moving their own window. A
 * subclass passes a layout to inflate and must receive the window params through `setParams`
 * before any drag. On touch down it records the finger offset and position. Each move repositions
 * the window when dragging is allowed. On release it calls `onTap` if the finger barely moved, and
 * otherwise snaps to the nearer side edge when `stickyEdge` is on. The `detached` flag, set on
 * detach or on the first single-mode tap, stops all further window moves.
 */
package com.pelrotia.matchmaker.hongniang.view.floating;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;

import com.talvetra.framework.utils.DisplayUtils;

public abstract class FloatingDragView extends RelativeLayout {

    /**
     * In pixels, checked on each axis separately when deciding on release whether the touch was a
     * tap.
     */
    private final static float CLICK_DISTANCE = 10.0F;
    /**
     * The system's scaled slop. It only decides `isDragging`, which gates the
     * `lastRawX`/`lastRawY` updates; the tap decision uses `CLICK_DISTANCE`.
     */
    final float touchSlop;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private float touchOffsetX;
    private float touchOffsetY;
    private float viewX;
    private float viewY;
    private float touchDownRawX;
    private float touchDownRawY;
    private float lastRawX;
    private float lastRawY;
    private boolean isDragging;
    private boolean multiClickable = false;
    private boolean tapHandled;
    /**
     * Once true, `updatePosition` returns at once, so the window no longer follows the finger.
     */
    private boolean detached = false;

    private boolean canDrag = true;
    public boolean stickyEdge = true;

    public FloatingDragView(Context context, @LayoutRes int resId) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(resId, this);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Subtracts the finger's offset inside the view from its screen position to get the window's
     * top-left. For example, a finger at raw x 500 that went down 20 px into the view gives x 480.
     * `setParams` must have been called first.
     */
    private void updatePosition() {
        synchronized (this) {
            if (detached) {
                return;
            }
        }
        layoutParams.x = (int) (viewX - touchOffsetX);
        layoutParams.y = (int) (viewY - touchOffsetY);
        try {
            // Errors such as updating a window that is not attached are printed and ignored.
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the top of the visible frame as the status bar height; y values are measured from below
     * it.
     */
    private int getStatusBarHeight() {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public boolean isCanDrag() {
        return canDrag;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setCanMultiClicked(boolean canMultiClicked) {
        this.multiClickable = canMultiClicked;
    }

    /**
     * In single-click mode the first tap sets `detached` and `tapHandled`. Later taps return early
     * from this method, but an override still runs its own code after `super.onTap()`.
     */
    @CallSuper
    protected void onTap() {
        if (multiClickable) {

        } else {
            if (tapHandled) {
                return;
            }
            synchronized (this) {
                detached = true;
            }
            tapHandled = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
    }

    /**
     * Returns false in every case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                touchDownRawX = event.getRawX();
                // The status bar height is subtracted on down and on each move, so the tap
                // comparison on up uses one frame.
                touchDownRawY = event.getRawY() - getStatusBarHeight();
                viewX = event.getRawX();
                viewY = event.getRawY() - getStatusBarHeight();
                lastRawX = viewX;
                lastRawY = viewX;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float currentRawX = event.getRawX();
                final float currentRawY = event.getRawX();
                final float dx = currentRawX - lastRawX;
                final float dy = currentRawY - lastRawY;
                if (!isDragging) {
                    isDragging = (float) Math.sqrt((double) (dx * dx + dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    lastRawX = currentRawX;
                    lastRawY = currentRawY;
                }

                // Updated even when `canDrag` is false, so tap detection still works with dragging
                // disabled.
                viewX = event.getRawX();
                viewY = event.getRawY() - getStatusBarHeight();
                if (canDrag) updatePosition();

                break;
            case MotionEvent.ACTION_UP:
                // Compares the down point with the last recorded position. For example, a down at
                // (300, 500) and a last move at (306, 495) differ by 6 and 5 px, which counts as a
                // tap.
                if (Math.abs(touchDownRawX - viewX) < CLICK_DISTANCE && Math.abs(touchDownRawY - viewY) < CLICK_DISTANCE) {
                    onTap();
                } else {
                    if (stickyEdge && canDrag) {
                        int screenWidth = DisplayUtils.getScreenWidth();
                        // Snaps to the nearer side: the left edge below half the screen width,
                        // otherwise the right edge, with the touch offset added back so the window
                        // itself lands on the edge.
                        if (viewX < screenWidth / 2) {
                            viewX = touchOffsetX;
                        } else {
                            viewX = DisplayUtils.getScreenWidth() - getWidth() + touchOffsetX;
                        }
                        updatePosition();
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Stores the caller's object; `updatePosition` writes x and y into it.
     */
    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void setStickyEdge(boolean stickyEdge) {
        this.stickyEdge = stickyEdge;
    }

    /**
     * An empty hook that subclasses can override.
     */
    public void onShown() {
    }
}
