/*
 * Static helpers that move gif span callbacks and GifSpanWatcher spans between texts, and find the
 * gif span that owns a drawable. applyGifSpans runs on each setText: it detaches the old text,
 * then connects the new text to the view and to a single watcher. updateSpanForDrawable answers
 * invalidation requests by re-setting the owning span.
 */
package com.pelrotia.matchmaker.view.textview.gif;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelrotia.matchmaker.cache.image.apng.ApngDrawable;

public class GifTextViewHelper {

    private static final String TAG = "GifTextViewHelper---tbw---: ";

    public static void clearGifCallbacks(Spannable spannable) {
        GifImageSpan[] spans = spannable.getSpans(0, spannable.length(), GifImageSpan.class);
        for (GifImageSpan span : spans) {
            span.setCallback(null);
        }
    }

    public static void removeGifWatchers(Spannable spannable) {
        GifSpanWatcher[] watchers = spannable.getSpans(0, spannable.length(), GifSpanWatcher.class);
        for (GifSpanWatcher watcher : watchers) {
            // Removing every watcher before one is attached keeps a text from carrying duplicates
            // or another view's watcher.
            spannable.removeSpan(watcher);
        }
    }

    public static GifImageSpan findSpanForDrawable(CharSequence text, Drawable who) {
        if (who instanceof ApngDrawable) {
            GifImageSpan[] spans = getGifSpans(text);
            if (spans != null && spans.length > 0) {
                for (GifImageSpan span : spans) {
                    // Comparing by identity works because createDrawable returns the same cached
                    // instance each time; drawables other than ApngDrawable never match.
                    if (who == span.createDrawable()) {
                        return span;
                    }
                }
            }
        }
        return null;
    }

    public static GifImageSpan[] getGifSpans(CharSequence text) {
        if (text instanceof Spannable) {
            Spannable span = (Spannable) text;
            return span.getSpans(0, text.length(), GifImageSpan.class);
        }
        // Plain text yields null, not an empty array.
        return null;
    }

    public static boolean updateSpanForDrawable(TextView textView, Drawable who) {
        CharSequence text = textView.getText();
        boolean handled = false;
        if (!TextUtils.isEmpty(text)) {
            GifImageSpan dontChangeMe = findSpanForDrawable(text, who);
            if (dontChangeMe != null) {
                handled = true;
                // Setting the span again with its own start, end and flags makes the text report a
                // span change, and the TextView then redraws. A non-editable text still counts as
                // handled but is left untouched.
                if (text instanceof Editable) {
                    ((Editable) text).setSpan(
                            dontChangeMe,
                            ((Editable) text).getSpanStart(dontChangeMe),
                            ((Editable) text).getSpanEnd(dontChangeMe),
                            ((Editable) text).getSpanFlags(dontChangeMe));
                }
            }
        }
        return handled;
    }

    public static void setCallbackForSpans(Drawable.Callback callback, Spannable span) {
        GifImageSpan[] spans = span.getSpans(0, span.length(), GifImageSpan.class);
        for (GifImageSpan gifSpan : spans) {
            gifSpan.setCallback(callback);
        }
    }

    public static CharSequence applyGifSpans(TextView gifTextView, GifSpanWatcher watcher, CharSequence text) {
        try {
            final CharSequence orgText = gifTextView.getText();
            if (!TextUtils.isEmpty(orgText) && orgText instanceof Spannable) {
                Spannable spannable = (Spannable) orgText;
                clearGifCallbacks(spannable);
                removeGifWatchers(spannable);
            }
        } catch (Exception e) {

        }
        // Empty or non-Spannable text is returned unchanged, with no callbacks or watcher set.
        if (!TextUtils.isEmpty(text) && text instanceof Spannable) {
            final Spannable spannable = (Spannable) text;
            setCallbackForSpans(gifTextView, spannable);
            removeGifWatchers(spannable);
            watcher.attachSpan(spannable);
        }
        return text;
    }

}
