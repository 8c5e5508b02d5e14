/*
 * Static factories that build GradientDrawable shapes (rectangles with uniform or per-corner
 * radii, ovals and dots) with a solid fill or a linear gradient, plus a StateListDrawable for
 * pressed buttons. Several factories delegate: strokedDrawable to cornerStrokeDrawable,
 * orientedGradientDrawable to gradientDrawable, and stateButtonDrawable to roundRectDrawable. Each
 * call returns a new drawable, so a caller can change one without touching another. Radii and
 * stroke widths are taken as pixels; gradientStrokeDrawable is the only one that converts a dp
 * value itself.
 */
package com.talvetra.baseroom.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import androidx.annotation.ColorInt;

import com.talvetra.framework.utils.DisplayUtils;

/**
 * 常用形状Drawable的构造方法
 */
public class ShapeDrawables {

    /**
     * Builds a rectangle with a top-left to bottom-right gradient, a separate radius for each
     * corner and a stroke. The four corner arguments run clockwise from the top-left.
     */
    public static Drawable cornerStrokeDrawable(int topLeft, int topRight, int bottomRight, int bottomLeft, @ColorInt int startColor, @ColorInt int endColor, @ColorInt int strokeColor, int strokeWidth) {
        GradientDrawable drawable;
        drawable = new GradientDrawable();
        drawable.mutate();
        drawable.setColors(new int[]{startColor, endColor});
        drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadii takes an x,y pair for each corner in top-left, top-right, bottom-right,
        // bottom-left order, so each value is repeated to get circular corners; for example (8, 8,
        // 0, 0) rounds only the top edge.
        drawable.setCornerRadii(new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        });
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Builds a rectangle with a solid fill whose bottom two corners share one radius while the top
     * corners stay square.
     */
    public static Drawable bottomRoundedDrawable(int corners, @ColorInt int bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The first four entries are the x,y radii of the top-left and top-right corners, set to
        // 0; the last four round the bottom-right and bottom-left corners.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, corners, corners, corners, corners});
        return drawable;
    }

    /**
     * 创建渐变描边矩形的Drawable
     */
    public static Drawable gradientStrokeDrawable(int radius, int[] colors, @ColorInt int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // RIGHT_LEFT draws colors[0] at the right edge and the last color at the left edge.
        drawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
        // Draws a hairline border: 0.5dp is converted to pixels for the current density, while the
        // radius is used as pixels unchanged.
        drawable.setStroke(DisplayUtils.dpToPx(0.5f), strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 创建左上到右下渐变、底部圆角矩形的Drawable
     */
    public static Drawable cornerGradientDrawable(int radius, @ColorInt int start, @ColorInt int end) {
        GradientDrawable drawable;
        // setColors and setOrientation are used only from API 16 on; older devices get the colors
        // and orientation through the constructor instead, which gives the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            drawable = new GradientDrawable();
            drawable.mutate();
            drawable.setColors(new int[]{start, end});
            drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        } else {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{start, end});
        }
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Only the bottom corners are rounded; the top-left and top-right pairs are zero.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        return drawable;
    }

    /**
     * 创建方向渐变矩形的Drawable
     */
    public static Drawable orientedGradientDrawable(@ColorInt int start, @ColorInt int end,
                                                    GradientDrawable.Orientation orientation) {
        // Delegates with the arguments reordered, which gives a rectangle with exactly two
        // gradient colors.
        return gradientDrawable(orientation, start, end);
    }

