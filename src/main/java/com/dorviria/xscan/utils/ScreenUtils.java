/*
 * Static helpers for screen and view metrics: resource lookups, dp and pixel conversion, screen
 * and action bar heights, list scroll estimates, view screen bounds, and soft keyboard and
 * fullscreen control. Most methods read from the given Context's resources. getInputMethodManager,
 * hideSoftInput and getRealScreenHeight obtain system services from the application context in
 * MAppContext.
 */
package com.dorviria.xscan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.dorviria.xscan.app.MAppContext;
import com.dorviria.xscan.utils.keepflag.KeepPublicInterface;

import java.lang.reflect.Method;

/**
 * Class containing some static utility methods
 */
public class ScreenUtils implements KeepPublicInterface {

    public static Float cachedWidth;
    public static Float cachedHeight;

    private static int UNSET_VALUE = -404;

    public static int getColor2(Context context, int resId) {

        return getResources(context).getColor(resId);
    }

    public static int getDimensionPixelSize2(Context context, int id) {

        return getResources(context).getDimensionPixelSize(id);
    }

    public static int pxToDp(Context context, float pxValue) {
        // Rounds to the nearest dp by adding 0.5 before truncating, e.g. 301 px at density 2.0
        // gives 150.5 + 0.5 = 151; negative input returns 0.
        if (pxValue >= 0) {
            return (int) (pxValue / getDisplayMetrics2(context).density + 0.5f);
        }
        return 0;
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return getResources(context).getDisplayMetrics();
    }

    public static InputMethodManager getInputMethodManager() {
        return (InputMethodManager) MAppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static int dpToPx(Context context, float dp) {
        // Without a context the value is multiplied by a fixed 2.5 instead of the real density, so
        // 16 dp becomes 40 px.
        if (context == null) {
            return (int) (dp * 2.5);
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics2(context)));
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager)
                MAppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int realHeight = 0;
        try {
            // getRealMetrics is called through reflection and reports the full display size. When
            // the call fails or gives no positive height, the fallback getScreenHeight returns the
            // height from the context's display metrics.
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            realHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight > 0 ? realHeight : getScreenHeight(context);
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    /**
     * 获取屏幕高度
     *
     * @param cxt 上下文
     * @return 屏幕高度像素
     */
    public static int getScreenHeight(Context cxt) {
        return getDisplayMetrics2(cxt).heightPixels;
    }

    public static int getListScrollY(AbsListView listView, int headerHeight) {
        int scrollY = 0;
        View firstView = listView.getChildAt(0);
        if (firstView != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int top = firstView.getTop();
            int headerOffset = 0;
            if (firstVisiblePosition >= 1) {//第一个完整的item开始
                headerOffset = headerHeight;
            }
            // Estimates the offset by assuming every row above has the first visible child's
            // height, plus the header once that row is scrolled past. With position 3, top -20,
            // row height 100 and header 60, it gives 20 + 300 + 60 = 380.
            scrollY = -top + firstVisiblePosition * firstView.getHeight() + headerOffset;
        }
        return scrollY;
    }

    public static String getString(Context cxt, int resID) {
        return cxt.getString(resID);
    }

    public static int getActionBarHeight(Context cxt) {
        int result = 0;
        TypedValue tv = new TypedValue();
        if (cxt.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            result = TypedValue.complexToDimensionPixelSize(tv.data, cxt.getResources().getDisplayMetrics());
        }
        // When the theme has no positive action bar size, 52 dp is used, e.g. density 2.0 gives
        // 104 px.
        if (result <= 0) {
            // 获取不到时使用默认的52dp
            result = (int) (52.0f * cxt.getResources().getDisplayMetrics().density + 0.5f);
        }
        return result;
    }


    // 获得view在屏幕中的位置
    public static RectF getViewRectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Uses the measured size, so before the view is measured the rect has zero width and
        // height at its screen position.
        return new RectF(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) MAppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Nothing happens when no view in the activity has focus, since the window token comes
        // from the focused view.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //设置全屏
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Only the FLAG_FULLSCREEN bit is set or cleared; other window flags are kept.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
        }
    }
}
