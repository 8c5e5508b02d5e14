/*
 * Paints an overlay onto a Canvas inside an offscreen layer, then erases part of it along a shape
 * given to setPath. The result is a hole or cut-out in the overlay. setPath must be called before
 * draw, or the shape is empty. draw saves a full-canvas layer, lets the OverlayDrawer paint into
 * it, applies holePaint along clipPath and restores the layer. The static hasSurfaceView check
 * looks for SurfaceView children near the top of a view tree.
 */
package com.talvetra.momo.android.view.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HoleDrawer {
    /**
     * Shape erased from the overlay; on Android P and later, setPath gives it an inverse fill.
     */
    @NonNull
    private final Path clipPath = new Path();
    /**
     * Copy of the same shape with its normal fill, cleared directly on the canvas in debug mode.
     */
    @NonNull
    private final Path outlinePath = new Path();

    /**
     * Erases along clipPath, using CLEAR on P and later and DST_IN on earlier versions, where
     * clipPath keeps its normal fill.
     */
    @NonNull
    private final Paint holePaint;
    @NonNull
    private final Paint clearPaint;

    public HoleDrawer() {
        holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        holePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }else{
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * 判断这个 View 是否包含 SurfaceView
     */
    public static boolean hasSurfaceView(@NonNull ViewGroup view) {
        return hasSurfaceViewDeep(view, true);
    }

    /**
     * Checks direct children first. It then descends only when the group has exactly one child
     * that is itself a ViewGroup, and only one level, because the recursive call passes greedy
     * false. Example: a FrameLayout whose only child is a LinearLayout holding a SurfaceView
     * returns true; a SurfaceView one level deeper returns false.
     */
    private static boolean hasSurfaceViewDeep(@NonNull ViewGroup view, boolean greedy) {
        final int childCount = view.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            if(child instanceof SurfaceView) {
                return true;
            }
        }

        if(childCount == 1 && greedy) {
            View firstChild = view.getChildAt(0);
            if(firstChild instanceof ViewGroup) {
                return hasSurfaceViewDeep((ViewGroup) firstChild, false);
            }
        }

        return false;
    }

    /**
     * 抠去对应的区域
     */
    public void draw(@NonNull Canvas canvas, @Nullable OverlayDrawer config, boolean debug) {
        final int count;
        if(debug) {
            // Debug mode clears the outline on the underlying canvas before the layer exists, so
            // that area is cleared on the canvas itself and not only in the layer.
            canvas.drawPath(outlinePath, clearPaint);
            // The layer isolates the overlay so that holePaint's transfer mode affects only
            // overlay pixels; restoreToCount composites the layer back onto the canvas.
            count = canvas.saveLayer(0f, 0f, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        }else{
            count = canvas.saveLayer(0f, 0f, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        }

        if(config != null) {
            config.drawOverlay(canvas);
        }

        canvas.drawPath(clipPath, holePaint);
        canvas.restoreToCount(count);
    }

    public void setPath(@NonNull Path source) {
        // Path.set copies the contents, so later changes to source do not alter the hole.
        clipPath.set(source);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }
        outlinePath.set(source);
    }

    public interface OverlayDrawer {
        void drawOverlay(Canvas canvas);
    }
}
