/*
 * A LinearLayout that draws edge lines over its children through a DrawLineHelper, which each
 * constructor creates from the XML attributes. dispatchDraw paints the lines after the children.
 * setDrawLines reconfigures the edges and redraws, while setDrawLineEnabled changes a flag without
 * redrawing.
 */
package com.talvetra.framework.view.lineview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Description: 可以绘画边线的LinearLayout<br>
 */

public class DrawLineLinearLayout extends LinearLayout {
    private DrawLineHelper lineHelper;
    private boolean drawLineEnabled = true;

    public DrawLineLinearLayout(Context context) {
        super(context);
        initDrawLine(context, null);
    }

    public DrawLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawLine(context, attrs);
    }

    public DrawLineLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawLine(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrawLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDrawLine(context, attrs);
    }

    /**
     * For the code-only constructor set is null, so the helper uses its defaults: only the bottom
     * line is drawn.
     */
    private void initDrawLine(Context context, AttributeSet set) {
        lineHelper = new DrawLineHelper();
        lineHelper.init(context, set);
    }

    /**
     * 是否显示线，注意，默认时下线是显示的，如果要关闭底线，需要设置为false
     */
    public void setDrawLines(boolean drawLeftLine, boolean drawTopLine, boolean drawRightLine, boolean drawBottomLine) {
        if (lineHelper != null) {
            lineHelper.setLines(drawLeftLine, drawTopLine, drawRightLine, drawBottomLine);
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children, so they overlay any child that reaches the
        // edges.
        super.dispatchDraw(canvas);
        if (lineHelper != null && drawLineEnabled) {
            lineHelper.drawLines(this, canvas);
        }
    }

    public void setDrawLineEnabled(boolean enable){
        // The new value takes effect on the next draw, since nothing is invalidated here.
        drawLineEnabled = enable;
    }
}
