/*
 * Rounded-bar sliding indicator like the default one, but with a caller-chosen color and setters
 * for width, height and corner radius. The setters take pixel values, which apply from the next
 * onDraw. Defaults are 6 by 4 sp with a 2 sp radius, in dark gray when no color is given.
 */
package com.talvetra.framework.base.tab;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.material.tabs.MomoTabLayout;
import com.talvetra.framework.utils.DisplayUtils;

/**
 * 底部指示器
 */
public class TabSlidingIndicator implements MomoTabLayout.ISlidingIndicator {
  
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  
  private int indicatorWidth;
  private int indicatorHeight;
  private int cornerRadius;
  private int bottomOffset;
  
  public TabSlidingIndicator() {
    this(0);
  }
  
  public TabSlidingIndicator(int offset) {
    this(offset, 0xff4a4a4a);
  }
  
  public TabSlidingIndicator(int offset, int color) {
    paint.setColor(color);
    indicatorWidth = DisplayUtils.spToPxFloat(6f);
    indicatorHeight = DisplayUtils.spToPxFloat(4f);
    cornerRadius = DisplayUtils.spToPxFloat(2f);
    bottomOffset = offset;
  }

  public void setIndicatorHeight(int indicatorHeight) {
    this.indicatorHeight = indicatorHeight;
  }

  public void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  public void setIndicatorWidth(int indicatorWidth) {
    this.indicatorWidth = indicatorWidth;
  }

  @Override
  public void onDraw(Canvas canvas, int itemLeft, int itemTop, int itemRight, int itemBottom, float fraction) {
    // 指示器在切换中途伸长,两端时恢复原宽度
    int left = (itemLeft + itemRight) / 2 - indicatorWidth / 2;
    int bottom = itemBottom - bottomOffset;
    int top = bottom - indicatorHeight;
    // Width doubles at fraction 0.5 and returns to indicatorWidth at 0 and 1, growing rightward
    // from a left edge set by the base width. Width 30 on item 0..100 gives left 35, with right at
    // 65 at rest and 95 midway.
    int right = indicatorWidth + (int) (indicatorWidth * (0.5f - Math.abs(fraction - 0.5f)) * 2) + left;
    RectF rectF = new RectF(left, top, right, bottom);
    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
  }
}
