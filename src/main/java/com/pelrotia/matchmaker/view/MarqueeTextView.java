package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Single-line scrolling text of the headline bar.
 */
public class MarqueeTextView extends ScrollerMarqueeTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the text; scrolling starts with startMarquee. */
    public void setTextContent(CharSequence content) {
        setText(content);
    }

    public void startMarquee() {
        start();
    }

    public void stopMarquee() {
        stop();
    }
}
