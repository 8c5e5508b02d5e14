/*
 * Draws a row of page dots: one faint circle per page, plus a solid circle over the current page.
 * setCurrentPage sets the index and the count together and asks for a new layout. onMeasure turns
 * the count and radius into a width and height, and onDraw places each dot at a fixed step from
 * the left padding. Colors and alphas come from XML attributes or the setters and are held in two
 * paints that onDraw reads. Only the current page index goes through saved state; the count does
 * not.
 */
package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.talvetra.baseroom.R;

public class SimplePageIndicator extends View {
   private int mCurrentPage = 0;
   private int mPageCount = 1;
   /**
    * Dot radius in pixels. Dot centers are 3 * mRadius apart (plus mRadiuspadding), which leaves a
    * gap of one radius between neighbours.
    */
   private float mRadius = 10.0F;
   private float mRadiuspadding = 0;
   private final Paint mPaintPageFill = new Paint(1);
   /**
    * Outline paint for each dot. With Paint's default stroke width of 0, the fill radius stays
    * equal to mRadius and onDraw draws no outlines.
    */
   private final Paint mPaintStroke = new Paint(1);
   private final Paint mPaintFill = new Paint(1);

   /**
    * These colors carry their own alpha byte; init and the alpha setters then overwrite the paint
    * alpha with pageAlpha or selectedAlpha.
    */
   private int pageColor = 0x4C979999;
   private int selectedColor = 0xFF979999;
   private float pageAlpha = 1.0F;
   private float selectedAlpha = 1.0F;

   public SimplePageIndicator(Context context) {
      super(context);
      init(context, null);
   }

   public SimplePageIndicator(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      init(context, attrs);
   }

