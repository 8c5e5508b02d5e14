/*
 * Scatters six pulsing stars, three down the left edge and three down the right, each with its
 * size and position nudged by random amounts. init builds the drawables and their gravities.
 * onMeasure places each star inside the padded area with Gravity.apply plus a random offset, and
 * onDraw draws them all. Only the first star has this view as its callback, so its animation steps
 * call invalidate and redraw every star. The other stars are started from onAttachedToWindow after
 * random delays, so their pulses drift apart.
 */
package com.talvetra.baseroom.gift.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.talvetra.framework.utils.DisplayUtils;

import java.util.Random;

public class StarView extends View {

   private SingleStarDrawable[] starDrawable;
   private int[]                drawableGravitys;
   private Random random;
   private static final int[] COLORS   = {0xffffffff, 0xffffffff,
         0xffffffff, 0xffffffff};
   /**
    * Must stay 6: the hard-coded setColor calls in init, the left/right split at index 3 and the
    * length checks in onMeasure all depend on it.
    */
   private static final int        STAR_NUM = 6;

   public StarView(Context context) {
      this(context, null);
   }

   public StarView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init(context, attrs, defStyleAttr, 0);
   }

   @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
   public StarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      init(context, attrs, defStyleAttr, defStyleRes);
   }

   /**
    * Returns a value in [0, 2 * hor], e.g. 0 to 6 when hor is 3 px. It is never negative, so the
    * sign chosen in onMeasure alone sets the direction.
    */
   private int getHorizontalMarginRandom() {
      int hor = DisplayUtils.dpToPx(3f);
      return getRandom(hor) + hor;
   }


   /**
    * Uniform integer in [-num, num]: nextInt(2 * num + 1) gives 0 to 2num, then num is subtracted,
    * so num 3 yields -3 to 3.
    */
   private int getRandom(int num) {
      return random.nextInt((num << 1) + 1) - num;
   }

   private int getRandomColor() {
      // Picks one COLORS entry with equal chance.
      return COLORS[random.nextInt(COLORS.length)];
   }

   private int getVerticalMarginRandom() {

      return getRandom(DisplayUtils.dpToPx(4.5f));
   }

   private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      random = new Random();
      Resources.Theme theme = context.getTheme();
      starDrawable = new SingleStarDrawable[STAR_NUM];
      drawableGravitys = new int[STAR_NUM];
      for (int i = 0; i < STAR_NUM; i++) {
         // i % 3 gives TOP, CENTER and BOTTOM for i = 0, 1, 2 and again for 3, 4, 5. The first
         // three are then pinned left and the last three right.
         int mode = i % 3;
         switch (mode) {
            case 1:
               drawableGravitys[i] = Gravity.CENTER;
               break;
            case 0:
               drawableGravitys[i] = Gravity.TOP;
               break;
            case 2:
               drawableGravitys[i] = Gravity.BOTTOM;
               break;
         }
         if (i < 3) {
            drawableGravitys[i] = drawableGravitys[i] | Gravity.LEFT;
         } else {
            drawableGravitys[i] = drawableGravitys[i] | Gravity.RIGHT;

         }

         // Every star reads the same attributes and then gets its own random size change of up to
         // 3 dp in width and 4.5 dp in height, in either direction.
         starDrawable[i] = new SingleStarDrawable(theme, attrs, defStyleAttr);
         int width = starDrawable[i].getWidth();
         int height = starDrawable[i].getHeight();
         starDrawable[i].setWidth(width + getRandom(DisplayUtils.dpToPx(3f)));
         starDrawable[i].setHeight(height + getRandom(DisplayUtils.dpToPx(4.5f)));
         // Only star 0 gets a callback, so this view's invalidateDrawable, scheduleDrawable and
         // unscheduleDrawable serve just that star. The other stars' invalidateSelf calls have no
         // callback to reach.
         if (i == 0) {
            starDrawable[i].setCallback(this);
         }
      }
      starDrawable[0].setColor(getRandomColor());
      starDrawable[1].setColor(getRandomColor());
      starDrawable[2].setColor(getRandomColor());
      starDrawable[3].setColor(getRandomColor());
      starDrawable[4].setColor(getRandomColor());
      starDrawable[5].setColor(getRandomColor());
   }

   @Override
   public void invalidateDrawable(Drawable drawable) {
      if (starDrawable != null && starDrawable.length > 0 && drawable == starDrawable[0]) {
         invalidate();
      } else {
         super.invalidateDrawable(drawable);
      }
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Star 0 starts at once. Each other star starts 0 to 600 ms later (300 plus a value in -300
      // to 300), which puts the pulses out of phase.
      if (starDrawable != null) {
         for (int i = 0; i < starDrawable.length; i++) {
            final SingleStarDrawable star = starDrawable[i];
            if (star != null) {
               if (i == 0) {
                  star.setAutoAnim(true);
               } else {
                  postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        star.setAutoAnim(true);
                     }
                  }, getRandom(300) + 300);
               }
            }
         }
      }
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Asks each star to remove its stored runnable; only star 0 has a callback that can act on
      // that request.
      if (starDrawable != null) {
         for (int i = 0; i < starDrawable.length; i++) {
            SingleStarDrawable drawable = starDrawable[i];
            if (drawable != null) {
               drawable.unscheduleSelf();
            }
         }
      }
   }

   @Override
   protected void onDraw(Canvas canvas) {
      if (starDrawable != null) {
         for (SingleStarDrawable drawable : starDrawable) {
            if (drawable != null) {
               Rect bounds = drawable.getBounds();
               canvas.save();
               // SingleStarDrawable draws its path from the canvas origin, so the canvas is moved
               // to the bounds set in onMeasure first.
               canvas.translate(bounds.left, bounds.top);
               drawable.draw(canvas);
               canvas.restore();
            }
         }
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Stars are placed inside the padded content area of the size the superclass just measured.
      Rect rect = new Rect(getPaddingLeft(),
            getPaddingTop(),
            getMeasuredWidth() - getPaddingRight(),
            getMeasuredHeight() - getPaddingBottom());
      if (drawableGravitys != null && starDrawable != null && drawableGravitys.length == STAR_NUM && starDrawable.length == STAR_NUM) {
         for (int i = 0; i < STAR_NUM; i++) {
            Rect mainRect = new Rect();
            Gravity.apply(drawableGravitys[i],
                  starDrawable[i].getWidth(),
                  starDrawable[i].getHeight(), rect, mainRect);
            // The horizontal offset is 0 to 2 * 3 dp and the vertical one is up to 4.5 dp either
            // way. New offsets are drawn on every onMeasure, so the stars shift each time the view
            // is measured.
            int hor = getHorizontalMarginRandom();
            int ver = getVerticalMarginRandom();
            // right-aligned stars are shifted inward, to the left
            if (i >= 3) {
               hor = -hor;
            }
            mainRect.offset(hor, ver);
            // This has to follow the size setters from init, because setWidth and setHeight reset
            // the bounds to the origin.
            starDrawable[i].setBounds(mainRect);
         }
      }
   }

   @Override
   public void scheduleDrawable(Drawable drawable, Runnable what, long when) {
      if (starDrawable != null && starDrawable.length > 0 && drawable == starDrawable[0]) {
         postDelayed(what, when);
      } else {
         super.scheduleDrawable(drawable, what, when);
      }
   }

   @Override
   public void unscheduleDrawable(Drawable drawable, Runnable what) {
      if (starDrawable != null && starDrawable.length > 0 && drawable == starDrawable[0]) {
         removeCallbacks(what);
      } else {
         super.unscheduleDrawable(drawable, what);
      }
   }
}
