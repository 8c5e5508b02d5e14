/*
 * A TextView that turns a null text into an empty string and swallows exceptions thrown while
 * setting text, drawing or measuring, so a failure there does not propagate to the caller.
 */
package com.pelrotia.matchmaker.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandyTextView extends TextView {

    public HandyTextView(Context context) {
        super(context);
    }

    public HandyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public HandyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Exceptions from the base setText are discarded, and the call returns normally.
        try {
            super.setText(text == null ? "" : text, type);
        } catch (Exception e) {
        }
    }

    /**
     * Hook that returns the text as given; subclasses may override it.
     */
    protected CharSequence processText(CharSequence text) {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Any Throwable from the base drawing, errors included, is dropped for that frame.
            super.onDraw(canvas);
        } catch (Throwable t) {
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If measuring throws, the text is cleared and the default size is recorded for this pass.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Throwable e) {
            setText("");
            // onMeasure must call setMeasuredDimension; getDefaultSize takes the spec size under
            // AT_MOST or EXACTLY and the suggested minimum only when the spec is unspecified.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }
    }
}
