/*
 * Static drawing helpers that stand in for canvas features missing on older Android versions. One
 * draws a rounded rectangle with a paint; the other reports whether clipPath can be used on a
 * given canvas.
 */
package com.talvetra.momo.android.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;

public class RoundRectDrawer {

    public static void drawRoundRect(Canvas canvas, Paint paint, RectF fillRectF, float radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(fillRectF, radius, radius, paint);
        } else {
            // Before API 21 the outline is built by hand. Each straight edge stops one radius
            // short of a corner, and a quadratic curve with the rectangle corner as control point
            // turns it, approximating a circular arc.
            Path tempPath = new Path();
            // Top line, left -> right
            tempPath.moveTo(fillRectF.left + radius, fillRectF.top);
            tempPath.lineTo(fillRectF.right - radius, fillRectF.top);
            tempPath.quadTo(fillRectF.right, fillRectF.top, fillRectF.right, fillRectF.top + radius);
            // Right line, top -> bottom
            tempPath.lineTo(fillRectF.right, fillRectF.bottom - radius);
            tempPath.quadTo(fillRectF.right, fillRectF.bottom, fillRectF.right - radius, fillRectF.bottom);
            // Bottom line, right -> left
            tempPath.lineTo(fillRectF.left + radius, fillRectF.bottom);
            tempPath.quadTo(fillRectF.left, fillRectF.bottom, fillRectF.left, fillRectF.bottom - radius);
            // Left line, bottom -> top
            tempPath.lineTo(fillRectF.left, fillRectF.top + radius);
            tempPath.quadTo(fillRectF.left, fillRectF.top, fillRectF.left + radius, fillRectF.top);
            canvas.drawPath(tempPath, paint);
        }
    }

    public static boolean supportsClipPath(Canvas canvas) {
        // Software canvases always support clipPath; hardware-accelerated ones support it only
        // from API 18.
        if (!canvas.isHardwareAccelerated() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        } else {
            return false;
        }
    }
}
