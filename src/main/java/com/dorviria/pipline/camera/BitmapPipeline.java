/*
 * Serves a still bitmap as an image source that redraws on a timer. setImage and setImagePath hand
 * a bitmap to setBitmap, which sets a render size 640 pixels high with the bitmap's aspect ratio
 * and builds one texture-coordinate quad per rotation. handleSizeChange crops the current quad to
 * the output size into adjustedTexCoords, which passShaderValues feeds to the shader. start
 * launches RefreshThread, which calls the listener's notifyFrame at the fps rate, and each
 * onDrawFrame uploads processedBitmap again. stop ends the thread; destroy also deletes the
 * texture and recycles processedBitmap, while originalBitmap lets initWithGLContext make a new
 * one.
 */
package com.dorviria.pipline.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.dorviria.pipline.MomoInterface.Source.ImageSource;
import com.dorviria.pipline.Output;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Pipeline for providing bitmap texture
 */

public class BitmapPipeline extends project.android.imageprocessing.i.h_2 implements ImageSource {

    Output listener;
    /**
     * Cropped copy of textureVertices[curRotation], built only in handleSizeChange and read by
     * passShaderValues, so a size change must happen before the first draw.
     */
    private FloatBuffer adjustedTexCoords = null;
    private float scaleY = 1;
    private float scaleX = 1;

    /**
     * Frames per second for RefreshThread, written by setSourceId; the default of 1 gives one
     * notifyFrame call per second.
     */
    int fps = 1;
    private int imageWidth;
    private int imageHeight;
    private Context context;
    private RefreshThread refreshThread;

    /**
     * Render size derived from the bitmap, with the height fixed at 640 and the width keeping the
     * aspect ratio; handleSizeChange crops against these two values.
     */
    private float scaledWidth;
    private float targetHeight;
    /**
     * Bitmap uploaded on every draw; setBitmap stores the caller's own bitmap here, and destroy
     * recycles it.
     */
    private Bitmap processedBitmap;
    /**
     * Separate mutable ARGB_8888 copy, so initWithGLContext can build a new working bitmap after
     * destroy has recycled the old one.
     */
    private Bitmap originalBitmap;

    public BitmapPipeline(Context c) {
        this.context=c;
    }

