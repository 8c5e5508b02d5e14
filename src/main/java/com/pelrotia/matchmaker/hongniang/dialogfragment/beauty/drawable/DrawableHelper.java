/*
 * Static factories for GradientDrawable backgrounds: rounded solid rectangles with the corner
 * radius passed through dpToPx, and solid ovals with an optional stroke. It also has a helper that
 * tints a drawable through a DrawableCompat wrapper.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pelrotia.matchmaker.util.ViewOutlineUtils;

public class DrawableHelper {
    /**
     * 创建一个纯色带圆角的Drawable
     *
     * @param color        颜色
     * @param solidCorners 圆角
     */
    public static Drawable createSolidDrawable(int color, float solidCorners) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius argument goes through ViewOutlineUtils.dpToPx before it is applied, so
        // callers pass a dp-style value rather than pixels.
        drawable.setCornerRadius(ViewOutlineUtils.dpToPx(solidCorners));
        return drawable;
    }

    /**
     * 创建一个纯色带圆角的Drawable
     *
     * @param color  颜色
     * @param radius 圆角
     */
    public static Drawable createSolidDrawableFromColor(String color, float radius) {
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        return createSolidDrawable(Color.parseColor(color), radius);
    }

    /**
     * 创建一个圆形描边的满足颜色的Drawable
     *
     * @param borderWidth 边框宽度
     * @param borderColor 边框颜色
     * @param solidColor  填充颜色
     */
    public static Drawable createStrokeDrawable(int borderWidth, @ColorInt int borderColor, @ColorInt int solidColor) {
        //创建drawable
        GradientDrawable drawable = new GradientDrawable();
        //设置对应为圆形
        drawable.setShape(GradientDrawable.OVAL);

        // A width of zero or less skips setStroke and gives a plain filled circle; a positive
        // width is passed to setStroke unchanged, in pixels.
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, borderColor);
        }
        //设置填充色
        drawable.setColor(solidColor);

        return drawable;
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        // The tint list is set on the returned wrapper, so callers must use the return value
        // rather than the drawable they passed in.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        return wrappedDrawable;
    }

}
