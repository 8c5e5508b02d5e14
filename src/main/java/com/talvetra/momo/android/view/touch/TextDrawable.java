/*
 * Draws one line of text with its own TextPaint, centered in its bounds, and reports the measured
 * text size as its intrinsic size. Paint setters change the paint and invalidate. textX, textY and
 * scale add a translation and a scale about the bounds' center at draw time. When a listener is
 * set, it hears of changes that subclasses report through notifyChanged.
 */
package com.talvetra.momo.android.view.touch;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextDrawable extends Drawable {
    /**
     * Scale applied about the bounds' center in draw; 1 draws at natural size.
     */
    protected float scale = 1.f;
    protected CharSequence text;
    protected TextPaint paint;
    /**
     * Extra translation applied in draw only; the bounds and intrinsic size stay the same.
     */
    protected float textX;
    protected float textY;

    private com.talvetra.momo.android.view.touch.Callback listener;

    private float getTextHeight() {
        // Uses the font metrics' top to bottom rather than the glyphs, so the height is the same
        // for any text in this paint, even empty text.
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    private float getTextWidth() {
        if (TextUtils.isEmpty(this.text)) {
            return 0;
        }
        // Measures the plain string, so spans on a styled CharSequence are not counted.
        return this.paint.measureText(this.text.toString());
    }

    public TextDrawable() {
        // Anti-aliased paint with its default size and color until the setters change them.
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    public int getBoundsHeight() {
        return getBounds().height();
    }

    public Paint getPaint() {
        return paint;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Null or empty text draws nothing.
        if (TextUtils.isEmpty(this.text)) {
            return;
        }

        final Rect bounds = getBounds();
        final float x = getTextStartX();
        final float y = getTextBaseline();

        canvas.save();
        // The translation comes before the scale, so textX and textY are in unscaled pixels while
        // the scale pivots at the bounds' center.
        canvas.translate(this.textX, this.textY);
        canvas.scale(this.scale, this.scale, bounds.centerX(), bounds.centerY());
        canvas.drawText(this.text.toString(), x, y, this.paint);
        canvas.restore();
    }

    public float getScale() {
        return scale;
    }

    public CharSequence getText() {
        return text;
    }

    public float getTextStartX() {
        final Rect bounds = getBounds();
        // Centers the text across the bounds: with bounds 10..110 and a text width of 60, x = 10 +
        // (100 - 60) / 2 = 30. Text wider than the bounds starts to their left.
        float width = getIntrinsicWidth();
        return bounds.left + (bounds.width() - width) / 2;
    }

    @Override
    public @IntRange(from = 0, to = 255) int getAlpha() {
        // Reads the paint's alpha, which setColor also overwrites with the color's own alpha.
        return this.paint != null ? this.paint.getAlpha() : 0xFF;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) getTextHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        // Truncates toward zero, e.g. 59.7 becomes 59.
        return (int) getTextWidth();
    }

    public float getTextBaseline() {
        final Rect bounds = getBounds();
        final Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        final float height = fontMetrics.bottom - fontMetrics.top;
        // Puts the middle of the top-to-bottom box at the bounds' center. Example: top -30 and
        // bottom 8 give a height of 38 and a baseline 19 - 8 = 11 below centerY, so the box spans
        // centerY-19 to centerY+19.
        return height / 2 - fontMetrics.bottom + bounds.centerY();
    }

    public float getTextX() {
        return textX;
    }

    public float getTextY() {
        return textY;
    }

    public int getBoundsWidth() {
        return getBounds().width();
    }

    protected boolean isSameText(CharSequence oldText, CharSequence newText) {
        // Two nulls match, a null old text never matches a non-null new one, and otherwise the old
        // text's equals decides.
        if (oldText == null && newText == null) {
            return true;
        }

        return oldText != null && oldText.equals(newText);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * For subclasses to report that their measured size changed; TextDrawable itself never calls
     * it.
     */
    protected void notifyChanged() {
        if (this.listener != null) {
            this.listener.onChanged(this);
        }
    }

    public void setListener(@Nullable com.talvetra.momo.android.view.touch.Callback listener) {
        this.listener = listener;
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidateSelf();
    }

    public void setShader(Shader shader) {
        if (this.paint != null) {
            this.paint.setShader(shader);
        }
        invalidateSelf();
    }

    public void setPaintStyle(Paint.Style style) {
        if (this.paint != null) {
            this.paint.setStyle(style);
        }
        invalidateSelf();
    }

    public void setText(CharSequence text) {
        // Equal text returns at once, without invalidating.
        if (isSameText(this.text, text)) {
            return;
        }

        this.text = text;
        invalidateSelf();
    }

    public void setFakeBold(boolean fakeBold) {
        if (this.paint != null) {
            this.paint.setFakeBoldText(fakeBold);
        }
        invalidateSelf();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if (this.paint != null) {
            this.paint.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (this.paint != null) {
            this.paint.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    public void setColor(int color) {
        if (this.paint != null) {
            this.paint.setColor(color);
        }
        invalidateSelf();
    }

    public void setTextSize(float size) {
        if (this.paint != null) {
            this.paint.setTextSize(size);
        }
        invalidateSelf();
    }

    public void setTextX(float textX) {
        this.textX = textX;
        invalidateSelf();
    }

    public void setTextY(float textY) {
        this.textY = textY;
        invalidateSelf();
    }

    public void setXfermode(@Nullable Xfermode mode) {
        if (this.paint != null) {
            this.paint.setXfermode(mode);
        }
        invalidateSelf();
    }
}