    /**
     * 创建方向渐变矩形的Drawable
     */
    public static Drawable gradientDrawable(GradientDrawable.Orientation orientation,
                                            @ColorInt int... colors) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.mutate();
        // The varargs array goes to setColors as given, so the gradient passes through every color
        // in order along the orientation.
        drawable.setColors(colors);
        drawable.setOrientation(orientation);
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }

    /**
     * 创建椭圆的Drawable
     */
    public static Drawable ovalDrawable(@ColorInt int costColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(costColor);
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    /**
     * 创建圆角矩形的Drawable
     */
    public static Drawable roundRectDrawable(int corner, @ColorInt int bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // One radius for all four corners; a radius of at least half the shorter side gives fully
        // rounded ends.
        drawable.setCornerRadius(corner);
        return drawable;
    }

    /**
     * 创建渐变圆角矩形的Drawable
     *
     * @param topLeft      左上角圆角
     * @param topRight     右上角圆角
     * @param bottomRight  右下角圆角
     * @param bottomLeft   左下角圆角
     * @param startColor   开始渐变颜色
     * @param endColor     结束渐变颜色
     */
    public static Drawable strokedDrawable(int topLeft, int topRight, int bottomRight,
                                           int bottomLeft, @ColorInt int startColor, @ColorInt int endColor) {
        // A stroke color of 0 is fully transparent and the width is 0, so the result is a gradient
        // corner rectangle with no visible border.
        return cornerStrokeDrawable(topLeft, topRight, bottomRight, bottomLeft, startColor, endColor, 0, 0);
    }

    /**
     * 创建对应状态的圆角矩形Drawable
     *
     * @param corner        圆角半径
     * @param normalColor   常规颜色
     * @param pressedColor  按压状态颜色
     */
    public static Drawable stateButtonDrawable(int corner, @ColorInt int normalColor, @ColorInt int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters: StateListDrawable uses the first state set that matches, and the empty
        // set on the next line matches every state, so the pressed entry has to be added first.
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundRectDrawable(corner, pressedColor));
        drawable.addState(new int[]{}, roundRectDrawable(corner, normalColor));
        return drawable;
    }

    /**
     * 创建渐变圆角矩形的Drawable
     */
    public static Drawable gradientRoundRect(int radius, @ColorInt int start, @ColorInt int end) {
        GradientDrawable drawable;
        if (Build.VERSION.SDK_INT >= 16) {
            drawable = new GradientDrawable();
            drawable.mutate();
            drawable.setColors(new int[]{start, end});
            drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        } else {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{start, end});
        }
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Same gradient as cornerGradientDrawable, but all four corners are rounded by one radius.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 创建圆角渐变矩形的Drawable
     */
    public static Drawable orientedRoundRect(int radius, @ColorInt int start, @ColorInt int end,
                                             GradientDrawable.Orientation orientation) {
        GradientDrawable drawable;
        if (Build.VERSION.SDK_INT >= 16) {
            drawable = new GradientDrawable();
            drawable.mutate();
            drawable.setColors(new int[]{start, end});
            drawable.setOrientation(orientation);
        } else {
            drawable = new GradientDrawable(orientation, new int[]{start, end});
        }
        drawable.setShape(GradientDrawable.RECTANGLE);
        // All eight x,y entries are equal, so every corner gets the same circular radius.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return drawable;
    }

    /**
     * 创建圆点的Drawable
     */
    public static Drawable dotDrawable(@ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.OVAL);
        // Sets a 1x1 pixel intrinsic size, so a view using wrap_content gets a tiny dot; inside
        // larger bounds the oval scales to fill them.
        drawable.setSize(1, 1);
        return drawable;
    }

    public static Drawable ovalStrokeDrawable(int strokeWidth, @ColorInt int strokeColor, @ColorInt int bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // A width of zero or less skips the stroke and leaves a filled oval.
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(bgColor);
        return drawable;
    }

    /**
     * 椭圆渐变Drawable
     */
    public static Drawable ovalGradientDrawable(@ColorInt int startColor, @ColorInt int endColor) {
        GradientDrawable drawable;
        if (Build.VERSION.SDK_INT >= 16) {
            drawable = new GradientDrawable();
            drawable.mutate();
            // A linear top-left to bottom-right gradient, not a radial one.
            drawable.setColors(new int[]{startColor, endColor});
            drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        } else {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{startColor, endColor});
        }
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }
}
