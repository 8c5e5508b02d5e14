package com.pelrotia.matchmaker.hongniang.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Vertical wheel picker: items scroll past a centre line, the centred one is the selection.
 * Subclasses give the default position, the item text and react to selection / scrolling;
 * users can also listen with a WheelChangeListener.
 */
public abstract class PickerWidget extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    /** Items of a wheel; text is the subclass's formatItem, else the item's toString. */
    public static class PickerAdapter {
        private final List<Object> data = new ArrayList<>();

        public PickerAdapter() {
        }

        public PickerAdapter(List<?> data) {
            setData(data);
        }

        public void setData(List<?> data) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
        }

        public int getItemCount() {
            return data.size();
        }

        public Object getItem(int position) {
            int count = getItemCount();
            if (count == 0) {
                return null;
            }
            return data.get((position % count + count) % count);
        }

        public String getItemText(int position) {
            Object item = getItem(position);
            return item == null ? "" : String.valueOf(item);
        }
    }

    public interface WheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private PickerAdapter adapter = new PickerAdapter();
    private WheelChangeListener wheelChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private int visibleItemCount = 5;
    private int itemTextColor = Color.parseColor("#999999");
    private int selectedItemTextColor = Color.parseColor("#333333");
    private float itemTextSize;
    private int itemHeight;
    private boolean cyclic;
    private boolean curved;

    /** Scroll offset in pixels; position = round(-offset / itemHeight). */
    private int scrollOffset;
    private float lastTouchY;
    private int currentItemPosition;
    private int scrollState = SCROLL_STATE_IDLE;

    public PickerWidget(Context context) {
        this(context, null);
    }

    public PickerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        itemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public abstract int getDefaultItemPosition();

    protected abstract void onItemSelected(int index, Object item);

    protected abstract void onItemScrolled(int index, Object item);

    protected abstract String formatItem(Object model);

    public void setAdapter(PickerAdapter adapter) {
        this.adapter = adapter == null ? new PickerAdapter() : adapter;
        refreshData();
    }

    public PickerAdapter getAdapter() {
        return adapter;
    }

    /** Redraws after the adapter's data changed, keeping the position inside the list. */
    public void refreshData() {
        int count = adapter.getItemCount();
        if (currentItemPosition >= count) {
            setSelectedItemPosition(Math.max(0, count - 1));
        } else {
            requestLayout();
            invalidate();
        }
    }

    public void setOnWheelChangeListener(WheelChangeListener listener) {
        this.wheelChangeListener = listener;
    }

    public Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        }
        return getResources().getConfiguration().locale;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        this.visibleItemCount = Math.max(1, count | 1);
        requestLayout();
    }

    public void setItemTextColor(int color) {
        this.itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        this.itemTextSize = size;
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        int count = adapter.getItemCount();
        if (count == 0) {
            currentItemPosition = 0;
            scrollOffset = 0;
            invalidate();
            return;
        }
        position = cyclic ? position : Math.max(0, Math.min(position, count - 1));
        scroller.forceFinished(true);
        currentItemPosition = cyclic ? (position % count + count) % count : position;
        scrollOffset = -position * Math.max(1, itemHeight);
        invalidate();
    }

    /** Scrolls smoothly to position and selects it. */
    public void scrollToPosition(int position) {
        if (itemHeight <= 0 || adapter.getItemCount() == 0) {
            setSelectedItemPosition(position);
            return;
        }
        int count = adapter.getItemCount();
        int target = cyclic ? position : Math.max(0, Math.min(position, count - 1));
        scroller.startScroll(0, scrollOffset, 0, -target * itemHeight - scrollOffset, 300);
        setScrollState(SCROLL_STATE_SCROLLING);
        postInvalidateOnAnimation();
    }

    /** Position whose text equals the formatted date, or 0 when none does. */
    public int findPositionOfDate(Date date) {
        String text = formatItem(date);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (text != null && text.equals(itemText(i))) {
                return i;
            }
        }
        return 0;
    }

    private String itemText(int position) {
        Object item = adapter.getItem(position);
        String text = item == null ? null : formatItem(item);
        return text != null ? text : adapter.getItemText(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(itemTextSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        int wantedItemHeight = (int) (textHeight * 1.8f);
        int wantedHeight = wantedItemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(wantedHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        itemHeight = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / visibleItemCount);
        scrollOffset = -currentItemPosition * itemHeight;
        if (adapter.getItemCount() > 0 && currentItemPosition == 0) {
            setSelectedItemPosition(getDefaultItemPosition());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter.getItemCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        paint.setTextSize(itemTextSize);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int first = (int) Math.floor(-scrollOffset / (float) itemHeight) - visibleItemCount / 2 - 1;
        int last = first + visibleItemCount + 2;
        for (int i = first; i <= last; i++) {
            if (!cyclic && (i < 0 || i >= count)) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            float distance = Math.abs(y - centerY);
            boolean selected = distance < itemHeight / 2f;
            paint.setColor(selected ? selectedItemTextColor : itemTextColor);
            float scale = curved ? Math.max(0.6f, 1f - distance / (itemHeight * visibleItemCount)) : 1f;
            canvas.save();
            canvas.scale(scale, scale, centerX, y);
            canvas.drawText(itemText(i), centerX, y + baselineShift, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter.getItemCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                scrollOffset += (int) dy;
                clampOffset();
                setScrollState(SCROLL_STATE_DRAGGING);
                notifyScrolled();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    int max = cyclic ? Integer.MAX_VALUE : 0;
                    int min = cyclic ? Integer.MIN_VALUE : -(adapter.getItemCount() - 1) * itemHeight;
                    scroller.fling(0, scrollOffset, 0, velocity, 0, 0, min, max);
                    int finalY = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                    scroller.setFinalY(finalY);
                } else {
                    int target = Math.round(scrollOffset / (float) itemHeight) * itemHeight;
                    scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 200);
                }
                setScrollState(SCROLL_STATE_SCROLLING);
                postInvalidateOnAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            clampOffset();
            notifyScrolled();
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SCROLLING) {
            settle();
        }
    }

    private void clampOffset() {
        if (cyclic) {
            return;
        }
        int min = -(adapter.getItemCount() - 1) * itemHeight;
        scrollOffset = Math.max(min, Math.min(0, scrollOffset));
    }

    private int positionOfOffset() {
        int count = adapter.getItemCount();
        int position = Math.round(-scrollOffset / (float) Math.max(1, itemHeight));
        return cyclic ? (position % count + count) % count : Math.max(0, Math.min(position, count - 1));
    }

    private void notifyScrolled() {
        int position = positionOfOffset();
        if (wheelChangeListener != null) {
            wheelChangeListener.onWheelScrolled(scrollOffset);
        }
        onItemScrolled(position, adapter.getItem(position));
    }

    private void settle() {
        scrollOffset = Math.round(scrollOffset / (float) itemHeight) * itemHeight;
        currentItemPosition = positionOfOffset();
        setScrollState(SCROLL_STATE_IDLE);
        invalidate();
        if (wheelChangeListener != null) {
            wheelChangeListener.onWheelSelected(currentItemPosition);
        }
        onItemSelected(currentItemPosition, adapter.getItem(currentItemPosition));
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (wheelChangeListener != null) {
                wheelChangeListener.onWheelScrollStateChanged(state);
            }
        }
    }
}
