/*
 * Draws text wrapped to the bounds width with a StaticLayout, built lazily on the first draw after
 * the text changes. That first draw only builds the layout and notifies the listener, and draws
 * nothing. The text appears on a later draw, after the listener's owner can re-measure with the
 * real line sizes.
 */
package com.talvetra.momo.android.view.touch;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class MultiLineTextDrawable extends TextDrawable {
    private StaticLayout layout;

    private float getMaxLineWidth() {
        int count = this.layout.getLineCount();
        float maxWidth = 0;
        for (int i = 0; i < count; i++) {
            maxWidth = Math.max(this.layout.getLineWidth(i), maxWidth);
        }
        return maxWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (TextUtils.isEmpty(this.text)) {
            return;
        }

        final Rect bounds = getBounds();

        // The layout takes the width the bounds have at this moment, so bounds set earlier from
        // single-line sizes decide the wrapping.
        if (this.layout == null) {
            this.layout = new StaticLayout(this.text, this.paint, bounds.width(),
                    Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, false);

            notifyChanged();
            return;
        }

        canvas.save();
        canvas.clipRect(bounds);
        canvas.translate(bounds.left, bounds.top);
        this.layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        if (layout == null) {
            // Before a layout exists, the single-line size from TextDrawable is reported.
            return super.getIntrinsicHeight();
        }
        return this.layout.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        if (layout == null) {
            return super.getIntrinsicWidth();
        }

        // Reports the widest line, not the bounds width, so a short wrapped text gives its real
        // width.
        return (int) getMaxLineWidth();
    }

    @Override
    public void setText(CharSequence text) {
        if (isSameText(this.text, text)) {
            return;
        }

        if (text == null) {
            this.text = null;
            this.layout = null;
        } else {
            this.text = text;
            this.layout = null;
            invalidateSelf();
        }
    }
}
