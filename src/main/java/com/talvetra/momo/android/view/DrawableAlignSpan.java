/*
 * Draws a drawable built by the subclass in place of a text range, taking its width and height
 * from the drawable's bounds. The drawable is created lazily and held weakly, so it is rebuilt
 * whenever it has been collected. The alignment value chooses the vertical offset used in draw.
 */
package com.talvetra.momo.android.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

public abstract class DrawableAlignSpan extends ReplacementSpan {

    private static final String TAG = "DynamicDrawableSpan";
    /**
     * A constant indicating that the bottom of this span should be aligned
     * with the bottom of the surrounding text, i.e., at the same level as the
     * lowest descender in the text.
     */
    public static final int ALIGN_BOTTOM = 0;
    /**
     * A constant indicating that the bottom of this span should be aligned
     * with the baseline of the surrounding text.
     */
    public static final int ALIGN_BASELINE = 1;

    public static final int ALIGN_TOP = 2;

    public static final int ALIGN_CENTER = 3;

    protected final int alignment;

    /**
     * Weak cache: getDrawable2 refills it through createDrawable when it is empty or has been
     * collected.
     */
    private WeakReference<Drawable> cachedDrawable;

    public DrawableAlignSpan() {
        alignment = ALIGN_BOTTOM;
    }

    protected DrawableAlignSpan(int alignment) {
        this.alignment = alignment;
    }

    public abstract Drawable createDrawable();

    protected Drawable getDrawable2() {
        Drawable drawable = null;
        if (cachedDrawable != null) {
            drawable = cachedDrawable.get();
        }
        if (drawable == null) {
            drawable = createDrawable();
            cachedDrawable = new WeakReference<Drawable>(drawable);
        }
        return drawable;
    }

    public int getAlignment() {
        return alignment;
    }

    @SuppressWarnings("unused")
    protected void clearCachedDrawable() {
        cachedDrawable = null;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable2();
        if (b != null) {
            canvas.save();

            // By default (bottom alignment), the drawable's bottom edge sits on the line bottom;
            // baseline alignment lifts it further by the font descent.
            int transy = bottom - b.getBounds().bottom;
            if (alignment == ALIGN_BASELINE) {
                transy -= paint.getFontMetricsInt().descent;
            } else if (alignment == ALIGN_TOP) {
                // alignment == ALIGN_TOP
                transy = (int) (top + paint.getFontMetrics().ascent - paint.getFontMetricsInt().top + 3);
            } else if (alignment == ALIGN_CENTER) {
                // Centering applies only when the drawable fits in the line. A line from 0 to 60
                // with a drawable 40 px tall gives 20/2, so transy is 10; a taller drawable keeps
                // bottom alignment.
                int deDrawableY = bottom - top - b.getBounds().bottom;
                if (deDrawableY >= 0) {
                    transy = top + deDrawableY / 2;
                }
            }

            canvas.translate(x, transy);
            b.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {

        Drawable d = getDrawable2();
        Rect rect = d != null ? d.getBounds() : null;
        if (rect != null) {
            if (fm != null) {
                // Reports the drawable as sitting entirely above the baseline. Bounds (0,0,48,32)
                // give ascent and top of -32, descent and bottom of 0, and a width of 48.
                fm.ascent = -rect.bottom;
            }
        }

        // The width is bounds.right, so the bounds are expected to start at x 0; a null drawable
        // takes no space.
        int newWidth = (d != null && rect != null) ? rect.right : 0;

        if (fm != null) {
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return newWidth;
    }

}
