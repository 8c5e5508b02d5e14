/*
 * A LinearLayout whose drawing is clipped to a rounded rectangle with per-corner radii, and which
 * can stroke a border over its children. Radii and border come from the RoundCornerLayout
 * attributes or from the setters. A clip path and a border path are rebuilt from the view size on
 * each resize and after setter changes. While any radius or a border is set, draw() passes the
 * clip path and a callback running normal drawing to a HoleDrawer; otherwise the layout draws as a
 * plain LinearLayout.
 */
package com.talvetra.momo.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.momo.android.R;
import com.talvetra.momo.android.view.util.HoleDrawer;

/**
 * Support style properties:
 * <li>radius</li>
 * <li>topLeftRadius</li>
 * <li>topRightRadius</li>
 * <li>bottomLeftRadius</li>
 * <li>bottomRightRadius</li>
 * <li>borderWidth</li>
 * <li>borderColor</li>
 */
public class RoundCornerLinearLayout extends LinearLayout {

    /**
     * Corner radii in pixels; 0 keeps that corner square in both the clip and the border.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;

    private int borderWidth = 0;
    private int borderColor = Color.BLACK;

    /**
     * When set, the border paint uses this shader instead of borderColor.
     */
    @Nullable
    private Shader borderShader;

    @NonNull
    private final Path clipPath = new Path();

    @NonNull
    private final Path borderPath = new Path();

    @Nullable
    private Paint borderPaint;

    /**
     * Both are non-null exactly when updateClipState last found a radius or a border; draw()
     * checks roundRectHelper to choose its path.
     */
    @Nullable
    private HoleDrawer roundRectHelper;
    @Nullable
    private HoleDrawer.OverlayDrawer drawCallback;

    public RoundCornerLinearLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
        // Each corner falls back to the shared radius. A radius of 8 px with only topLeftRadius
        // set to 4 px gives 4, 8, 8, 8. getDimensionPixelOffset truncates fractional pixels.
        int commonRadius = attributes.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
        topLeftRadius = attributes.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topLeftRadius, commonRadius);
        topRightRadius = attributes.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topRightRadius, commonRadius);
        bottomLeftRadius = attributes.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomLeftRadius, commonRadius);
        bottomRightRadius = attributes.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomRightRadius, commonRadius);

        borderWidth = attributes.getDimensionPixelOffset(R.styleable.RoundCornerLayout_borderWidth, 0);
        // A missing borderColor attribute yields 0, which is fully transparent, not the field's
        // black default.
        borderColor = attributes.getColor(R.styleable.RoundCornerLayout_borderColor, 0);
        attributes.recycle();

        // Paths are not built here because the view has no size yet; onSizeChanged builds them.
        updateClipState();
        updateBorderPaint();
    }

    private boolean updateClipState() {
        if (topLeftRadius == 0
                && topRightRadius == 0
                && bottomLeftRadius == 0
                && bottomRightRadius == 0
                && borderWidth <= 0) {
            roundRectHelper = null;
            drawCallback = null;
            return false;
        } else {
            // The framework skips draw() on a ViewGroup marked willNotDraw, so this flag is what
            // lets the draw override below run.
            setWillNotDraw(false);
            if (roundRectHelper == null) {
                roundRectHelper = new HoleDrawer();
            }
            if (drawCallback == null) {
                drawCallback = new HoleDrawer.OverlayDrawer() {
                    @Override
                    public void drawOverlay(Canvas canvas) {
                        // Runs the ordinary View drawing (background, then children and border
                        // through dispatchDraw) inside whatever HoleDrawer sets up.
                        RoundCornerLinearLayout.super.draw(canvas);
                    }
                };
            }
            return true;
        }
    }

    private boolean updateBorderPaint() {
        if (borderWidth <= 0) {
            borderPaint = null;
            return false;
        }
        // A fresh Paint is built on each call, so the stroke width and the colour or shader always
        // match the current fields.
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        if (borderShader != null) {
            borderPaint.setShader(borderShader);
        } else {
            borderPaint.setColor(borderColor);
        }
        return true;
    }

    private void updatePaths(int viewWidth, int viewHeight) {
        // Clip radii are enlarged by half the border width, rounded up.
        int borderOffset = (int) Math.ceil(borderWidth * 1.0f / 2);
        // A 3 px border gives ceil(1.5) = 2, so a 10 px corner clips at 12 px. Zero radii stay 0,
        // so square corners are not rounded.
        float clipOffset = borderOffset;
        float tlRadius = topLeftRadius > 0 ? topLeftRadius + clipOffset : 0;
        float trRadius = topRightRadius > 0 ? topRightRadius + clipOffset : 0;
        float blRadius = bottomLeftRadius > 0 ? bottomLeftRadius + clipOffset : 0;
        float brRadius = bottomRightRadius > 0 ? bottomRightRadius + clipOffset : 0;

        clipPath.reset();
        // Radii pairs follow Path's order: top-left, top-right, bottom-right, bottom-left, each
        // given as x then y.
        clipPath.addRoundRect(
                new RectF(0f, 0f, viewWidth, viewHeight),
                new float[]{
                        tlRadius, tlRadius,
                        trRadius, trRadius,
                        brRadius, brRadius,
                        blRadius, blRadius
                },
                Path.Direction.CW
        );
        if (roundRectHelper != null) {
            roundRectHelper.setPath(clipPath);
        }

        // The border rect is inset by exactly half the stroke. A 3 px stroke centred on it then
        // covers 0 to 3 px from each edge and stays inside the view.
        float borderOffsetF = borderWidth * 1.0f / 2;
        borderPath.reset();
        borderPath.addRoundRect(
                new RectF(
                        borderOffsetF,
                        borderOffsetF,
                        viewWidth - borderOffsetF,
                        viewHeight - borderOffsetF
                ),
                new float[]{
                        (float) topLeftRadius, (float) topLeftRadius,
                        (float) topRightRadius, (float) topRightRadius,
                        (float) bottomRightRadius, (float) bottomRightRadius,
                        (float) bottomLeftRadius, (float) bottomLeftRadius
                },
                Path.Direction.CW
        );
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the border lies on top of them. An empty path, before the
        // first size change, is skipped.
        if (borderPaint != null && !borderPath.isEmpty()) {
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundRectHelper != null) {
            roundRectHelper.draw(canvas, drawCallback, HoleDrawer.hasSurfaceView(this));
        } else {
            super.draw(canvas);
        }
    }

    /**
     * Set corner radius in pixel.
     */
    public void setCornerRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomLeftRadius = bottomLeft;
        bottomRightRadius = bottomRight;

        if (updateClipState()) {
            // The measured size is 0 before the first measure; onSizeChanged rebuilds the paths
            // once a real size arrives.
            updatePaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setRadius(int radius) {
        setCornerRadii(radius, radius, radius, radius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePaths(w, h);
    }

    /**
     * Set the border color
     */
    public void setBorderColor(int color) {
        borderColor = color;
        // Clearing the shader lets the colour take effect, since updateBorderPaint prefers a
        // shader.
        borderShader = null;
        if (updateBorderPaint()) {
            updatePaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    /**
     * Sets the border shader. Set shader will override [setBorderColor(int)]
     */
    public void setBorderShader(@Nullable Shader shader) {
        borderShader = shader;
        if (updateBorderPaint()) {
            updatePaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    /**
     * Set the border width
     */
    public void setBorderWidth(@IntRange(from = 0) int width) {
        borderWidth = width;
        // A width of 0 or less drops the paint, so dispatchDraw strokes nothing.
        if (updateBorderPaint()) {
            updatePaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }
}
