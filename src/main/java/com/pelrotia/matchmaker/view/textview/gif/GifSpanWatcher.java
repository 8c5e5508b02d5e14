/*
 * Keeps gif spans in an editable text connected to a Drawable.Callback, such as the view showing
 * the text. Attached as a span over the whole text, it hears span additions and removals. An added
 * span gets the callback; after a removal the removed span is detached, then every gif span still
 * found in the text gets the callback again. afterTextChanged reattaches it so its range keeps
 * covering the full text.
 */
package com.pelrotia.matchmaker.view.textview.gif;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;

import com.talvetra.mmutil.log.Log4Android;

public class GifSpanWatcher implements SpanWatcher, TextWatcher {

    private Drawable.Callback callback;

    public GifSpanWatcher(Drawable.Callback callback) {
        this.callback = callback;
    }

    private void logSpanChange(String msg, CharSequence text) {
        Log4Android.j().o(msg + " " + text + " " + callback.getClass().getSimpleName());
    }

    @Override
    public void afterTextChanged(Editable text) {
        attachSpan(text);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    public void attachSpan(Spannable span) {
        if (span == null) {
            return;
        }
        // Inclusive at both ends, so the range grows with text inserted at either edge. The
        // priority bits sort this span ahead of spans with default priority.
        span.setSpan(this, 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE | (100 << Spanned.SPAN_PRIORITY_SHIFT));
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
        if (what instanceof GifImageSpan) {
            ((GifImageSpan) what).setCallback(callback);
        }
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        if (what instanceof GifImageSpan) {
            // unregister callback
            ((GifImageSpan) what).setCallback(null);
        }
        GifImageSpan[] gifSpans = GifTextViewHelper.getGifSpans(text);
        for (GifImageSpan gifSpan : gifSpans) {
            if (gifSpan != null) {
                gifSpan.setCallback(callback);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
