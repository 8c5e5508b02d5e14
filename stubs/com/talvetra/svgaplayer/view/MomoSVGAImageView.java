// Stand-in for the SVGA player library's view (not served: no SVGA decoder on this build), a plain
// ImageView: nothing is drawn. A run with a loop count ends on the next frame (onFinished); a run
// with loops <= 0 repeats until stopAnimation.
package com.talvetra.svgaplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;
import com.talvetra.svgaplayer.bean.InsertImgBean;
import com.talvetra.svgaplayer.bean.InsertTextBean;

import java.util.ArrayList;
import java.util.List;

public class MomoSVGAImageView extends ImageView {
    private final List<Object> insertData = new ArrayList<>();
    private boolean addCache;
    private boolean animating;
    private String source;
    private SVGAAnimListenerAdapter listener;
    private final Runnable finishRunnable = () -> {
        if (!animating) return;
        animating = false;
        SVGAAnimListenerAdapter l = listener;
        if (l != null) l.onFinished();
    };

    public MomoSVGAImageView(Context context) {
        super(context);
    }

    public MomoSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MomoSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Keeps the decoded animation for the next run of the same source. */
    public void setAddCache(boolean addCache) {
        this.addCache = addCache;
    }

    public MomoSVGAImageView insertBean(InsertImgBean bean) {
        if (bean != null) insertData.add(bean);
        return this;
    }

    public MomoSVGAImageView insertBean(InsertTextBean bean) {
        if (bean != null) insertData.add(bean);
        return this;
    }

    public void clearInsertData() {
        insertData.clear();
    }

    public void startSVGAAnim(String source, int loops) {
        startSVGAAnimWithListener(source, loops, null);
    }

    public void startSVGAAnimWithListener(String source, int loops, SVGAAnimListenerAdapter listener) {
        removeCallbacks(finishRunnable);
        this.source = source;
        this.listener = listener;
        animating = true;
        if (listener != null) listener.onStart();
        if (loops > 0) post(finishRunnable);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void stopAnimation() {
        removeCallbacks(finishRunnable);
        animating = false;
    }

    public void stopAnimCompletely() {
        stopAnimation();
        listener = null;
        source = null;
        setImageDrawable(null);
    }
}
