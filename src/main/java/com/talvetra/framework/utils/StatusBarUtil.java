package com.talvetra.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

/**
 * 状态栏颜色、透明与高度
 */
public class StatusBarUtil {

    /**
     * 是否支持透明状态栏（5.0及以上）
     */
    public static boolean isTranslucentSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        return dimenOfSystem(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimenOfSystem(context, "navigation_bar_height");
    }

    /**
     * 设置状态栏颜色
     *
     * @param alpha 叠加的黑色透明度 0~255
     */
    public static void setColor(Activity activity, @ColorInt int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        setStatusBarColor(activity, color, 0);
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int color, int alpha) {
        if (activity == null || !isTranslucentSupported()) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(blendAlpha(color, alpha));
    }

    /**
     * 状态栏全透明，内容延伸到状态栏下
     */
    public static void setTransparent(Window window) {
        if (window == null || !isTranslucentSupported()) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 沉浸式窗口（用于对话框）
     */
    public static void setImmersiveWindow(Window window) {
        setTransparent(window);
    }

    private static int blendAlpha(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }

    private static int dimenOfSystem(Context context, String name) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
