package com.talvetra.framework.swipeback;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that closes on a swipe from the left edge to the right, when every switch allows it:
 * {@link #isSupportSwipeBack()} (also the intent extra "isSupportSwipeBack"), {@link #isSwipeBackEnabled()}
 * and {@link #isSwipeBackEnabled2()}.
 */
public class BaseSwipeBackActivity extends AppCompatActivity {

    public static final String KEY_SUPPORT_SWIPE_BACK = "isSupportSwipeBack";

    /** Width of the edge that starts a swipe, in dp. */
    private static final float EDGE_DP = 20f;

    private boolean swipeBackEnabled;
    private boolean tracking;
    private float downX;
    private float downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFullScreenDisabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        swipeBackEnabled = isSupportSwipeBack() && isSwipeBackEnabled() && isSwipeBackEnabled2();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // after the content is set, so a page's own status bar wins over the default one
        initStatusBar();
    }

    /**
     * 全屏是否关闭，默认关闭
     */
    protected boolean isFullScreenDisabled() {
        return true;
    }

    /**
     * 是否使用页面自定义的状态栏颜色 {@link #getCustomStatusBarColor()}
     */
    protected boolean useCustomStatusBar() {
        return false;
    }

    /**
     * 自定义状态栏颜色，-1 表示不设置
     */
    protected int getCustomStatusBarColor() {
        return -1;
    }

    protected void initStatusBar() {
        if (useCustomStatusBar()) {
            int color = getCustomStatusBarColor();
            if (color != -1) {
                getWindow().setStatusBarColor(color);
            }
        }
    }

    /**
     * 是否支持滑动返回，默认读取 intent 中的 isSupportSwipeBack（默认 true）
     */
    protected boolean isSupportSwipeBack() {
        Intent intent = getIntent();
        return intent == null || intent.getBooleanExtra(KEY_SUPPORT_SWIPE_BACK, true);
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected boolean isSwipeBackEnabled2() {
        return true;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnabled = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            trackSwipe(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    int width = getWindow().getDecorView().getWidth();
                    if (width > 0 && dx > width / 3f && dx > dy * 2) {
                        finish();
                    }
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                tracking = false;
                break;
            default:
                break;
        }
    }
}
