/*
 * Draws one four-pointed sparkle that can pulse by scaling about its own center. Whenever a size
 * changes, the path is rebuilt and the bounds are reset to (0, 0, width, height). draw scales the
 * canvas by the current factor before filling that path. An optional animator drives the scale
 * from 0 up to 1 and back forever, and each step calls invalidateSelf so the callback redraws.
 * Values from an optional style resource are applied first and direct attributes second, so direct
 * attributes win.
 */
package com.talvetra.baseroom.gift.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.talvetra.baseroom.R;

public class SingleStarDrawable extends Drawable {
   private int                width  = 10;
   private int                height = 15;
   private Paint              mPaint;
   private Path               path;
   /**
    * Starts at 0, so nothing shows until an attribute, setScale or the animator raises it.
    */
   private float              scale  = 0;
   private Animator           anim;
   private final Runnable invalidateDelay = new Runnable() {
      @Override
      public void run() {
         invalidateSelf();
      }
   };

   public SingleStarDrawable() {
      init();
   }

   /**
    * init must run first because the setters used by initStyle need the paint and path to exist.
    */
   public SingleStarDrawable(Resources.Theme theme, AttributeSet attrs, int defStyleAttr) {
      init();
      if (theme != null && attrs != null) {
         TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.SingleStarDrawable, defStyleAttr, 0);
         int          resourceId      = a.getResourceId(R.styleable.SingleStarDrawable_sgsd_style, -1);
         TypedArray   typedArray      = null;
         if (resourceId != -1) {
            typedArray = theme.obtainStyledAttributes(resourceId, R.styleable.SingleStarDrawable);
         }
         // The referenced style goes in before the direct attributes so that the direct ones
         // override it. initStyle accepts null and recycles each array it is given.
         initStyle(typedArray);
         initStyle(a);
      }
   }

   private void init() {
      mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      path = new Path();
      initPath();
   }


   private void initAnim() {
      if (anim == null) {
         // One cycle goes from 0 to 1 and back to 0 in 960 ms and repeats without end, so the star
         // grows and shrinks about once a second.
         ValueAnimator animator = ValueAnimator.ofFloat(0, 1.0f, 0f);
         animator.setRepeatCount(ValueAnimator.INFINITE);
         animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
               setScale((Float) animation.getAnimatedValue());
            }
         });

         animator.setDuration(960);
         anim = animator;
      }

   }

   /**
    * Four quadratic curves run from the top middle to the right middle, bottom middle, left middle
    * and back. Each has its control point at the center, which bends the edges inward into a star.
    * At the default 10 by 15 the points are (5,0), (10,7.5), (5,15) and (0,7.5). setBounds here
    * drops any earlier position, so a host must set bounds again after a size change.
    */
   private void initPath() {
      path.reset();
      path.moveTo(width / 2f, 0);
      path.quadTo(width / 2f, height / 2f, width, height / 2f);
      path.quadTo(width / 2f, height / 2f, width / 2f, height);
      path.quadTo(width / 2f, height / 2f, 0, height / 2f);
      path.quadTo(width / 2f, height / 2f, width / 2f, 0);
      setBounds(0, 0, width, height);
   }

   private void initStyle(TypedArray array) {
      if (array != null) {
         // getIndexCount covers only the attributes actually present, so unset ones keep their
         // current values instead of taking the getters' defaults.
         int count = array.getIndexCount();
         for (int i = 0; i < count; i++) {
            int index = array.getIndex(i);
            if (index == R.styleable.SingleStarDrawable_sgsd_auto_anim) {
               setAutoAnim(array.getBoolean(index, false));
            } else if (index == R.styleable.SingleStarDrawable_sgsd_height) {
               setHeight(array.getDimensionPixelOffset(index, height));
            } else if (index == R.styleable.SingleStarDrawable_sgsd_width) {
               setWidth(array.getDimensionPixelOffset(index, width));
            } else if (index == R.styleable.SingleStarDrawable_sgsd_init_scale) {
               setScale(array.getFloat(index, scale));
            } else if (index == R.styleable.SingleStarDrawable_sgsd_color) {
               setColor(array.getColor(index, mPaint == null ? 0 : mPaint.getColor()));
            }
         }
         array.recycle();
      }
   }

   @Override
   public void draw(Canvas canvas) {
      canvas.save();
      // The pivot uses integer halves, e.g. 10 >> 1 = 5 and 15 >> 1 = 7. The path starts at the
      // canvas origin rather than at the bounds, so hosts translate the canvas first.
      canvas.scale(scale, scale, width >> 1, height >> 1);
      canvas.drawPath(path, mPaint);
      canvas.restore();
   }

   public int getHeight() {
      return height;
   }

   public int getWidth() {
      return width;
   }

   @Override
   public void setAlpha(int alpha) {
      if (mPaint != null) {
         mPaint.setAlpha(alpha);
      }
   }


   /**
    * The animator is created on the first call even when autoAnim is false. Cancelling leaves the
    * scale at whatever value it last reached.
    */
   public void setAutoAnim(boolean autoAnim) {
      initAnim();
      if (autoAnim) {
         if (anim != null) {
            anim.start();
         }
      } else {
         if (anim != null && anim.isRunning()) {
            anim.cancel();
         }
      }
      invalidateSelf();
   }

   public void setColor(int color) {
      if (mPaint != null) {
         mPaint.setColor(color);
      }
      invalidateSelf();
   }

   @Override
   public void setColorFilter(ColorFilter colorFilter) {
      if (mPaint != null) {
         mPaint.setColorFilter(colorFilter);
      }
   }

   @Override
   public int getOpacity() {
      return PixelFormat.UNKNOWN;
   }

   /**
    * Rebuilding the path also resets the bounds to the new size at the origin, as does setWidth.
    */
   public void setHeight(int height) {
      this.height = height;
      initPath();
   }

   public void setScale(float scale) {
      this.scale = scale;
      invalidateSelf();
   }

   public void setWidth(int width) {
      this.width = width;
      initPath();
   }


   /**
    * Passes the stored runnable to Drawable.unscheduleSelf, which forwards it to the callback's
    * unscheduleDrawable.
    */
   public void unscheduleSelf() {
      unscheduleSelf(invalidateDelay);
   }
}
