/*
 * Image span that centres its drawable vertically in the text line instead of sitting on the
 * baseline. getSize reports the drawable's width and, when font metrics are supplied, sets the
 * line's ascent and descent to fit the drawable's height. draw then moves the canvas to the line's
 * vertical middle before drawing. Every constructor passes its arguments straight to ImageSpan.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // image to draw
        Drawable b = getDrawable();
        // save and restore keep the translation from shifting text drawn after this span.
        canvas.save();
        // Offset equals top plus half the space left over; for example, top 0, bottom 60 and a
        // drawable bottom of 40 give (60 - 0 - 40) / 2 + 0 = 10. It assumes the drawable's bounds
        // start at 0.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // fm is null when only the width is asked for, so the metrics are changed only when the
        // line height is being measured.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // For drHeight 40 and fontHeight 32: top = 20 - 8 = 12 and bottom = 20 + 8 = 28, so
            // the ascent is -28 and the descent is 12. The line spans 40 pixels, matching the
            // drawable, and is shifted a quarter of the font height below the baseline.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.top = fm.ascent = -bottom;
            fm.bottom = fm.descent = top;
        }
        // The width is the right edge of the bounds, which equals the width only when the bounds
        // start at 0.
        return rect.right;
    }

    public CenteredImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public CenteredImageSpan(Drawable drawable, String source) {
        super(drawable, source);
    }

    public CenteredImageSpan(Drawable drawable, String source, int verticalAlignment) {
        super(drawable, source, verticalAlignment);
    }

    public CenteredImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public CenteredImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

}
