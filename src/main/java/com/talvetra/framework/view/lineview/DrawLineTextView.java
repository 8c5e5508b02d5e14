/*
 * A TextView that draws edge lines through a DrawLineHelper, which each constructor creates from
 * the XML attributes. The lines are drawn in onDraw after the text, so they appear above it.
 * Unlike the layout variants it has no enable switch: setDrawLines is the only way to turn edges
 * on or off.
 */
package com.talvetra.framework.view.lineview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description: 可以绘画边线的TextView<br>
 */

public class DrawLineTextView extends TextView {
    private DrawLineHelper lineHelper;

    public DrawLineTextView(Context context) {
        super(context);
        initDrawLine(context, null);
    }

    public DrawLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawLine(context, attrs);
    }

    public DrawLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawLine(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrawLineTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDrawLine(context, attrs);
    }

    /**
     * Without attributes the helper keeps its defaults, so only the bottom line is drawn.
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
    protected void onDraw(Canvas canvas) {
        // Drawing after super.onDraw places the lines above the text.
        super.onDraw(canvas);
        if (lineHelper != null) {
            lineHelper.drawLines(this, canvas);
        }
    }
}
