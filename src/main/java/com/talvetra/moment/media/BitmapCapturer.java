/*
 * Reads a rectangle of the current GL framebuffer back as a flipped and rotated Bitmap. The result
 * goes to the bitmap callback if one is set; otherwise it is saved to a path on a background task
 * and the outcome is reported through the result callback. Capture has two phases: requestCapture
 * arms a flag, and the next takeScreenshot call performs the read and disarms it. That call must
 * run on the thread holding the GL context, and calls made while unarmed do nothing.
 */
package com.talvetra.moment.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.core.glcore.util.BitmapPrivateProtocolUtil;
import com.talvetra.moment.listener.VideoListeners;

import java.nio.IntBuffer;

public class BitmapCapturer {
    private VideoListeners.ErrorCallback resultCallback;
    private VideoListeners.BitmapCallback bitmapCallback;
    private boolean captureRequested = false;
    public volatile boolean inProgress = false;
    private volatile boolean cancelRequested = false;

    /**
     * Returns null for a zero or negative size. glReadPixels returns rows bottom-up, so the y
     * scale of -1 flips the image upright before it is rotated; for example, rotateDegree 90 turns
     * a 640x480 read into a 480x640 bitmap.
     */
    private Bitmap captureBitmap(int x, int y, int width, int height, int rotateDegree) {

        if (height <= 0 || width <= 0)
            return null;

        // Capacity is one int per pixel, which matches the four RGBA bytes read for each pixel.
        IntBuffer ib = IntBuffer.allocate(width * height);
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ib);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ib);

        Matrix camera2dMatrix = new Matrix();

        camera2dMatrix.postScale(1, -1);
        camera2dMatrix.postRotate(rotateDegree);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, camera2dMatrix, true);
        return bitmap;
    }

    /**
     * Synchronized with the setters, so the result callback cannot be swapped while a result is
     * being reported; it reports 0 on success or -1 with the exception.
     */
    private synchronized void saveBitmap(Bitmap bitmap, String path) {
        try {
            BitmapPrivateProtocolUtil.saveBitmap(path, bitmap);
            if (resultCallback != null)
                resultCallback.onResult(0, null);
        } catch (Exception e) {
            if (resultCallback != null)
                resultCallback.onResult(-1, e);
        }
    }

    public synchronized void setBitmapCallback(VideoListeners.BitmapCallback callback) {
        bitmapCallback = callback;
    }

    public synchronized void setResultCallback(VideoListeners.ErrorCallback callback) {
        resultCallback = callback;
    }

    /**
     * inProgress is set before the read and is cleared here only on cancel or on an exception.
     */
    public synchronized void takeScreenshot(final String path, final int rotateDegree, int x, int y, int width, int height) {
        if (captureRequested) {
            try {
                inProgress = true;
                final Bitmap bitmap = captureBitmap(x, y, width, height, rotateDegree);
                if (cancelRequested)
                    inProgress = false;
                if (bitmapCallback != null) {
                    bitmapCallback.onBitmapAvailable(bitmap, null);
                } else {
                    // Saving runs through the task executor instead of on the calling thread, so
                    // file encoding does not block the GL thread.
                    common.utils.thread.task.TaskExecutor.execute(2, new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(bitmap, path);
                        }
                    });
                }
            } catch (Exception e) {
                inProgress = false;
                if (resultCallback != null)
                    resultCallback.onResult(-1, e);
            }
            // Disarmed even after a failure, so each request yields at most one capture attempt.
            captureRequested = false;
        }

    }

    /**
     * Not synchronized; the flags it sets are read by the next takeScreenshot call.
     */
    public void requestCapture(boolean cancel) {
        captureRequested = true;
        cancelRequested = cancel;
    }

    public boolean isCapturing() {
        return inProgress;
    }


}
