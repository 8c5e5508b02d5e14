/*
 * Detects the soft keyboard opening and closing by reading the window's visible display frame on
 * each global layout pass of the decor view. It compares that height with the last recorded one: a
 * drop of more than 200 pixels is reported as opened and a rise of more than 200 as closed.
 * Smaller changes are ignored and do not move the baseline. The static attach methods build an
 * instance and set its listener. The layout listener is never removed, so it lives as long as the
 * decor view.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘监听类
 */

public class SoftKeyboardHelper {
    /**
     * Baseline height for comparisons. A value of 0 means nothing has been measured yet, so the
     * next layout pass only records a height.
     */
    int previousVisibleHeight;
    private KeyboardListener listener;
    private View decorView;
    /**
     * When nonzero, this fixed height replaces the moving baseline in the keyboard-height
     * calculation.
     */
    private int initialHeight = 0;

    /**
     * Setting the initial height also seeds previousVisibleHeight, so the first layout pass is
     * compared with it instead of only being recorded.
     */
    public static void attachWithOffset(Activity activity, int initialHeight, KeyboardListener listener) {
        SoftKeyboardHelper softKeyboardHelper = new SoftKeyboardHelper(activity);
        softKeyboardHelper.setInitialHeight(initialHeight);
        softKeyboardHelper.setListener(listener);
    }

    public static void attachListener(Activity activity, KeyboardListener listener) {
        new SoftKeyboardHelper(activity).setListener(listener);
    }

    public SoftKeyboardHelper(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visibleRect = new Rect();
                decorView.getWindowVisibleDisplayFrame(visibleRect);
                int currentVisibleHeight = visibleRect.height();

                //初始化可视高度，赋值给previousVisibleHeight
                if (previousVisibleHeight == 0) {
                    previousVisibleHeight = currentVisibleHeight;
                    return;
                }
                //可视区域没有变化，直接返回
                if (previousVisibleHeight == currentVisibleHeight) {
                    return;
                }

                //当前可视高度小于上一次可视高度，则说明键盘弹起了
                if (previousVisibleHeight - currentVisibleHeight > 200) {
                    if (listener != null) {
                        // 键盘的高度等于根布局高度 减去 键盘弹起后根布局可见布局的高度
                        int offset = initialHeight == 0 ? previousVisibleHeight : initialHeight;
                        int keyboardHeight = offset - currentVisibleHeight;
                        listener.onKeyboardOpened(currentVisibleHeight, keyboardHeight);
                    }
                    previousVisibleHeight = currentVisibleHeight;
                    return;
                }
                //当前可视高度大于上一次可视高度，则说明键盘收回了
                if (currentVisibleHeight - previousVisibleHeight > 200) {
                    if (listener != null) {
                        // The second argument is the rise in height, not a keyboard height. For
                        // example, 1100 to 1920 reports 820.
                        listener.onKeyboardClosed(currentVisibleHeight, currentVisibleHeight - previousVisibleHeight);
                    }
                    // Only a change past the threshold updates the baseline, so several small
                    // steps add up until their total exceeds 200.
                    previousVisibleHeight = currentVisibleHeight;
                }
            }
        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void setInitialHeight(int initialHeight) {
        this.previousVisibleHeight = initialHeight;
        this.initialHeight = initialHeight;
    }

    public interface KeyboardListener {
        void onKeyboardOpened(int visibleHeight, int keyboardHeight);

        void onKeyboardClosed(int visibleHeight, int offsetHeight);
    }
}
