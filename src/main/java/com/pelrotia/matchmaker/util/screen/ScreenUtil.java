package com.pelrotia.matchmaker.util.screen;

import android.content.Context;

/**
 * dp to pixels.
 */
public class ScreenUtil {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
