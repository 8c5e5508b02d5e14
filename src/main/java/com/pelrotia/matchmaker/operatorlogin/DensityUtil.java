/*
 * Converts dp to pixels using the display density, rounding half up; for example, 10dp at density
 * 2.75 gives (int)(27.5 + 0.5) = 28, and an exception returns the dp value truncated.
 */
package com.pelrotia.matchmaker.operatorlogin;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, float dpValue){
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e){
            return (int) dpValue;
        }
    }
}
