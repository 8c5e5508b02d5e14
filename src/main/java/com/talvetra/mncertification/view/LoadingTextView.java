/*
 * A TextView that cycles one string resource through one, two and three trailing dots, re-posting
 * itself every repeatRate milliseconds.
 */
package com.talvetra.mncertification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvetra.mncertification.R;

public class LoadingTextView extends TextView {
    private String[] messageFormats = {"%s.", "%s..", "%s..."};
    private int frameIndex = 0;//文本帧索引

    private int repeatRate = 1000;

    public LoadingTextView(Context context) {
        super(context, null);
    }

    public LoadingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

    }

    /**
     * The frame index picks a format modulo 3, so index 4 gives two dots. Each call posts its own
     * next call, so every call to this method starts its own repeating chain.
     */
    public void showNextFrame() {
        String message = getResources().getString(R.string.tip_detect_success_auth);
        message = String.format(messageFormats[frameIndex % 3], message);
        setText(message);
        frameIndex++;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showNextFrame();
            }
        }, repeatRate);
    }

    /**
     * Milliseconds; it applies to the next post that is scheduled.
     */
    public void setRepeatRate(int delayMs) {
        repeatRate = delayMs;
    }
}
