/*
 * Reads the gif size and scale from the GifTextView styleable attributes. It reads a style named
 * by the attribute at index 2 first and the view's own attributes second, so direct values
 * override the style. Each value can also be set in code.
 */
package com.pelrotia.matchmaker.view.textview.gif;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pelrotia.matchmaker.R;

/**
 * gifSize 的优先级比 gifScale 高
 * <p>
 * 属性可以单独设置，也可以通过样式统一设置
 */
public class GifTextAttributes {

    private int size;
    private float scale = 1f;

    public GifTextAttributes() {
    }

    public GifTextAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public void applyAttributes(TypedArray a) {
        if (a == null) {
            return;
        }
        int attrCount = a.getIndexCount();
        // Index 1 holds the size and index 0 the scale. The current value serves as the default,
        // so an absent attribute keeps what an earlier pass set.
        for (int i = 0; i < attrCount; ++i) {
            int attr = a.getIndex(i);
            if (attr == 1) {// 尺寸属性
                setSize(a.getDimensionPixelOffset(attr, size));
            } else if (attr == 0) {// 缩放属性
                setScale(a.getFloat(attr, scale));
            }
        }
        // The array is recycled here, so callers must not read it after this call.
        a.recycle();// 收回TypedArray,方便下次使用
    }

    public float getScale() {
        return scale;
    }

    public int getSize() {
        return size;
    }

    public void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (context == null || attrs == null) {
            return;
        }
        Resources.Theme theme = context.getTheme();// 得到Theme资源
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.GifTextView, defStyleAttr, defStyleRes);// 得到TypedArray数组
        int resourceId = a.getResourceId(2, -1);// 样式属性
        TypedArray a0 = null;
        if (resourceId != -1) {
            a0 = theme.obtainStyledAttributes(resourceId, R.styleable.GifTextView);
        }
        applyAttributes(a0);
        applyAttributes(a);
    }

    public void setScale(float scale) {
        // Negative scales are clamped to 0.
        if (scale < 0) {
            scale = 0;
        }
        this.scale = scale;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
