package com.talvetra.mncertification.view.loading.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talvetra.mncertification.view.loading.LoadingRenderer;

/**
 * Loading ring: an arc that turns and grows with the progress.
 */
public class DefaultRenderer extends LoadingRenderer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float progress;

    public DefaultRenderer(Context context) {
        super();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void drawContent(Canvas canvas, Rect bounds) {
        float inset = paint.getStrokeWidth();
        arcBounds.set(bounds);
        arcBounds.inset(inset, inset);
        canvas.drawArc(arcBounds, 360f * progress - 90f, 30f + 240f * progress, false, paint);
    }

    @Override
    protected void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    protected void resetState() {
        progress = 0f;
    }

    @Override
    protected void applyAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    protected void applyColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
