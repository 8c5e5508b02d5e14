package com.talvetra.framework.utils;

import android.content.Context;

/**
 * 界面尺寸与颜色
 */
public class UiUtils {

    public static int getColor(int colorRes) {
        return DisplayUtils.getColor(colorRes);
    }

    public static int getPixels(float dp) {
        return DisplayUtils.dpToPxFloat(dp);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
