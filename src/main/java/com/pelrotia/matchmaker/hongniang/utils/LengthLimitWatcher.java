/*
 * Caps a TextView's text at a byte budget measured in GBK, trimming characters from the end after
 * each edit and reporting every removal to an optional listener.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.talvetra.mmutil.log.Log4Android;

public class LengthLimitWatcher implements TextWatcher {

    /**
     * Cleared while trimming, so the afterTextChanged calls triggered by s.delete return at once
     * instead of recursing.
     */
    private boolean updating = true;
    private TextView textView = null;
    private OnTextTruncatedListener truncatedListener = null;
    private int maxBytes;
    public LengthLimitWatcher(int maxBytes, TextView tv) {
        this.maxBytes = maxBytes;
        textView = tv;
    }

    public void setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A maxBytes of zero or less disables the limit.
        if(updating && maxBytes > 0) {
            try {
                updating = false;
                // Deletes one trailing character per pass, whatever the caret position; with
                // maxBytes 4, "abcd中" is 6 bytes and loses 中 to reach 4.
                while (s.toString().getBytes("GBK").length > maxBytes) {
                    s.delete(s.length() - 1, s.length());
                    if (truncatedListener != null) truncatedListener.onTruncated(textView, s, s.length());
                }
                updating = true;
            } catch (Exception e) {
                Log4Android.j().g(e);
            }
        }
    }

    public LengthLimitWatcher setTruncatedListener(OnTextTruncatedListener listener) {
        truncatedListener = listener;
        return this;
    }

    public static interface OnTextTruncatedListener {
        void onTruncated(TextView tv, CharSequence chars, int end);
    }
}
