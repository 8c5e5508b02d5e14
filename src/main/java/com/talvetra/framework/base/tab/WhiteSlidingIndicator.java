/*
 * Same stretching rounded-bar indicator as the default one, drawn in opaque white at 6.5 by 2.5 sp
 * with a 1.2 sp radius. Only the bottom offset is configurable.
 */
package com.talvetra.framework.base.tab;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.material.tabs.MomoTabLayout;
import com.talvetra.framework.utils.DisplayUtils;

/**
 * 白色底部指示器
 */
public class WhiteSlidingIndicator implements MomoTabLayout.ISlidingIndicator {
  
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  
  private int indicatorWidth;
  private int indicatorHeight;
  private int cornerRadius;
  private int bottomOffset;
  
  public WhiteSlidingIndicator() {
    this(0);
  }
  
  public WhiteSlidingIndicator(int offset) {
    paint.setColor(0xffffffff);
    indicatorWidth = DisplayUtils.spToPxFloat(6.5f);
    indicatorHeight = DisplayUtils.spToPxFloat(2.5f);
    cornerRadius = DisplayUtils.spToPxFloat(1.2f);
    bottomOffset = offset;
  }
  
  @Override
  public void onDraw(Canvas canvas, int itemLeft, int itemTop, int itemRight, int itemBottom, float fraction) {
    // 指示器在切换中途伸长,两端时恢复原宽度
    int left = (itemLeft + itemRight) / 2 - indicatorWidth / 2;
    int bottom = itemBottom - bottomOffset;
    int top = bottom - indicatorHeight;
    // At rest the bar is indicatorWidth wide. The extra term peaks at one more indicatorWidth at
    // fraction 0.5 and falls linearly to zero at 0 and 1, so 0.75 adds half a width.
    int right = indicatorWidth + (int) (indicatorWidth * (0.5f - Math.abs(fraction - 0.5f)) * 2) + left;
    RectF rectF = new RectF(left, top, right, bottom);
    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
  }
}
