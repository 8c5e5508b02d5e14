/*
 * Computes a width and height that keep a fixed width-to-height ratio from a pair of
 * View.MeasureSpec values, for views whose parent does not fix both sizes. measure() or
 * measureWithRatio() must run first; each stores its result, which getMeasuredWidth and
 * getMeasuredHeight then return.
 */
package com.talvetra.momo.android.view.util;

import android.view.View;

/**
 * 处理当 Measure 测量无法通过外层当 parent 报告确定尺寸时，使用 AspectRatio 进行特定比例的渲染
 */
public class AspectRatioMeasurer {

    /**
     * Null until a measure call stores a result; both getters throw IllegalStateException while
     * their field is still null.
     */
    private Integer measuredWidth = null;
    private Integer measuredHeight = null;
    /**
     * Width divided by height, so 16/9 means the width is about 1.78 times the height.
     */
    private double aspectRatio;

    public AspectRatioMeasurer(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getMeasuredHeight() {
        if (measuredHeight == null) {
            throw new IllegalStateException(
                "You need to run measure() before trying to get measured dimensions");
        }
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        if (measuredWidth == null) {
            throw new IllegalStateException(
                "You need to run measure() before trying to get measured dimensions");
        }
        return measuredWidth;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        measureWithRatio(widthMeasureSpec, heightMeasureSpec, aspectRatio);
    }

    /**
     * Overwrites both stored sizes using the given ratio instead of the stored one. When both
     * sides are EXACTLY they are used as given; otherwise one side is capped by its limit and the
     * other side is derived through the ratio.
     */
    public void measureWithRatio(int widthMeasureSpec, int heightMeasureSpec, double ratio) {
        int measureWidth = 0;
        int measureHeight = 0;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize;
        int heightSize;

        // UNSPECIFIED places no limit, so MAX_VALUE lets the other side win every Math.min and
        // comparison below.
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            widthSize = Integer.MAX_VALUE;
        } else {
            widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        }

        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            heightSize = Integer.MAX_VALUE;
        } else {
            heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        }

        if (heightMode == View.MeasureSpec.EXACTLY && widthMode == View.MeasureSpec.EXACTLY) {
            measureWidth = widthSize;
            measureHeight = heightSize;
        } else {
            //Either one or none are exact
            if (heightMode == View.MeasureSpec.EXACTLY) {
                // 高度一定，宽度不定
                measureWidth = (int) Math.min(widthSize, heightSize * ratio);
                // Example: height EXACTLY 300, width AT_MOST 1080, ratio 16/9 gives width =
                // min(1080, 533.3) = 533 and height = 533 / 1.78 = 299 after truncation, so the
                // exact height can lose a pixel, or shrink further when the width limit is
                // tighter.
                measureHeight = (int) (measureWidth / ratio);
            } else if (widthMode == View.MeasureSpec.EXACTLY) {
                // 宽度一定，高度不定
                measureHeight = (int) Math.min(heightSize, widthSize / ratio);
                // Mirror case: the width is kept unless widthSize / ratio exceeds heightSize, in
                // which case height is capped and width is derived from it; the int casts
                // truncate.
                measureWidth = (int) (measureHeight * ratio);
            } else {
                //Neither are exact
                if (widthSize > heightSize * ratio) {
                    // Height is the tighter limit, because the full width would need more height
                    // than is allowed.
                    measureHeight = heightSize;
                    measureWidth = (int) (measureHeight * ratio);
                } else {
                    // Width is the tighter limit: for example, at most 1080 by 1920 with ratio
                    // 16/9 gives 1080 by 607.
                    measureWidth = widthSize;
                    measureHeight = (int) (measureWidth / ratio);
                }
            }
        }

        measuredWidth = measureWidth;
        measuredHeight = measureHeight;
    }

}
