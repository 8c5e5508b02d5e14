package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that reports its size changes (the soft keyboard opening or closing) and the
 * keyboard height worked out from them.
 */
public class ResizeListenerLayout extends RelativeLayout {

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    public interface OnKeyboardHeightListener {
        void onKeyboardHeight(int height);
    }

    private OnResizeListener onResizeListener;
    private OnKeyboardHeightListener onKeyboardHeightListener;

    public ResizeListenerLayout(Context context) {
        super(context);
    }

    public ResizeListenerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeListenerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.onResizeListener = listener;
    }

    public void setOnKeyboardHeight(OnKeyboardHeightListener listener) {
        this.onKeyboardHeightListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onResizeListener != null) {
            onResizeListener.onResize(w, h, oldw, oldh);
        }
        if (onKeyboardHeightListener != null && oldh > 0) {
            Rect visible = new Rect();
            getWindowVisibleDisplayFrame(visible);
            int keyboard = getRootView().getHeight() - visible.bottom;
            onKeyboardHeightListener.onKeyboardHeight(Math.max(keyboard, 0));
        }
    }
}
