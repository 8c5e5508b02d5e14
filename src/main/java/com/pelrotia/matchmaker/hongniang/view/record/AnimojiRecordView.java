/*
 * Circular progress ring: a translucent full circle is drawn as the track, then an opaque arc
 * sweeps clockwise from the top in proportion to progress over max. initView sets the default
 * colors, a maximum of 100 and a 4 dp stroke. onLayout fits the drawing rectangle to the view size
 * minus a padding based on thickness, and onDraw reads progress, max, colors and thickness on each
 * redraw. The color and thickness setters redraw at once, setProgress clamps the value and
 * schedules a redraw, and setMax takes effect only at the next redraw.
 */
package com.pelrotia.matchmaker.hongniang.view.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talvetra.framework.utils.DisplayUtils;

public class AnimojiRecordView extends View {
    protected RectF arcBounds;
    protected int backColor;
    protected Rect bounds;
    protected int fillColor;
    protected long max;
    protected Paint paint;
    protected long progress;
    protected int thickness;

    public AnimojiRecordView(Context context) {
        super(context);
        initView();
    }

    public AnimojiRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AnimojiRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.paint = new Paint();
        this.backColor = Color.argb(50, 0, 0, 0);
        this.fillColor = Color.argb(255, 255, 255, 255);
        this.progress = 0;
        this.max = 100;
        float thickness2 = (float) (this.thickness / 2);
        // These rectangles are built before the view has a size, so they are placeholders until
        // onLayout overwrites them.
        this.arcBounds = new RectF(thickness2, thickness2, (float) (getWidth() - (this.thickness / 2)), (float) (getHeight() - (this.thickness / 2)));
        this.bounds = new Rect(this.thickness / 2, this.thickness / 2, getWidth() - (this.thickness / 2), getHeight() - (this.thickness / 2));
        this.thickness = DisplayUtils.dpToPx(4.0f);
        setEnabled(false);
    }

    public int getBackColor() {
        return this.backColor;
    }

    public int getFillColor() {
        return this.fillColor;
    }

    public long getMax() {
        return this.max;
    }

    public long getProgress() {
        return this.progress;
    }

    public int getThickness() {
        return this.thickness;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(0);
        canvas.drawPaint(this.paint);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.backColor);
        this.paint.setStrokeWidth((float) this.thickness);
        canvas.drawOval(this.arcBounds, this.paint);
        // The fill arc is one pixel wider than the track, so it covers the track underneath.
        this.paint.setStrokeWidth((float) (this.thickness + 1));
        this.paint.setColor(this.fillColor);
        // Android angles start at 3 o'clock, so 270 degrees starts the arc at the top. The sweep
        // uses long integer division before the cast: progress 50 of max 100 gives 365*50/100 =
        // 182 degrees.
        canvas.drawArc(this.arcBounds, 270.0f, (float) ((365 * this.progress) / this.max), false, this.paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This works out to thickness/2 + 2 in integer division: a thickness of 4 gives 4-2+2 = 4,
        // and a thickness of 5 gives 5-2+2 = 5, minus 1 for odd = 4.
        int padding = (this.thickness - (this.thickness / 2)) + 2;
        if (this.thickness % 2 != 0) {
            padding--;
        }
        this.arcBounds.left = (float) padding;
        this.arcBounds.top = (float) padding;
        this.arcBounds.right = (float) (getWidth() - padding);
        this.arcBounds.bottom = (float) (getHeight() - padding);
        this.bounds.left = padding;
        this.bounds.top = padding;
        this.bounds.right = getWidth() - padding;
        this.bounds.bottom = getHeight() - padding;
    }

    public void setBackColor(int color) {
        this.backColor = color;
        invalidate();
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        invalidate();
    }

    public void setMax(long max2) {
        this.max = max2;
    }

    public void setProgress(final long progress2) {
        // The value is clamped to the range 0 to max before it is stored. For example, 150 with
        // max 100 becomes 100, and -5 becomes 0.
        long progress3 = progress2 > this.max ? this.max : progress2;
        if (progress3 < 0) {
            progress3 = 0;
        }
        // The invalidate is posted, so the redraw runs from the view's message queue and not
        // inside this call.
        post(new Runnable() {
            @Override
            public void run() {
                AnimojiRecordView.this.invalidate();
            }
        });
        this.progress = progress3;
    }

    public void setThickness(int thickness2) {
        this.thickness = thickness2;
        invalidate();
    }
}
