/*
 * Renders each camera frame through a FilterRenderer into the root EGL target, then redraws it
 * into an optional primary output surface and an optional overlay surface. setSurface and
 * setOverlay only record new surfaces and dirty flags under cameraLock; renderFrame, under the
 * same lock, calls applyPendingChanges to rebuild the GL targets before drawing. A paused flag
 * guarded by pauseLock stops frames from going to the primary target. After drawing, the filter's
 * output texture and the rotation-adjusted video size are handed to an optional render callback.
 */
package com.talvetra.moment;

import com.core.glcore.config.CameraConfig;
import com.core.glcore.config.GlSize;
import com.core.glcore.egl.GlRenderTarget;
import com.core.glcore.util.CameraUtil;
import com.talvetra.moment.media.FrameOutput.RenderCallback;
import com.talvetra.moment.render.FilterRenderer;

public class MomentPipeline extends VideoClient {
    private RenderCallback renderCallback;
    private FilterRenderer filterRenderer;
    /**
     * Set by setSurface and cleared only once applyPendingChanges has built a render target for
     * the new surface.
     */
    private boolean surfaceDirty = false;
    /**
     * Guarded by pauseLock; while true, renderFrame skips the primary target and presents through
     * the root target instead.
     */
    private boolean paused = false;
    private Object pauseLock = new Object();
    private final int maxTextures = 4;

    /**
     * Written under cameraLock by setOverlay and consumed by applyPendingChanges; a null
     * pendingOverlay only tears the overlay target down.
     */
    private boolean overlayDirty = false;
    private GlRenderTarget overlayTarget = null;
    private Object pendingOverlay = null;

    public MomentPipeline(CameraConfig config) {
        super(config);
    }

    // Recreates the render targets whose surfaces were replaced since the last frame.
    private void applyPendingChanges() {
        if (surfaceDirty) {
            if (primaryEgl != null) {
                primaryEgl.release();
                primaryEgl = null;
            }
            // If the root context or the surface is missing, surfaceDirty stays true, so the
            // rebuild is retried on every later frame; on success the pause is cleared and the
            // render size is recomputed for the new target.
            if (rootEgl != null && outputSurface != null) {
                primaryEgl = new GlRenderTarget();
                primaryEgl.create(rootEgl.eglContext, outputSurface);
                surfaceDirty = false;
                paused = false;
                updateAspectRatio();
            }
        }
        if (overlayDirty) {
            if (overlayTarget != null) {
                overlayTarget.release();
                overlayTarget = null;
            }
            if (pendingOverlay != null) {
                overlayTarget = new GlRenderTarget();
                overlayTarget.create(rootEgl.eglContext, pendingOverlay);
            }
            overlayDirty = false;
        }
    }

    public void saveCapturedBitmap() {
        // Drops the surface reference without marking it dirty, then pauses, so frames stop going
        // to the primary target until a rebuild from setSurface or releaseEgl clears the pause.
        outputSurface = null;
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void setRenderCallback(RenderCallback callback) {
        renderCallback = callback;
    }

    public void setSurface(Object surface) {
        // Only records the surface; the GL target is built later on the render thread in
        // applyPendingChanges, which runs under this same lock.
        synchronized (cameraLock) {
            outputSurface = surface;
            surfaceDirty = true;
        }
    }

    public void setOverlay(Object surface) {
        synchronized (cameraLock) {
            overlayDirty = true;
            pendingOverlay = surface;
        }
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public GlSize updateAspectRatio() {
        synchronized (cameraLock) {
            GlSize captureSize = new GlSize(config.videoWidth, config.videoHeight);
            // Fits the capture size, rotated by the camera orientation, into the target size; the
            // result becomes the render size and is passed to the renderer along with the camera's
            // facing and rotation.
            GlSize size = CameraUtil.rescalAspectRatio(
                    captureSize,
                    camera.getCameraRotation(),
                    new GlSize(config.targetWidth, config.targetHeight),
                    false);
            config.renderWidth = size.getWidth();
            config.renderHeight = size.getHeight();
            renderer.updateRenderSize(size, camera.getCameraFacing(), camera.getCameraRotation());
            return size;
        }
    }

    @Override
    public void setupConfig(CameraConfig config) {
        super.setupConfig(config);
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        // Any earlier renderer is released before being replaced, and the same instance is kept in
        // both fields so the filter-specific output texture stays reachable.
        renderer = filterRenderer = new FilterRenderer(config);
    }

    @Override
    protected void renderFrame() {
        if (consumeSkipFrame()) {
            return;
        }
        synchronized (cameraLock) {
            applyPendingChanges();
            long start = System.currentTimeMillis();
            synchronized (pauseLock) {
                if (rootEgl != null) {
                    rootEgl.makeCurrent();
                    renderer.drawFrame(0);
                    // With no primary target, or while paused, the root target presents the frame
                    // itself; otherwise the frame is redrawn into the primary target and only that
                    // swap shows it.
                    if (primaryEgl == null || paused) {
                        rootEgl.swapBuffers();
                    }
                }
                if (primaryEgl != null && !paused) {
                    primaryEgl.makeCurrent();
                    renderer.drawToCurrent();
                    primaryEgl.swapBuffers();
                }
                // step1 is the time spent drawing root and primary, step2 the time spent drawing
                // the overlay; both are passed to updateStats.
                long step1 = System.currentTimeMillis() - start;
                if (overlayTarget != null) {
                    overlayTarget.makeCurrent();
                    renderer.drawToCurrent();
                    overlayTarget.swapBuffers();
                }
                long step2 = System.currentTimeMillis() - start - step1;
                updateStats(step1, step2);
            }
        }
        if (renderCallback != null) {
            int width, height;
            int tex = filterRenderer.getOutputTexture();
            // Sideways rotations swap the dimensions: with a 1280x720 video and rotation 90, the
            // callback receives width 720 and height 1280. The callback runs outside both locks.
            if (config.rotation == 90 || config.rotation == 270) {
                width = config.videoHeight;
                height = config.videoWidth;
            } else {
                width = config.videoWidth;
                height = config.videoHeight;
            }
            renderCallback.onFrameRendered(tex, rootEgl.eglContext, width, height);
        }
    }

    public void detachFilter() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    /**
     * Like detachFilter, this only toggles the pause flag under pauseLock; clearing it resumes
     * drawing to the primary target on the next frame.
     */
    public void releaseEgl() {
        synchronized (pauseLock) {
            paused = false;
        }
    }
}
