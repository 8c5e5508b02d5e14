/*
 * Shrinks an activity's first content child to the visible window area while the soft keyboard
 * covers much of the screen. attachTo builds an instance that lives on only through its
 * global-layout listener; on each layout pass adjustContentHeight compares the visible display
 * frame with the root view height and resizes the child.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决页面 keyboard弹出时EditText遮挡问题
 */
public class SoftKeyboardResizer {

    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;

    private SoftKeyboardResizer(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // attachTo must run after the content view is set, because the first child of the content
        // frame is dereferenced.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 获取内容页面可视区域的height，如果被键盘遮挡，需要调整页面Content的高
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        // lastVisibleHeight starts at 0, so the first pass always adjusts; the check also keeps
        // the requestLayout below from looping.
        if (visibleHeight != lastVisibleHeight) {
            int contentHeight = contentView.getRootView().getHeight();
            int heightDifference = contentHeight - visibleHeight;
            // Example: a root of 2000 and a visible height of 1200 differ by 800, above 500, so
            // the height becomes 1200; a visible height of 1900 differs by 100, so the full 2000
            // is restored.
            if (heightDifference > (contentHeight / 4)) {
                // if more than 1/4 hidden, it's because virtual keyboard show
                contentParams.height = contentHeight - heightDifference;
            } else {
                contentParams.height = contentHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    public static void attachTo(Activity activity) {
        new SoftKeyboardResizer(activity);
    }
}
