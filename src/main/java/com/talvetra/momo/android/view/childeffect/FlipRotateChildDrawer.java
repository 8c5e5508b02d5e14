/*
 * Turns each child in 3D as it scrolls, like the faces of a rotating box. A child's angle grows
 * with how far the scroll offset has moved past its slot, and it pivots on the edge shared with
 * its neighbour in the scroll direction. The Camera builds the rotation, the Matrix moves its
 * pivot onto that edge, and the canvas is saved and restored around each child so one child's
 * transform does not carry over to the next.
 */
package com.talvetra.momo.android.view.childeffect;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.talvetra.momo.android.R;

/**
 * 翻转绘制子View的绘制控制器
 * 
 */
public class FlipRotateChildDrawer implements ChildDrawer {

    /**
     * Rotation in degrees for a scroll of one full child length. It must lie strictly between 0
     * and 180, which checkDegree enforces in both constructors.
     */
    private float degree = 90;

    private Camera camera;
    private Matrix matrix;

    private void checkDegree() {
        if (degree <= 0 || degree >= 180) {
            throw new IllegalArgumentException("degree must be greater than 0 and less than 180.");
        }
    }

    private void initCamera() {
        camera = new Camera();
        matrix = new Matrix();
    }

    public FlipRotateChildDrawer(float degree) {
        super();
        this.degree = degree;
        checkDegree();
        initCamera();
    }

    /**
     * Reads flrb_each_degree when both context and attrs are given, otherwise keeps 90. The range
     * check runs after reading, so an out-of-range attribute makes construction throw.
     */
    public FlipRotateChildDrawer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super();
        if (context != null && attrs != null) {
            Theme theme = context.getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.FlipLikeRotateBoxAttr, defStyleAttr, defStyleRes);
            readAttributes(typedArray);
        }
        checkDegree();
        initCamera();
    }

    private int childWidth, childHeight;

    private void readAttributes(TypedArray typedArray) {
        if (typedArray != null) {
            degree = typedArray.getFloat(R.styleable.FlipLikeRotateBoxAttr_flrb_each_degree, degree);
            typedArray.recycle();
        }
    }

    @Override
    public void draw(ChildContainer container, View child, Canvas canvas, int orientation, int index, long drawingTime) {
        // Child sizes are taken from the container on the first draw and kept once non-zero.
        if (childWidth == 0) {
            childWidth = container.getChildWdith();
        }
        if (childHeight == 0) {
            childHeight = container.getChildHeight();
        }
        if (child == null || child.getVisibility() == View.GONE) {
            return;
        }
        float ax, ay;
        float degree;
        switch (orientation) {
        case 1: // horizontal
            // Used only as a visibility test: a child whose slot is more than one child width from
            // the scroll offset is not drawn.
            ax = math(index * this.childWidth, container.getScrollX(), this.childWidth);
            if (ax < 0) {
                return;
            }
            // rotate around the edge of the child that is being scrolled past
            ax = container.getScrollX() > index * this.childWidth ? index * this.childWidth + childWidth : index * this.childWidth;
            ay = childHeight / 2;
            ax += container.getPaddingLeft();
            ay += container.getPaddingTop();
            // Example: degree 90, childWidth 100, index 1 and scrollX 150 put the pivot on the
            // right edge at 200 plus padding, and the angle is 90 * 50 / 100 = 45, applied as
            // rotateY(-45).
            degree = this.degree * (container.getScrollX() - index * this.childWidth) / this.childWidth;
            // Angles past 90 either way are skipped; this happens when degree exceeds 90 and the
            // child is still partly in range.
            if (degree > 90 || degree < -90) {
                return;
            }
            canvas.save();
            camera.save();
            // The camera state is saved and restored around the rotation so each child starts from
            // an unrotated camera, and reset clears the previous child's matrix.
            matrix.reset();
            camera.rotateY(-degree);
            camera.getMatrix(matrix);
            camera.restore();
            // Shifting by -ax,-ay before the rotation and back after it moves the rotation pivot
            // from the origin to (ax, ay).
            matrix.preTranslate(-ax, -ay);
            matrix.postTranslate(ax, ay);
            canvas.concat(matrix);
            container.drawChild(canvas, child, drawingTime);
            canvas.restore();
            break;
        case 0: // vertical
            ax = math(index * this.childHeight, container.getScrollY(), this.childHeight);
            if (ax < 0) {
                return;
            }
            // Vertical mode mirrors the horizontal one: the pivot is the horizontal centre and the
            // top or bottom edge, and the angle goes to rotateX without negation.
            ax = this.childWidth / 2;
            ay = container.getScrollY() > index * this.childHeight ? index * this.childHeight + childHeight : index * this.childHeight;
            ax += container.getPaddingLeft();
            ay += container.getPaddingTop();
            degree = this.degree * (container.getScrollY() - index * this.childHeight) / this.childHeight;
            if (degree > 90 || degree < -90) {
                return;
            }
            canvas.save();
            camera.save();
            matrix.reset();
            camera.rotateX(degree);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-ax, -ay);
            matrix.postTranslate(ax, ay);
            canvas.concat(matrix);
            container.drawChild(canvas, child, drawingTime);
            canvas.restore();
            break;
        default:
            break;
        }
    }

    /**
     * Returns the overlap between the slot and a same-sized window at the scroll offset, or -1
     * when they are more than one size apart.
     */
    private float math(float top, float container, float childSize) {
        if (childSize + container < top) {
            return -1;
        }
        if (top < container - childSize) {
            return -1;
        }
        return childSize - Math.abs(container - top);
    }

}
