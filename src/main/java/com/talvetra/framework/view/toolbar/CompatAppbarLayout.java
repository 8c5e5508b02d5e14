/*
 * A RelativeLayout that can draw a one-pixel line along its bottom edge, on top of its children,
 * as a shadow under an app bar. Whether the line shows and its color come from XML attributes, and
 * setShadowVisible or toggleShadow can switch it at runtime, redrawing only when the state
 * changes.
 */
package com.talvetra.framework.view.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talvetra.momo.android.R;

/**
 * 仿Toolbar的AppbarLayout，主要是提供setShadowVisible方法
 */
public class CompatAppbarLayout extends RelativeLayout {
    private boolean showShadow = false;
    /**
     * Default color from resources; initAttributes overwrites it when XML attributes are given.
     */
    private int shadowColor = getResources().getColor(R.color.toolbar_shadow_color);
    private Paint shadowPaint;

    public CompatAppbarLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CompatAppbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CompatAppbarLayout);
            showShadow = ta.getBoolean(R.styleable.CompatAppbarLayout_showShadow, showShadow);
            shadowColor = ta.getColor(R.styleable.CompatAppbarLayout_shadowCorlor, getResources().getColor(R.color.toolbar_shadow_color));
            ta.recycle();
        }
        // Built after the attributes are read, so it takes either the XML color or the resource
        // default.
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Paint.Style.STROKE);
    }

    public void setShadowVisible(boolean visible) {
        // Returning early on an unchanged state avoids a needless redraw.
        if(showShadow == visible) return;
        showShadow = visible;
        invalidate();
    }

    public void toggleShadow() {
        setShadowVisible(!showShadow);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super.dispatchDraw puts the line over the children rather than beneath
        // them.
        super.dispatchDraw(canvas);

        if(showShadow && shadowPaint != null) {
            canvas.drawLine(0, getHeight()-1, getWidth(), getHeight(), shadowPaint);
        }
    }
}
