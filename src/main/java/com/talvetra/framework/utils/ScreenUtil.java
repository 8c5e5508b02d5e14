package com.talvetra.framework.utils;

import android.app.Activity;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtil {

    public static int dpToPx(float dp) {
        return DisplayUtils.dpToPxFloat(dp);
    }

    public static int dip2px(float dp) {
        return DisplayUtils.dpToPxFloat(dp);
    }

    public static int dp2px(float dp) {
        return DisplayUtils.dpToPxFloat(dp);
    }

    public static float getDensity() {
        return DisplayUtils.getDensity();
    }

    public static int getDimension(int dimenRes) {
        return DisplayUtils.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DisplayUtils.getScreenHeight();
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            DisplayUtils.hideKeyboard(activity);
        }
    }
}
