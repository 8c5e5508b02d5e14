/*
 * Shows text with an outline by pairing itself with a hidden second TextView built from the same
 * attributes. That second view's paint is switched to stroke style with the configured width and
 * color. It is kept in step with this view's text, layout params, size and position, then drawn
 * onto the same canvas just before the normal text. The stroke color is read as a string and
 * parsed with Color.parseColor, which throws for strings it cannot parse.
 */
package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvetra.baseroom.R;
import com.talvetra.framework.utils.DisplayUtils;

/**
 * 描边TextView
 */
public class StrokeTextView extends AppCompatTextView {
    /**
     * Never attached to a parent; it is measured, laid out and drawn only through this view's
     * overrides.
     */
    private TextView outlineTextView = null;
    private String strokeColor = "#ffffff";
    private int strokeWidth = DisplayUtils.dpToPx(2.0F);

    /**
     * Needs outlineTextView to exist, so the constructor calls it only after creating that view.
     * The gravity copied here is the one in effect at that moment.
     */
    public void init() {
        TextPaint tp1 = outlineTextView.getPaint();
        tp1.setStrokeWidth(strokeWidth);
        tp1.setStyle(Paint.Style.STROKE);
        outlineTextView.setTextColor(Color.parseColor(strokeColor));
        outlineTextView.setGravity(getGravity());
    }

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        String color = a.getString(R.styleable.StrokeTextView_stroke_color);
        if (color != null) {
            strokeColor = color;
        }
        // Falls back to 2 dp when the attribute is absent.
        strokeWidth = a.getDimensionPixelSize(R.styleable.StrokeTextView_stroke_width, strokeWidth);
        a.recycle();

        // Built from the same attrs so that font, size and padding match the visible text and the
        // outline lines up glyph for glyph.
        outlineTextView = new TextView(context, attrs);
        init();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first so the normal fill text covers its inner half. setText on a
        // fixed-size view skips measure, so the outline text is brought in step here too.
        if (!TextUtils.equals(outlineTextView.getText(), getText())) outlineTextView.setText(getText());
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gets the same size as this view. Its draw call paints from the canvas origin, as this
        // view's own text does.
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence tt2 = outlineTextView.getText();
        // Copies the text only when it differs, so a measure after setText does not redraw every
        // time.
        if (null == tt2 || !tt2.equals(getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        // Measured with the same specs so that its line breaks match this view's.
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Mirrored so that both views follow the same width and height rules.
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }
}
