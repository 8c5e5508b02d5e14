/*
 * A FrameLayout that draws edge lines over its children by delegating to a DrawLineHelper, which
 * every constructor creates from the XML attributes. The lines are painted in dispatchDraw after
 * the children, so they sit on top of them. setDrawLines changes which edges are drawn and redraws
 * at once, while setDrawLineEnabled only flips a flag that the next draw reads.
 */
package com.talvetra.framework.view.lineview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Description: 可以绘画边线的FrameLayout<br>
 */

public class DrawLineFrameLayout extends FrameLayout {
    private DrawLineHelper lineHelper;
    private boolean drawLineEnabled = true;

    public DrawLineFrameLayout(@NonNull Context context) {
        super(context);
        initDrawLine(context, null);
    }

    public DrawLineFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawLine(context, attrs);
    }

    public DrawLineFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawLine(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrawLineFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDrawLine(context, attrs);
    }

    /**
     * attrs is null for the single-argument constructor, in which case the helper keeps its
     * built-in defaults and default color.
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
        // Drawing after super.dispatchDraw places the lines above the child views.
        super.dispatchDraw(canvas);
        if (drawLineEnabled && lineHelper != null) {
            lineHelper.drawLines(this, canvas);
        }
    }

    public void setDrawLineEnabled(boolean enable){
        // No invalidate here, so the change appears only when the layout is next redrawn.
        drawLineEnabled = enable;
    }
}
