package com.pelrotia.matchmaker.hongniang.view.record;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 录音按钮的触摸区域判断，坐标数组和区域在多次 MOVE/UP 间复用，面板移除时释放
 */
public final class RecordTouchHelper {
    private static int[] location;
    private static RectF bound;

    private RecordTouchHelper() {
    }

    /**
     * 按屏幕坐标判断触点是否落在 view 内
     */
    public static boolean isTouchInside(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        if (location == null) {
            location = new int[2];
        }
        if (bound == null) {
            bound = new RectF();
        }
        view.getLocationOnScreen(location);
        bound.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return bound.contains(event.getRawX(), event.getRawY());
    }

    public static void release() {
        location = null;
        bound = null;
    }
}
