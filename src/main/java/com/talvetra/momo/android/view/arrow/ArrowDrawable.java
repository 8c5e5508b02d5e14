/*
 * Fills an anti-aliased triangle across the drawable's bounds. Each subclass picks the three
 * vertices through its state's getPoints, and an angle that decides how the intrinsic size is
 * read. The state holds the colour and the path and is returned as the constant state, so
 * drawables built from it share one Path.
 */
package com.talvetra.momo.android.view.arrow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ArrowDrawable extends Drawable {

    protected abstract static class ArrowState extends Drawable.ConstantState {

        private int color;
        protected Path path;

        public ArrowState() {
            if (path == null) {
                path = new Path();
            }
        }

        /**
         * Runs on each draw with the current bounds. getPoints must return at least six ints, and
         * reset drops the previous triangle before the new one is traced and closed.
         */
        private void updatePath(Rect rect) {
            path.reset();
            int[] points = getPoints(rect);
            path.moveTo(points[0], points[1]);
            path.lineTo(points[2], points[3]);
            path.lineTo(points[4], points[5]);
            path.close();
        }

        /**
         * 获取三个角的点坐标
         *
         * @param rect 绘制区域
         * @return {x1,y1,x2,y2,x3,y3}
         */
        protected abstract int[] getPoints(Rect rect);

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }

    private Paint paint;
    private ArrowState state;

    /**
     * These only feed the intrinsic size, never the drawn shape. They live outside the state, so a
     * drawable from newDrawable starts at these defaults.
     */
    private int height = 60;
    private int width = 30;

    public ArrowDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        state = createState();
    }

    /**
     * 设置三角颜色
     *
     * @param color 16进制颜色
     * @return ArrowDrawable
     */
    public ArrowDrawable setColor(int color) {
        paint.setColor(color);
        // The colour is also kept in the state so drawables made by newDrawable get it, while
        // alpha and the colour filter stay only on this paint.
        state.color = color;
        return this;
    }

    /**
     * 设置三角的底边宽度
     *
     * @param width 宽度，默认30
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 设置三角的直角边高度
     *
     * @param height 高度，默认60
     */
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        state.updatePath(rect);
        canvas.save();
        canvas.drawPath(state.path, paint);
        canvas.restore();
    }

    @Override
    @Nullable
    public Drawable.ConstantState getConstantState() {
        return state;
    }

    @Override
    public int getIntrinsicHeight() {
        // Angle 0 or 180 swaps the sides, so a down arrow with the defaults reports height 30 and
        // width 60, while 90 or -90 reports height 60 and width 30.
        int angle = (int) getAngle();
        return angle == 0 || angle == 180 ? this.width : this.height;
    }

    @Override
    public int getIntrinsicWidth() {
        int angle = (int) getAngle();
        return angle == 0 || angle == 180 ? this.height : this.width;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    protected abstract ArrowState createState();

    /**
     * Reuses the given state and copies its colour into a fresh paint. If setColor was never
     * called, that colour is 0.
     */
    protected ArrowDrawable(ArrowState state) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        this.state = state;
        setColor(state.color);
    }

    /**
     * 获取三角形的朝向角度，决定固有宽高的取值
     *
     * @return 角度
     */
    protected abstract float getAngle();
}