   public SimplePageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init(context, attrs);
   }

   private void init(Context context, @Nullable AttributeSet attrs) {
      if (null != attrs) {
         TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleDateAndTimePicker);
         pageColor = a.getColor(R.styleable.SimplePageIndicator_page_color, pageColor);
         selectedColor = a.getColor(R.styleable.SimplePageIndicator_selected_color, selectedColor);
         pageAlpha = a.getFloat(R.styleable.SimplePageIndicator_page_alpha, pageAlpha);
         selectedAlpha = a.getFloat(R.styleable.SimplePageIndicator_selected_alpha, selectedAlpha);
         a.recycle();
      }
      // Paint.setColor also takes the alpha from the color, so setAlpha must come after it. After
      // the int cast, alpha 1.0 becomes 255 and 0.5 becomes 127.
      mPaintFill.setColor(selectedColor);
      mPaintFill.setAlpha((int) (selectedAlpha * 255));
      mPaintPageFill.setColor(pageColor);
      mPaintPageFill.setAlpha((int) (pageAlpha * 255));
   }

   /**
    * An exact spec is used as given; otherwise the width is what the dots need. With radius 10, 3
    * pages and no padding that is 20*3 + 10*2 + 1 = 81 px, capped by the spec size under AT_MOST.
    */
   private int measureLong(int measureSpec) {
      int result;
      int specMode = MeasureSpec.getMode(measureSpec);
      int specSize = MeasureSpec.getSize(measureSpec);
      if (specMode == MeasureSpec.EXACTLY) {
         result = specSize;
      } else {
         result = (int) ((2 * mRadius) * mPageCount + mRadius * (mPageCount - 1) + getPaddingLeft() + getPaddingRight() + 1);
         if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
         }
      }
      return result;
   }

   /**
    * Height is one dot diameter plus vertical padding and 1 px, e.g. 20 + 1 = 21 with radius 10
    * and no padding. The page count does not affect it.
    */
   private int measureShort(int measureSpec) {
      int result;
      int specMode = MeasureSpec.getMode(measureSpec);
      int specSize = MeasureSpec.getSize(measureSpec);
      if (specMode == MeasureSpec.EXACTLY) {
         result = specSize;
      } else {
         result = (int) ((2 * mRadius) + getPaddingTop() + getPaddingBottom() + 1);
         if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
         }
      }
      return result;
   }

   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      int paddingLeft = getPaddingLeft();
      int paddingTop = getPaddingTop();

      float dX;
      float dY;

      // Center-to-center step. With radius 10 the centers land at x = 10, 40 and 70 for three
      // pages, which matches the width from measureLong.
      float longOffset = mRadius * 3;
      float shortOffset = paddingTop + mRadius;
      float pageFillRadius = mRadius;

      // Half the stroke width comes off the fill radius, so the fill ends where the stroke's inner
      // half begins and the stroke's outer edge stays at mRadius.
      if (mPaintStroke.getStrokeWidth() > 0) {
         pageFillRadius -= (mPaintStroke.getStrokeWidth() / 2.0f);
      }

      //Draw the page circles and their strokes
      for (int iLoop = 0; iLoop < mPageCount; iLoop++) {
         float drawLong = paddingLeft + mRadius + (iLoop * (longOffset + mRadiuspadding));
         dX = drawLong;
         dY = shortOffset;

         // Fully transparent page dots are skipped rather than drawn.
         if (mPaintPageFill.getAlpha() > 0) {
            canvas.drawCircle(dX, dY, pageFillRadius, mPaintPageFill);
         }
         // The outline circle is drawn only when a stroke has shrunk the fill radius.
         if (pageFillRadius != mRadius) {
            canvas.drawCircle(dX, dY, mRadius, mPaintStroke);
         }
      }

      //Draw the filled circle for the current page
      float cx = paddingLeft + mRadius;
      // Uses the same step as the loop, so page 2 with radius 10 sits at x = 10 + 30 * 2 = 70.
      // mCurrentPage is used exactly as given.
      cx += (longOffset + mRadiuspadding) * mCurrentPage;
      canvas.drawCircle(cx, shortOffset, mRadius, mPaintFill);
   }

   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = measureLong(widthMeasureSpec);
      int height = measureShort(heightMeasureSpec);

      setMeasuredDimension(width, height);
   }

   /**
    * The cast expects the state built by onSaveInstanceState below. Only the page index is
    * restored; mPageCount keeps its current value.
    */
   public void onRestoreInstanceState(Parcelable state) {
      SavedState savedState = (SavedState) state;
      super.onRestoreInstanceState(savedState.getSuperState());
      mCurrentPage = savedState.currentPage;
      requestLayout();
   }

   public Parcelable onSaveInstanceState() {
      Parcelable superState = super.onSaveInstanceState();
      SavedState savedState = new SavedState(superState);
      savedState.currentPage = mCurrentPage;
      return savedState;
   }

   /**
    * Both values are set together because the measured width depends on the count, and
    * requestLayout makes onMeasure recompute it.
    */
   public void setCurrentPage(int currentPage, int pageCount) {
      this.mCurrentPage = currentPage;
      this.mPageCount = pageCount;
      requestLayout();
   }

   public void setPageAlpha(float pageAlpha) {
      this.pageAlpha = pageAlpha;
      mPaintPageFill.setAlpha((int) (pageAlpha * 255));
   }

   /**
    * setColor replaces the paint alpha with the color's own alpha byte, so this discards an
    * earlier setPageAlpha; call setPageAlpha afterwards to keep it.
    */
   public void setPageColor(int pageColor) {
      this.pageColor = pageColor;
      mPaintPageFill.setColor(pageColor);
   }

   public void setSelectedAlpha(float selectedAlpha) {
      this.selectedAlpha = selectedAlpha;
      mPaintFill.setAlpha((int) (selectedAlpha * 255));
   }

   /**
    * As with setPageColor, the color's alpha byte replaces any alpha set earlier by
    * setSelectedAlpha.
    */
   public void setSelectedColor(int selectedColor) {
      this.selectedColor = selectedColor;
      mPaintFill.setColor(selectedColor);
   }

   /**
    * Writes the page index into the parcel after the View's own state. writeToParcel and the
    * Parcel constructor must keep the same field order.
    */
   static class SavedState extends BaseSavedState {
      int currentPage;

      SavedState(Parcelable superState) {
         super(superState);
      }

      private SavedState(Parcel in) {
         super(in);
         currentPage = in.readInt();
      }

      public void writeToParcel(Parcel out, int flags) {
         super.writeToParcel(out, flags);
         out.writeInt(currentPage);
      }

      /**
       * Parcelable requires this field so the system can rebuild SavedState from a parcel.
       */
      public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

      final static class SavedStateCreator implements Parcelable.Creator<SavedState> {
         SavedStateCreator() {
         }

         public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
         }

         public SavedState[] newArray(int size) {
            return new SavedState[size];
         }
      }
   }
}
