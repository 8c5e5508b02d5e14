package com.talvetra.momo.android.view.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen layer above an activity's content that draws tips (drawables) next to their anchors.
 * gravity: 1 right of the anchor, 2 below, 3 left, 4 above; 0 centered on it.
 */
public class TipContainer extends FrameLayout implements Drawable.Callback {

    private static class Entry {
        final TipBase tip;
        final Rect anchor;
        final int offsetLeft;
        final int offsetTop;
        final int gravity;

        Entry(TipBase tip, Rect anchor, int offsetLeft, int offsetTop, int gravity) {
            this.tip = tip;
            this.anchor = anchor;
            this.offsetLeft = offsetLeft;
            this.offsetTop = offsetTop;
            this.gravity = gravity;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private boolean handleEvent;
    private int marginEdge;
    private int tipBackgroundRadius;
    private boolean touchHideNeedNotify = true;
    private boolean touchToHideAll;
    private boolean hideAllAndTouchInterrupt;

    public TipContainer(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void addTip(TipBase tip, Rect anchor, int offsetLeft, int offsetTop, int gravity) {
        removeTip(tip);
        entries.add(new Entry(tip, new Rect(anchor), offsetLeft, offsetTop, gravity));
        if (tip instanceof Drawable) {
            ((Drawable) tip).setCallback(this);
        }
        layoutTips();
        invalidate();
    }

    public void removeTip(TipBase tip) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).tip == tip) {
                entries.remove(i);
            }
        }
        invalidate();
    }

    public void removeAllTips() {
        entries.clear();
        invalidate();
    }

    /** Whether touches on tips are handled here (clickable tips with arrows). */
    public void setHandleEvent(boolean handleEvent) {
        this.handleEvent = handleEvent;
    }

    /** Least distance of a tip from the container's edges. */
    public void setMarginEdge(int marginEdge) {
        this.marginEdge = marginEdge;
        layoutTips();
    }

    public void setTipBackgroundRadiu(int radius) {
        this.tipBackgroundRadius = radius;
    }

    /** Whether tips hidden by a touch tell their hide listeners. */
    public void setTouchHideNeedNotify(boolean notify) {
        this.touchHideNeedNotify = notify;
    }

    /** Whether any touch on the layer hides all tips. */
    public void setTouchToHideAll(boolean touchToHideAll) {
        this.touchToHideAll = touchToHideAll;
    }

    /** Whether the touch that hides all tips is consumed instead of reaching the views below. */
    public void setHideAllAndTouchInterrupt(boolean interrupt) {
        this.hideAllAndTouchInterrupt = interrupt;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutTips();
    }

    private void layoutTips() {
        for (Entry e : entries) {
            if (!(e.tip instanceof Drawable)) {
                continue;
            }
            Drawable d = (Drawable) e.tip;
            int w = Math.max(0, d.getIntrinsicWidth());
            int h = Math.max(0, d.getIntrinsicHeight());
            int x;
            int y;
            switch (e.gravity) {
                case 1:
                    x = e.anchor.right;
                    y = e.anchor.centerY() - h / 2;
                    break;
                case 2:
                    x = e.anchor.centerX() - w / 2;
                    y = e.anchor.bottom;
                    break;
                case 3:
                    x = e.anchor.left - w;
                    y = e.anchor.centerY() - h / 2;
                    break;
                case 4:
                    x = e.anchor.centerX() - w / 2;
                    y = e.anchor.top - h;
                    break;
                default:
                    x = e.anchor.centerX() - w / 2;
                    y = e.anchor.centerY() - h / 2;
                    break;
            }
            x += e.offsetLeft;
            y += e.offsetTop;
            if (getWidth() > 0) {
                x = Math.max(marginEdge, Math.min(x, getWidth() - marginEdge - w));
            }
            d.setBounds(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Entry e : entries) {
            if (e.tip instanceof Drawable && e.tip.isShowing()) {
                ((Drawable) e.tip).draw(canvas);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !entries.isEmpty()) {
            boolean onTip = false;
            boolean hideAll = touchToHideAll;
            for (Entry e : entries) {
                if (e.tip instanceof HitTester && e.tip.isTouchable()
                        && ((HitTester) e.tip).contains(ev.getX(), ev.getY())) {
                    onTip = true;
                    hideAll |= e.tip.isHideAllOnTouch();
                }
            }
            if (hideAll) {
                for (Entry e : new ArrayList<>(entries)) {
                    e.tip.dismiss(touchHideNeedNotify);
                }
                if (hideAllAndTouchInterrupt) {
                    return true;
                }
            }
            if (onTip && handleEvent) {
                return super.dispatchTouchEvent(ev) || true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        postDelayed(what, when - android.os.SystemClock.uptimeMillis());
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        removeCallbacks(what);
    }
}
