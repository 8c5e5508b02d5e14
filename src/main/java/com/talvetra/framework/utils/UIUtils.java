package com.talvetra.framework.utils;

import android.content.Context;

/**
 * 界面尺寸与颜色
 */
public class UIUtils {

    public static int getColor(int colorRes) {
        return DisplayUtils.getColor(colorRes);
    }

    public static int getPixels(float dp) {
        return DisplayUtils.dpToPxFloat(dp);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    public static int dpToPx(float dp) {
        return DisplayUtils.dpToPxFloat(dp);
    }

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth();
    }
}
