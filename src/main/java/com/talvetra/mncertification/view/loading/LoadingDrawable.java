/*
 * A Drawable shell around a LoadingRenderer: it passes size, alpha, colour filter, bounds and
 * start/stop calls to the renderer, and the renderer's redraw requests come back through a private
 * Callback that invalidates this drawable.
 */
package com.talvetra.mncertification.view.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoadingDrawable extends Drawable implements Animatable {

    private final LoadingRenderer renderer;
    /**
     * Each renderer request is redirected to this drawable's own invalidateSelf, scheduleSelf or
     * unscheduleSelf, so redraws reach whatever view hosts the drawable; the who argument is
     * ignored.
     */
    private final Callback callback = new Callback() {
        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            unscheduleSelf(what);
        }
    };

    public LoadingDrawable(LoadingRenderer loadingRenderer) {
        renderer = loadingRenderer;
        // The callback must be set before the renderer animates, because every animation frame
        // calls callback.invalidateDrawable.
        renderer.setCallback(callback);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        // Empty bounds, such as before layout, skip drawing entirely.
        if (!getBounds().isEmpty()) {
            renderer.drawFrame(canvas);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // Renderer sizes are pixel floats and are truncated here; for example, 56dp at 3x density
        // gives 168.
        return (int) renderer.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) renderer.width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return renderer.isRunning();
    }


    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // The renderer keeps its own copy of the bounds and draws into that copy.
        renderer.updateBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        renderer.applyAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        renderer.applyColorFilter(colorFilter);
    }

    @Override
    public void start() {
        renderer.startAnimation();
    }

    @Override
    public void stop() {
        renderer.stopAnimation();
    }
}
