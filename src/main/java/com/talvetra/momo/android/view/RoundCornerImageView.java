/*
 * ImageView that draws its content through a HoleDrawer using a rounded-rectangle path, so the
 * image shows with rounded corners. The path is rebuilt whenever the size or the radii change,
 * from either one uniform radius or four per-corner radii, and is handed to the clipper. draw
 * skips the normal pipeline and passes a callback that runs the inherited draw inside the clipper.
 */
package com.talvetra.momo.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.talvetra.momo.android.R;
import com.talvetra.momo.android.view.util.HoleDrawer;

public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Uniform radius in px, read from the RoundCornerLayout_radius attribute.
     */
    private float cornerRadius = 0;
    @Nullable
    private HoleDrawer.OverlayDrawer drawCallback;
    @NonNull
    private final Path clipPath = new Path();
    @NonNull
    private final HoleDrawer clipper = new HoleDrawer();

    /**
     * Eight values as x and y pairs in the order top-left, top-right, bottom-right, bottom-left,
     * as addRoundRect expects.
     */
    private float[] cornerRadii = new float[8];
    private boolean useCustomRadii;


    public RoundCornerImageView(Context context) {
        super(context);
        init(null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * Custom radii win while any of them is non-zero; the finished path is passed to the clipper
     * each time.
     */
    private void updateClipPath(int w, int h) {
        this.clipPath.reset();
        if (useCustomRadii) {
            this.clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);
        } else {
            this.clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        }
        clipper.setPath(clipPath);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
            cornerRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
            a.recycle();
        }

        // The callback calls the inherited draw, so the image is painted inside the clipper rather
        // than directly.
        drawCallback = new HoleDrawer.OverlayDrawer() {
            @Override
            public void drawOverlay(Canvas canvas) {
                RoundCornerImageView.super.draw(canvas);
            }
        };
    }

    public void setCornerRadii(int topLT, int topRT, int bottomRT, int bottomLT) {
        // Reallocation covers a null array passed to setRadii.
        if (cornerRadii == null) {
            cornerRadii = new float[8];
        }
        cornerRadii[0] = topLT;
        cornerRadii[2] = topRT;
        cornerRadii[4] = bottomRT;
        cornerRadii[6] = bottomLT;
        // Each y radius copies its x radius, so (8, 8, 0, 0) becomes [8, 8, 8, 8, 0, 0, 0, 0].
        for (int i = 1; i < cornerRadii.length; i += 2) {
            cornerRadii[i] = cornerRadii[i - 1];
        }
        // Four zero radii fall back to the uniform cornerRadius.
        useCustomRadii = !(cornerRadii[0] == 0 && cornerRadii[2] == 0 && cornerRadii[4] == 0 && cornerRadii[6] == 0);
        // Before layout the measured size is 0, and onSizeChanged rebuilds the path once the real
        // size is known.
        updateClipPath(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        // All drawing, including the inherited draw, runs through the clipper callback.
        clipper.draw(canvas, drawCallback, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath(w, h);
    }


    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        updateClipPath(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    /**
     * Replaces the array without rebuilding the path or updating useCustomRadii; it takes effect
     * at the next path rebuild and needs the same eight-value layout.
     */
    public void setRadii(float[] cornerRadii) {
        this.cornerRadii = cornerRadii;
    }
}