    private void setBitmap(Bitmap bitmap){
        // A null bitmap, as from a failed decode, returns early and keeps the previous image and
        // sizes.
        if (bitmap == null) {
            return;
        }
        originalBitmap=bitmap.copy(Bitmap.Config.ARGB_8888, true);
        processedBitmap= bitmap;
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        targetHeight = 640;
        // Example: a 1080x1920 bitmap gives 1920 / 640 = 3.0 and a width of 1080 / 3.0 = 360, so
        // the render size is 360x640.
        scaledWidth = bitmap.getWidth() / (bitmap.getHeight() / targetHeight);

        setRenderSize((int) scaledWidth, (int) targetHeight);
        // Each 32-byte buffer holds four s,t pairs for the quad, one buffer per rotation, selected
        // by curRotation.
        textureVertices = new FloatBuffer[4];
        textureVertices[0] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureVertices[0].put(new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f}).position(0);
        textureVertices[1] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureVertices[1].put(new float[]{1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f}).position(0);
        textureVertices[2] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureVertices[2].put(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f}).position(0);
        textureVertices[3] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureVertices[3].put(new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f}).position(0);
    }

    @Override
    public void setImagePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding without density scaling keeps the file's pixel size.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path,options);
        setBitmap(bitmap);
    }

    @Override
    public void setSourceId(int id) {
        fps = id;
    }

    @Override
    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public int getImageWidth() {
        return imageWidth;
    }

    @Override
    public void destroy() {
        // The refresh thread is stopped first so no more notifyFrame calls arrive while GL objects
        // are released.
        stop();
        super.destroy();
        if (texture_in != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture_in}, 0);
        }
        if (processedBitmap != null && !processedBitmap.isRecycled()) {
            processedBitmap.recycle();
            processedBitmap = null;
        }
    }

    @Override
    public void setOutput(Output output) {
        this.listener = output;
    }

    @Override
    protected void handleSizeChange() {
        super.handleSizeChange();
        // Reads the unadjusted quad each time, so repeated size changes do not add up their
        // offsets.
        float[] texVertices = new float[8];
        textureVertices[curRotation].position(0);
        textureVertices[curRotation].get(texVertices);

        scaleX = getWidth() * 1.0f / (scaledWidth);
        scaleY = getHeight() * 1.0f / (targetHeight);

        // Each edge moves inward by half the unused share. Example: scaledWidth 360 and a width of
        // 180 give scaleX 0.5 and goalX 0.25, so s values 0 and 1 become 0.25 and 0.75, sampling
        // the centre half; a scale above 1 gives a negative goal and pushes coordinates past 0..1.
        float goalX = (1.0f - scaleX) / 2;
        float goalY = (1.0f - scaleY) / 2;

        adjustedTexCoords = ByteBuffer.allocateDirect(32).
                order(ByteOrder.nativeOrder()).asFloatBuffer();

        // For rotations 1 and 3 the texture axes are swapped against the output, so goalY shifts s
        // and goalX shifts t.
        if (curRotation % 2 == 0) {
            for (int l = 0; l < 4; ++l) {
                // Values below 0.5 lie on the low edge and move up; the others lie on the high
                // edge and move down.
                if (texVertices[l * 2] < 0.5) {
                    texVertices[l * 2] += goalX;
                } else {
                    texVertices[l * 2] -= goalX;
                }
                if (texVertices[l * 2+1] < 0.5) {
                    texVertices[l * 2 + 1] += goalY;
                } else {
                    texVertices[l * 2 + 1] -= goalY;
                }
            }
        } else {
            for (int l = 0; l < 4; ++l) {
                if (texVertices[l * 2] < 0.5) {
                    texVertices[l * 2] += goalY;
                } else {
                    texVertices[l * 2] -= goalY;
                }
                if (texVertices[l * 2+1] < 0.5) {
                    texVertices[l * 2 + 1] += goalX;
                } else {
                    texVertices[l * 2 + 1] -= goalX;
                }
            }
        }
        adjustedTexCoords.position(0);
        adjustedTexCoords.put(texVertices);
        adjustedTexCoords.position(0);
    }

    @Override
    public void initWithGLContext() {
        super.initWithGLContext();
        // After a context re-creation the working bitmap is replaced by a fresh copy of the
        // original.
        if (originalBitmap != null) {
            processedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

    }


    @Override
    public void loadTexture(final Bitmap bitmap) {
        // Render size is recomputed from each uploaded bitmap with the same 640-high rule as
        // setBitmap.
        super.loadTexture(bitmap);
        targetHeight = 640;
        scaledWidth = bitmap.getWidth() / (bitmap.getHeight() / targetHeight);
        setRenderSize((int) scaledWidth, (int) targetHeight);
    }

    @Override
    protected void passShaderValues() {
        // The attribute pointers from super are set again so texCoordHandle reads the cropped
        // coordinates; a stride of 8 bytes is two floats per vertex.
        super.passShaderValues();
        renderVertices.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, renderVertices);

        GLES20.glEnableVertexAttribArray(positionHandle);

        adjustedTexCoords.position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, adjustedTexCoords);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
        GLES20.glUniform1i(textureHandle, 0);
    }

    @Override
    public void onDrawFrame() {
        long t = System.currentTimeMillis();
        long startTime=System.currentTimeMillis();
        setOESMode(false);
        // A null or recycled bitmap, as after destroy, skips the upload.
        if (processedBitmap != null && !processedBitmap.isRecycled()) {
            loadTexture(processedBitmap);
        }
        super.onDrawFrame();
    }

    @Override
    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        if (texture_in != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture_in}, 0);
        }
    }

    @Override
    public void setImage(final Bitmap bitmap) {
        setBitmap(bitmap);
    }

    @Override
    public void setImage(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId,options);

        setBitmap(bitmap);
    }

    @Override
    public project.android.imageprocessing.l.a_2 getOutputSurface() {
        return this;
    }

    @Override
    public void start() {
        setOESMode(false);
        // The thread is created once; calling start while it runs only sends another notification.
        if (refreshThread == null) {
            refreshThread = new RefreshThread();
            refreshThread.start();
        }
        // The immediate notification asks for a first frame without waiting a full interval.
        if (listener != null) {
            listener.notifyFrame(null);
        }
    }

    @Override
    public void stop() {
        if (refreshThread != null) {
            refreshThread.shutdown();
            refreshThread = null;
        }
    }

    private class RefreshThread extends Thread {
        private boolean stopped = false;
        private boolean paused = false;

        public void pause() {
            paused = paused;
        }

        public void resumeRefresh() {
            paused = false;
        }

        public void shutdown() {
            // stopped is set before join, so run leaves its loop after the current sleep; join
            // waits at most 2000 ms, and if waiting throws, the thread is interrupted instead.
            stopped = true;
            try {
                join(2000);
            } catch (Exception e) {
                interrupt();
            }
        }

        @Override
        public void run() {
            while (!Thread.interrupted() && !stopped) {
                try {
                    // A paused thread still sleeps every interval and only skips the notification.
                    // Example: fps 30 gives 1000 / 30 = 33 ms between calls.
                    if (listener != null && !paused) {
                        listener.notifyFrame(null);
                    }
                    // fps is set through setSourceId. A value below 1 is treated as 1 here,
                    // and a value above 1000 gives a sleep of 0 ms.
                    Thread.sleep(1000 / Math.max(fps, 1));
                } catch (InterruptedException e) {
                    // An interrupt during sleep clears the interrupt status, so the loop keeps
                    // going until stopped is set.
                    e.printStackTrace();
                }
            }
        }
    }
}
