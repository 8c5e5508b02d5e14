/*
 * Draws the drawable's bitmap itself, scaled to fit centered in the view and optionally turned
 * about the vertical axis with a 3D camera. The bitmap is read lazily from the drawable and cached
 * until setImageDrawable clears it. onSizeChanged records the size used both for the fit and for
 * the rotation pivot. setRotateDegree stores the angle and invalidates, and each onDraw rebuilds
 * the matrix: fit-center first, then the camera rotation appended after it.
 */
package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.galravan.mdlog.MDLog;

public class GiftImageView extends HandyImageView {

    private Bitmap bitmap;
    private Camera mCamera;
    private Matrix mMatrix;
    private Matrix rotateMatrix;

    private float mDegree = -1;
    private int width;
    private int height;

    /**
     * Returns null when the drawable is missing or is not a BitmapDrawable, because the failed
     * cast is swallowed; onDraw then draws nothing.
     */
    private Bitmap getBitmap() {
        try {
            if (bitmap == null) {
                bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            }
        } catch (Exception e) {
        }
        return bitmap;
    }


    public GiftImageView(Context context) {
        this(context, null);
    }

    public GiftImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCamera = new Camera();
        mMatrix = new Matrix();
        rotateMatrix = new Matrix();
    }

    /**
     * Example: a 100x50 bitmap in a 200x200 view scales by 2 to 200x100 and is moved 50 down to
     * center it. Before the first size change, width and height are 0.
     */
    private void resetFitCenter() {
        if (bitmap == null) {
            return;
        }
        mMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bitmap = getBitmap();
        mMatrix.reset();
        resetFitCenter();
        // A value of -1 means no rotation.
        if (mDegree != -1) {

            mCamera.save();
            mCamera.rotateY(mDegree);
            mCamera.getMatrix(rotateMatrix);
            mCamera.restore();

            // The pre and post translations move the pivot from the top-left corner to the view
            // center; for a 200x100 view they are (-100,-50) and (100,50).
            if (width != 0 && height != 0) {
                rotateMatrix.preTranslate((-width) >> 1, -(height) >> 1);
                rotateMatrix.postTranslate((width) >> 1, (height) >> 1);
            }

        }

        mMatrix.postConcat(rotateMatrix);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, mMatrix, null);
        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MDLog.d("kkkkkkkk", "w:%s  h:%s", w, h);
        width = w;
        height = h;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = null;
    }

    public void setRotateDegree(float degree) {
        this.mDegree = degree;
        invalidate();
    }


}
