/*
 * Converts dp to whole pixels with the display metrics from DisplayUtils.getResources, rounding to
 * nearest, and clips a view to a rounded rectangle through a ViewOutlineProvider (API 21 and up).
 */
package com.pelrotia.matchmaker.util;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Outline;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.talvetra.framework.utils.DisplayUtils;

public class ViewOutlineUtils {

    /**
     * At density 2.0, for example, 1.5 dp gives 3 px and 1.3 dp gives 3 (2.6 rounded).
     */
    public static int dpToPx(float dp) {
        Resources resources = DisplayUtils.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clipRoundCorners(View view, final int radius) {
        // A null view or a non-positive radius returns without touching the view's outline or
        // clipping.
        if (view == null) {
            return;
        }
        if (radius <= 0) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static int dp2Px(float dp) {
        return dpToPx(dp);
    }
}
