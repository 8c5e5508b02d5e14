package com.pelrotia.matchmaker.hongniang.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Clickable keyword inside a message text, drawn in its own colour (optionally underlined).
 */
public class ClickableKeywordSpan extends ClickableSpan {

    /** Click on the keyword with the given index; screens implement the variant they use. */
    public interface ClickableSpanListener {
        default void onClick(int index) {
        }

        default void onKeywordClick(int index) {
        }

        default void onSpanClick(int index) {
        }
    }

    private final View.OnClickListener clickListener;
    private final ClickableSpanListener spanListener;
    private final int index;
    private final String textColor;
    private final boolean showUnderLine;

    public ClickableKeywordSpan(View.OnClickListener clickListener, String textColor, boolean showUnderLine) {
        this.clickListener = clickListener;
        this.spanListener = null;
        this.index = 0;
        this.textColor = textColor;
        this.showUnderLine = showUnderLine;
    }

    public ClickableKeywordSpan(ClickableSpanListener spanListener, String textColor, int index, boolean showUnderLine) {
        this.clickListener = null;
        this.spanListener = spanListener;
        this.index = index;
        this.textColor = textColor;
        this.showUnderLine = showUnderLine;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
        if (spanListener != null) {
            spanListener.onClick(index);
            spanListener.onKeywordClick(index);
            spanListener.onSpanClick(index);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        if (!TextUtils.isEmpty(textColor)) {
            try {
                ds.setColor(Color.parseColor(textColor));
            } catch (IllegalArgumentException ignored) {
                // An unknown colour keeps the link colour of the text.
            }
        }
        ds.setUnderlineText(showUnderLine);
    }
}
