/*
 * Draws a small opaque dark-gray rounded bar below a tab item as the tab layout's sliding
 * indicator. Its size is set in sp at construction, and onDraw stretches it as the transition
 * fraction nears its midpoint.
 */
package com.talvetra.framework.base.tab;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.material.tabs.MomoTabLayout;
import com.talvetra.framework.utils.DisplayUtils;

/**
 * 默认底部指示器
 */
public class DefaultSlidingIndicator implements MomoTabLayout.ISlidingIndicator {
  
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  
  private int indicatorWidth;
  private int indicatorHeight;
  private int cornerRadius;
  private int bottomOffset;
  
  public DefaultSlidingIndicator() {
    this(0);
  }
  
  public DefaultSlidingIndicator(int offset) {
    paint.setColor(0xff4a4a4a);
    indicatorWidth = DisplayUtils.spToPxFloat(6.5f);
    indicatorHeight = DisplayUtils.spToPxFloat(2.5f);
    cornerRadius = DisplayUtils.spToPxFloat(1.2f);
    bottomOffset = offset;
  }
  
  @Override
  public void onDraw(Canvas canvas, int itemLeft, int itemTop, int itemRight, int itemBottom, float fraction) {
    // 指示器在切换中途伸长,两端时恢复原宽度
    int left = (itemLeft + itemRight) / 2 - indicatorWidth / 2;
    // bottomOffset lifts the bar above the item's bottom edge, and the height extends upward from
    // there.
    int bottom = itemBottom - bottomOffset;
    int top = bottom - indicatorHeight;
    // Left is fixed at the item centre minus half the width, so the bar grows only rightward. For
    // item 0..100 and width 20, left is 40, and right is 60 at fraction 0 or 1, 70 at 0.25, and 80
    // at 0.5.
    int right = indicatorWidth + (int) (indicatorWidth * (0.5f - Math.abs(fraction - 0.5f)) * 2) + left;
    RectF rectF = new RectF(left, top, right, bottom);
    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
  }
}
