/*
 * Holds which edges of a view get a line, the line color and per-edge margins, read from the
 * DrawLineWidget styleable. Only the bottom line is on by default. init must run before drawLines
 * because it creates the paint. Host views call drawLines from their draw pass, passing themselves
 * so that the lines follow the view's current size.
 */
package com.talvetra.framework.view.lineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talvetra.momo.android.R;

/**
 * Description: 用于在view内绘制横边线辅助类,封装好提供给ViewGroup使用,只需调用init和drawLines方法即可使用<br>
 * <b>注意:该辅助类主要用于在容器内部画线,不适合绘制在容器外部的线</b>
 */

public class DrawLineHelper {

    /**
     * -1 marks "not set"; when init gets no attrs, it stays -1 and is passed straight to the
     * paint.
     */
    private int lineColor=-1;
    private boolean drawTopLine = false;
    private boolean drawBottomLine = true;
    private boolean drawLeftLine = false;
    private boolean drawRightLine = false;
    private Paint linePaint = null;

    /**
     * A negative margin means no inset on that side; drawLines treats it as 0.
     */
    private int lineLeftMargin = -1;
    private int lineTopMargin = -1;
    private int lineRightMargin = -1;
    private int lineBottomMargin = -1;

    /**
     * 初始化
     */
    public void init(Context context, AttributeSet attrs) {
        //只有传递了attrs,才读取
        if (attrs != null) {
            // Attributes are read only when an AttributeSet is given; the values already in the
            // fields act as the defaults.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawLineWidget);
            lineColor = a.getColor(R.styleable.DrawLineWidget_dlw_lineColor, -1);

            drawTopLine = a.getBoolean(R.styleable.DrawLineWidget_drawTopLine, drawTopLine);
            drawBottomLine = a.getBoolean(R.styleable.DrawLineWidget_drawBottomLine, drawBottomLine);
            drawLeftLine = a.getBoolean(R.styleable.DrawLineWidget_drawLeftLine, drawLeftLine);
            drawRightLine = a.getBoolean(R.styleable.DrawLineWidget_drawRightLine, drawRightLine);

            lineLeftMargin = a.getDimensionPixelSize(R.styleable.DrawLineWidget_lineLeftMargin, lineLeftMargin);
            lineTopMargin = a.getDimensionPixelSize(R.styleable.DrawLineWidget_lineTopMargin, lineTopMargin);
            lineRightMargin = a.getDimensionPixelSize(R.styleable.DrawLineWidget_lineRightMargin, lineRightMargin);
            lineBottomMargin = a.getDimensionPixelSize(R.styleable.DrawLineWidget_lineBottomMargin, lineBottomMargin);

            // A color left at -1 after reading the attributes is replaced by the C03 color
            // resource.
            if(lineColor == -1){
                //如果没有设置，就取默认的颜色
                lineColor = context.getResources().getColor(R.color.C03);
            }
            a.recycle();
        }
        // The paint is created even without attrs, so drawLines works for views built in code;
        // stroke width stays at 0, which Android draws as a one-pixel hairline.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 在画布view上绘制
     */
    public void drawLines(View view, Canvas canvas) {
        // When every edge is off, nothing is drawn and the save/restore pair is skipped.
        if(drawTopLine || drawBottomLine || drawLeftLine || drawRightLine) {
            canvas.save();
            int width = view.getWidth();
            int height = view.getHeight();

            //left
            int startX = lineLeftMargin>=0?lineLeftMargin:0;
            //right
            int endX = lineRightMargin>=0?width-lineRightMargin:width;
            //top
            int startY = lineTopMargin>=0?lineTopMargin:0;
            //bottom
            int endY = lineBottomMargin>=0?height-lineBottomMargin:height;

            // Example: width 300 with left and right margins 16 gives horizontal lines from x = 16
            // to x = 284.
            if (drawTopLine) {
                // Lines sit one pixel inside the edges (y = 1, y = height - 1, x = 1, x = width -
                // 1), so they are drawn within the view's bounds.
                canvas.drawLine(startX, 1, endX, 1, linePaint);
            }
            if (drawBottomLine) {
                canvas.drawLine(startX, height - 1, endX, height - 1, linePaint);
            }
            if (drawLeftLine) {
                canvas.drawLine(1, startY, 1, endY, linePaint);
            }
            if (drawRightLine) {
                canvas.drawLine(width - 1, startY, width - 1, endY, linePaint);
            }
            canvas.restore();
        }
    }

    /**
     * Parameters run left, top, right, bottom; this only stores the flags, and the host view must
     * invalidate to show the change.
     */
    public void setLines(boolean drawLeftLine, boolean drawTopLine, boolean drawRightLine, boolean drawBottomLine) {
        this.drawLeftLine = drawLeftLine;
        this.drawTopLine = drawTopLine;
        this.drawRightLine = drawRightLine;
        this.drawBottomLine = drawBottomLine;
    }
}
