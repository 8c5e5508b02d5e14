package com.talvetra.basechat.preview.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.talvetra.basechat.preview.PreviewPhotoListener;

/**
 * Image view for previews: the picture fits the view, a double tap zooms it to twice its size and
 * back, and single taps are reported as taps on the picture or on the view around it.
 */
public class PhotoView extends AppCompatImageView {

    private static final float ZOOM = 2f;

    private final GestureDetector detector;
    private PreviewPhotoListener.OnPhotoTapListener photoTapListener;
    private PreviewPhotoListener.OnViewTapListener viewTapListener;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(scale > 1f ? 1f : ZOOM, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(PreviewPhotoListener.OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(PreviewPhotoListener.OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public float getScale() {
        return scale;
    }

    private void setScale(float newScale, float focusX, float focusY) {
        scale = newScale;
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(newScale);
        setScaleY(newScale);
    }

    private void onTap(float x, float y) {
        RectF rect = displayRect();
        if (rect != null && rect.contains(x, y) && photoTapListener != null) {
            photoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        } else if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
        } else {
            performClick();
        }
    }

    private RectF displayRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix m = getImageMatrix();
        m.mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
