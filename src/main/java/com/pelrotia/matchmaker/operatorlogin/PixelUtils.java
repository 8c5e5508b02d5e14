package com.pelrotia.matchmaker.operatorlogin;

import android.content.Context;

/**
 * dp to pixels.
 */
public class PixelUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
