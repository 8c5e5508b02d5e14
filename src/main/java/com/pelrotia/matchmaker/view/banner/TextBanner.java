package com.pelrotia.matchmaker.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelrotia.matchmaker.view.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text that steps through a list, a few seconds per line.
 */
public class TextBanner extends AppCompatTextView {
    private static final long DELAY_MS = 3000;
    private final List<String> lines = new ArrayList<>();
    private int index;
    private OnBannerClickListener clickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (lines.size() > 1) {
                index = (index + 1) % lines.size();
                setText(lines.get(index));
                postDelayed(this, DELAY_MS);
            }
        }
    };

    public TextBanner(Context context) {
        this(context, null);
    }

    public TextBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(v -> {
            if (clickListener != null && !lines.isEmpty()) {
                clickListener.onBannerClick(index);
            }
        });
    }

    public void setData(List<String> data) {
        removeCallbacks(next);
        lines.clear();
        if (data != null) {
            lines.addAll(data);
        }
        index = 0;
        setText(lines.isEmpty() ? "" : lines.get(0));
    }

    public void startAutoScroll() {
        removeCallbacks(next);
        if (lines.size() > 1) {
            postDelayed(next, DELAY_MS);
        }
    }

    public void stopAutoScroll() {
        removeCallbacks(next);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
