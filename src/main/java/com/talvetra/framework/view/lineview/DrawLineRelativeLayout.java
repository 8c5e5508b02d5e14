/*
 * A RelativeLayout that draws edge lines over its children via a DrawLineHelper, which each
 * constructor builds from the XML attributes. The lines are drawn in dispatchDraw after the
 * children, so they stay on top. setDrawLines picks the edges and invalidates, while
 * setDrawLineEnabled only sets a flag that dispatchDraw checks.
 */
package com.talvetra.framework.view.lineview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Description: 可以绘画边线的RelativeLayout<br>
 */

public class DrawLineRelativeLayout extends RelativeLayout {
    private DrawLineHelper lineHelper;
    private boolean drawLineEnabled = true;

    public DrawLineRelativeLayout(Context context) {
        super(context);
        initDrawLine(context, null);
    }

    public DrawLineRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawLine(context, attrs);
    }

    public DrawLineRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawLine(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrawLineRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDrawLine(context, attrs);
    }

    /**
     * A null set, from the single-argument constructor, leaves the helper with its defaults:
     * bottom line only.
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
        // Calling super first lets the lines be painted over the children rather than under them.
        super.dispatchDraw(canvas);
        if (drawLineEnabled && lineHelper != null) {
            lineHelper.drawLines(this, canvas);
        }
    }

    public void setDrawLineEnabled(boolean enable){
        // Not followed by invalidate, so the change is visible only after the next redraw.
        drawLineEnabled = enable;
    }
}
