/*
 * Shows text whose gif spans animate, by acting as the Drawable.Callback of their drawables. Every
 * setText stores the text as editable and passes it through GifTextViewHelper, which moves gif
 * callbacks and the GifSpanWatcher from the old text to the new. A frame invalidation for a
 * drawable owned by a gif span re-sets that span so the text redraws. Detaching from the window
 * drops the callbacks.
 */
package com.pelrotia.matchmaker.view.textview.gif;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelrotia.matchmaker.cache.image.apng.ApngDrawable;

/**
 * 可播放GIF的TextView
 *
 */
@SuppressLint("AppCompatCustomView")
public class GifTextView extends TextView {

    protected int gifSize = 0;
    protected float sizeScale = 1f;
    private GifSpanWatcher watcher;

    public GifTextView(Context context) {
        this(context, null);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public GifTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // setText may already have run from the TextView constructor and created the watcher, so
        // an existing one is kept.
        if (watcher == null) {
            watcher = new GifSpanWatcher(this);
        }
        addTextChangedListener(watcher);

        GifTextAttributes gifAttrs = new GifTextAttributes(context, attrs, defStyleAttr, defStyleRes);
        gifSize = gifAttrs.getSize();
        sizeScale = gifAttrs.getScale();

    }

    /**
     * A positive gifSize wins; otherwise a text size of 40 with scale 1.5 gives 60.
     */
    protected int getGifSize() {
        return gifSize > 0 ? gifSize : Math.round(getTextSize() * sizeScale);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Only a drawable owned by a gif span counts as handled; any other drawable, such as a
        // compound or background drawable, goes to super.
        if (!GifTextViewHelper.updateSpanForDrawable(this, drawable)) {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            CharSequence text = getText();
            if (text instanceof Spannable) {
                // Dropping the callbacks stops the span drawables from reaching this view once it
                // leaves the window.
                GifTextViewHelper.clearGifCallbacks((Spannable) text);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable what, long when) {
        if (drawable instanceof ApngDrawable) {
            // ApngDrawable frames are posted on this view with the delay left until their uptime
            // target; other drawables use the default scheduling.
            long delay = when - SystemClock.uptimeMillis();
            postDelayed(what, delay);
        } else {
            super.scheduleDrawable(drawable, what, when);
        }
    }

    // 文本始终以可编辑形式设置，以便更新其中的 span
    @Override
    public void setText(CharSequence text, BufferType type) {
        type = BufferType.EDITABLE;
        if (watcher == null) {
            watcher = new GifSpanWatcher(this);
        }
        text = GifTextViewHelper.applyGifSpans(GifTextView.this, watcher, text);
        super.setText(text, type);
    }

}
