package com.pelrotia.matchmaker.util;

import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * dp conversion and small view shaping helpers.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** Rounds the view's corners by radius pixels. */
    public static void setCornerRadius(View view, float radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static void applyRadius(View view, float radius) {
        setCornerRadius(view, radius);
    }

    /** Grows the touch area of the view by extra pixels on each side. */
    public static void expandTouchArea(View view, int extra) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        View parent = (View) view.getParent();
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.inset(-extra, -extra);
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }

    public static class ScreenUtil {
        public static int dpToPx(float dp) {
            return dp2px(dp);
        }

        public static int px2dp(android.content.Context context, float px) {
            return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
