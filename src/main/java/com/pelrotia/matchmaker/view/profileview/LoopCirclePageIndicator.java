/*
 * Draws a row of page dots that shows at most indicatorCount dots at a time, moving to a later
 * window of pages once g passes set thresholds. The overridden b first works out which window
 * applies, how many dots it holds and where the highlight sits. It then draws each dot along the
 * width when k is 0 and along the height otherwise. setIndicatorCount changes the window size that
 * the next call to b uses.
 */
package com.pelrotia.matchmaker.view.profileview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.viewpagerindicator.CirclePageIndicator;

public class LoopCirclePageIndicator extends CirclePageIndicator {
    /**
     * Window size; each later window starts indicatorCount - 2 pages further on.
     */
    private int indicatorCount = 6;

    public LoopCirclePageIndicator(Context context) {
        this(context, null);
    }

    public LoopCirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopCirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 指示器按轮循环显示，每轮最多显示 indicatorCount 个
    @Override
    protected void b(Canvas canvas) {
        // e：绑定的 ViewPager
        if (e == null) {
            return;
        }
        int onePageItems = indicatorCount - 2;//每个整轮展示几个
        int loopTimes = 0; // 第几轮
        int count = e.getAdapter().getCount();
        int allItems = count; //实际总量
        //当前轮数（g：当前页）
        if (g >= indicatorCount * 3 - 4 - 1 && count > indicatorCount * 3 - 4) {
            loopTimes = 3;
        } else if (g >= indicatorCount * 2 - 2 - 1 && count > indicatorCount * 2 - 2) {
            loopTimes = 2;
        } else if (g >= indicatorCount - 1 && count > indicatorCount) {
            loopTimes = 1;
        }
        // Example with indicatorCount 6, count 12 and g 10: loopTimes is 2, the offset is 8,
        // allItems becomes 4 and realPageIndex becomes 2.
        int allItemsCutOffset = onePageItems * loopTimes; //实际对应的偏移值
        allItems -= allItemsCutOffset; //实际总量
        //实际显示个数不超过指示器个数
        allItems = allItems >= indicatorCount ? indicatorCount : allItems;
        int realPageIndex = g - allItemsCutOffset; //实际当前索引值
        if (count == 0) {
            return;
        }
        // When g reaches or passes count, setCurrentItem gets the last dot index and nothing is
        // drawn in this pass.
        if (g >= count) {
            setCurrentItem(allItems - 1);
            return;
        }

        int longSize;
        int longPaddingBefore;
        int longPaddingAfter;
        int shortPaddingBefore;
        // k：方向，0 为水平
        if (k == 0) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }

        // a：圆点半径
        final float threeRadius = 3 * (a);
        final float shortOffset = shortPaddingBefore + a;
        float longOffset = longPaddingBefore + a;
        // l：是否居中
        if (l) {
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((allItems * threeRadius) / 2.0f);
        }

        float dX;
        float dY;

        // c：描边画笔
        float pageFillRadius = a;
        // Shrinking the fill by half the stroke width keeps it inside the outline; with a at 8 and
        // a stroke of 2 the fill radius is 7. A zero stroke leaves the two radii equal, so no
        // outline is drawn below.
        if (c.getStrokeWidth() > 0) {
            pageFillRadius -= c.getStrokeWidth() / 2.0f;
        }

        //Draw stroked circles
        for (int i = 0; i < allItems; i++) {
            // r：圆点之间的额外间距
            float drawLong = longOffset + (i * (threeRadius + r));
            if (k == 0) {
                dX = drawLong;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = drawLong;
            }
            // Only paint fill if not completely transparent (b：填充画笔)
            if (b.getAlpha() > 0) {
                canvas.drawCircle(dX, dY, pageFillRadius, b);
            }

            // Only paint stroke if a stroke width was non-zero
            if (pageFillRadius != a) {
                canvas.drawCircle(dX, dY, a, c);
            }
        }

        //Draw the filled circle according to the current scroll  highlight
        float cx = 0;
        // m：是否吸附到页；h：吸附的页
        if (m) {
            cx = h * (threeRadius + r);
        } else {
            // The highlight is placed relative to the current window, so realPageIndex is used
            // here rather than g.
            cx = (realPageIndex) * (threeRadius + r);//真实计算时偏移
        }
        if (!m) {
            cx += (this.i * threeRadius);//页面偏移量 * 三倍半径
        }
        if (k == 0) {
            dX = longOffset + cx;
            dY = shortOffset;
        } else {
            dX = shortOffset;
            dY = longOffset + cx;
        }
        // d：高亮画笔
        canvas.drawCircle(dX, dY, a, d);
    }

    /**
     * 设置指示器的数量
     *
     * @param indicatorCount 指示器总数
     */
    public void setIndicatorCount(int indicatorCount) {
        this.indicatorCount = indicatorCount;
    }


}
