/*
 * Turns a Bitmap into a cartoon-styled Bitmap by detecting a face and rendering it through a
 * LightningEngineFilter on an offscreen GL target. The constructor starts a dedicated
 * HandlerThread and posts init, so the GL target, filter and bitmap input are created and drawn on
 * that thread. handle and release post messages instead of doing the work on the caller's thread.
 * prepareCvModel must be called first: it creates the face detector and loads both the cartoon and
 * face models, reporting through ModelReadyCallback. A handled bitmap goes to the detector, is
 * rendered, is read back from the filter's framebuffer and is passed to the
 * OperatorFinishListener, which gets null when no face is found.
 */
package com.mm.mediasdk.utils.cartoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.Keep;

import com.core.glcore.render.GlRenderTarget;
import com.core.glcore.cv.FrameResult;
import com.galravan.mdlog.MDLog;
import com.talvetra.cvcenter.listener.CvListener;
import com.talvetra.resdownloader.config.ResourceManager;
import com.dorviria.mcamera.mask.LightningEngineFilter;
import com.dorviria.mcamera.mask.cartoon.CartoonProcess;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Map;

import project.android.imageprocessing.l.b_2;

/**
 * 输入Bitmap
 */
@Keep
public class BmpCartoonOperator {

    /**
     * Marks int parameters meant to hold one of the CARTOON_TYPE_ constants.
     */
    public @interface CartoonType {
    }

    /**
     * Message codes for the handler thread; they only need to differ from each other.
     */
    private static final int WHAT_RELEASE = 440;
    private static final int WHAT_INIT = 441;
    private static final int WHAT_HANDLE = 442;

    /**
     * Style ids accepted by prepareCvModel; each maps to a resource name and a detect type further
     * down.
     */
    @Keep
    public static final int CARTOON_TYPE_MEIMAN = 2;
    @Keep
    public static final int CARTOON_TYPE_SHORT = 0;
    @Keep
    public static final int CARTOON_TYPE_WARTERCOLOR = 3;
    @Keep
    public static final int CARTOON_TYPE_LONG = 1;


    private Handler handler;
    private Context context;
    private GlRenderTarget wrapper;

    private LightningEngineFilter lightningEngineFilter;
    private b_2 imageBitmapInput;

    /**
     * Native-order copy of the latest bitmap's pixels handed to the face detector; it is replaced
     * on every handle.
     */
    private ByteBuffer picBytes;

    private FaceDetector2 faceDetect;
    private CvResourceListener cvResourceInnerListener;
    private OperatorFinishListener onOperatorFinishListener;

    private int bmpWidth;
    private int bmpHeight;

    /**
     * Runs every posted message on the cartoon thread, so GL setup, rendering and teardown all
     * happen where the render target was made current.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INIT:
                    initInner();
                    break;
                case WHAT_RELEASE:
                    releaseInner();
                    break;
                case WHAT_HANDLE:
                    handleInner((Bitmap) msg.obj);
                    break;
                default:
            }

            return true;
        }
    };

    public BmpCartoonOperator(Context context) {
        this.context = context;
        HandlerThread handlerThread = new HandlerThread("cartoon operator", -19);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), callback);
        // Init is queued first, so a handle posted later finds the GL target and filter already
        // built.
        handler.sendEmptyMessage(WHAT_INIT);
    }

    private void getBytes(Bitmap bitmap) {
        // Sized by allocation byte count rather than by width and height, so a bitmap with a
        // larger backing store still fits. The detector later passes this capacity as the data
        // length.
        int bytes = bitmap.getAllocationByteCount();
        ByteBuffer buffer = ByteBuffer.allocate(bytes);
        buffer.order(ByteOrder.nativeOrder());

        bitmap.copyPixelsToBuffer(buffer);
        // Rewinds after the copy so the buffer reads from its start.
        buffer.position(0);

        picBytes = buffer;
    }


    /**
     * Points CartoonProcess at the style's model file and reports readiness. If the file is
     * absent, it asks CvCenter to load models for the style's detect type, checks the file again
     * in that callback, and reports false if the file is still missing.
     */
    private void getCartoonModel(int cartoonType, final CvResourceListener cvResourceListener) {
        File cartoonFile = ResourceManager.getInstance().getResourceFile(getCartoonRes(cartoonType));
        if (cartoonFile != null && cartoonFile.exists()) {
            CartoonProcess.resetPath(cartoonFile.getAbsolutePath());
            cvResourceListener.onCartoonModelReady(true);
        } else {
            com.talvetra.cvcenter.CvCenter.getInstance().loadModel(new CvListener.OnModelLoadListener() {
                @Override
                public void onModelLoad(Map<Integer, Boolean> detectTypePair) {
                    File cartoonFile = ResourceManager.getInstance().getResourceFile(getCartoonRes(cartoonType));
                    if (cartoonFile != null && cartoonFile.exists()) {
                        CartoonProcess.resetPath(cartoonFile.getAbsolutePath());
                        cvResourceListener.onCartoonModelReady(true);
                    } else {
                        MDLog.e("SDK_VIDEO_SDK", "MMCV cartoon模型加载失败");
                        cvResourceListener.onCartoonModelReady(false);
                    }
                }
            }, getDetectType(cartoonType));
        }
    }

    private void handleInner(Bitmap bitmap) {
        // The size is captured first because the render size, the detector input and the readback
        // all use it.
        bmpHeight = bitmap.getHeight();
        bmpWidth = bitmap.getWidth();
        imageBitmapInput.setImage(bitmap);
        imageBitmapInput.setRenderSize(bmpWidth, bmpHeight);
        getBytes(bitmap);
        // faceDetect is created in prepareCvModel, so that call has to come before handle.
        FrameResult result = faceDetect.detectFace(picBytes, bmpWidth, bmpHeight);
        // No face found: the listener gets null and nothing is rendered.
        if (result == null) {
            if (onOperatorFinishListener != null) {
                onOperatorFinishListener.onFinished(null);
            }
            return;
        }
        renderCartoon(result);
        renderCartoon(result);

        if (onOperatorFinishListener != null) {
            // Reads back the filter's output at the bitmap's own size with no rotation.
            onOperatorFinishListener.onFinished(snapPicture(0, bmpWidth, bmpHeight));
        }
    }

    private void initInner() {
        // Made current before the filter and input are built, so any GL work they do has a context
        // on this thread.
        wrapper = new GlRenderTarget();
        wrapper.create();
        wrapper.makeCurrent();
        lightningEngineFilter = new LightningEngineFilter(context);

        imageBitmapInput = new b_2();
        imageBitmapInput.addTarget(lightningEngineFilter);
    }

    private void releaseInner() {
        // The detector is released and cleared first. The render target is released last, after
        // the objects that drew into it.
        if (faceDetect != null) {
            faceDetect.release();
            faceDetect = null;
        }

        lightningEngineFilter.destroy();
        imageBitmapInput.destroy();
        wrapper.release();
    }


    private void renderCartoon(FrameResult frameResult) {
        // Each pass re-enables cartoon mode and re-sends the face result before drawing. glFinish
        // blocks until the GPU has completed, so the later readback sees finished pixels.
        lightningEngineFilter.setCartoonFaceEnable(true);
        lightningEngineFilter.setMMCVInfo(frameResult, 4, true);
        imageBitmapInput.onDrawFrame();
        GLES20.glFinish();
    }


    private Bitmap snapPicture(int rotate, int screenWidth, int screenHeight) {
        // Binds the filter's framebuffer so glReadPixels reads the cartoon output rather than
        // whatever was bound before.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, lightningEngineFilter.glFrameBuffer.j()[0]);
        if (screenHeight > 0 && screenWidth > 0) {
            // One int per RGBA pixel, so a 100x50 bitmap reads into 5000 ints. A zero or negative
            // size skips the readback and returns null.
            IntBuffer intBuffer = IntBuffer.allocate(screenWidth * screenHeight);

            GLES20.glReadPixels(0, 0, screenWidth, screenHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
            Bitmap bmp = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(intBuffer);

            // GL rows are bottom-up, so flip vertically before rotating
            Matrix matrix = new Matrix();
            matrix.postScale(1, -1);
            matrix.postRotate(rotate);

            // Applies the flip and rotation with filtering; with rotate 0 the result keeps the
            // same width and height.
            bmp = Bitmap.createBitmap(bmp, 0, 0, screenWidth, screenHeight, matrix, true);

            return bmp;
        }

        return null;
    }


    public void handle(final Bitmap bitmap, final OperatorFinishListener onOperatorFinishListener) {
        // The listener is stored on the field before posting, so the most recent listener receives
        // the results for every bitmap still queued.
        this.onOperatorFinishListener = onOperatorFinishListener;
        Message obtain = Message.obtain();
        obtain.obj=bitmap;
        obtain.what=WHAT_HANDLE;
        handler.sendMessage(obtain);
    }

    public void prepareCvModel(final @CartoonType int cartoonType, final ModelReadyCallback modelReadyCallback) {
        // Joins the two loaders: success is reported once both flags are true, while each failure
        // reports false at once. The flags are volatile so results arriving on different threads
        // see each other.
        cvResourceInnerListener = new CvResourceListener() {
            private volatile boolean faceReady = false;
            private volatile boolean cartoonReady = false;

            @Override
            public void onCartoonModelReady(boolean success) {
                if (!success) {
                    modelReadyCallback.onModelReady(false);
                }
                cartoonReady = success;
                notifyIfReady(modelReadyCallback);
            }

            @Override
            public void onFaceModelReady(boolean success) {
                if (!success) {
                    modelReadyCallback.onModelReady(false);
                }
                faceReady = success;
                notifyIfReady(modelReadyCallback);
            }

            private void notifyIfReady(ModelReadyCallback cvResourceListener) {
                if (faceReady && cartoonReady) {
                    cvResourceListener.onModelReady(true);
                }
            }
        };
        // The cartoon model is requested before the face model; the detector is created once and
        // reused across calls.
        getCartoonModel(cartoonType, cvResourceInnerListener);
        if (faceDetect == null) {
            faceDetect = new FaceDetector2();
        }
        faceDetect.loadModel(cvResourceInnerListener);
    }

    public void release() {
        // quitSafely still delivers messages already queued, so the release message runs before
        // the looper stops. The fields below are cleared on the caller's thread.
        handler.sendEmptyMessage(WHAT_RELEASE);
        handler.getLooper().quitSafely();
        handler = null;
        context = null;
        onOperatorFinishListener = null;
    }

    /**
     * Resource name for each style; unknown values fall back to the short model.
     */
    private String getCartoonRes(int cartoonType) {
        switch (cartoonType) {
            case CARTOON_TYPE_LONG:
                return "mmcv_android_cartoon_long_model";
            case CARTOON_TYPE_MEIMAN:
                return "mmcv_android_cartoon_meiman_model";
            case CARTOON_TYPE_SHORT:
                return "mmcv_android_cartoon_short_model";
            case CARTOON_TYPE_WARTERCOLOR:
                return "mmcv_android_cartoon_watercolor_model";
            default:
                return "mmcv_android_cartoon_short_model";
        }
    }

    /**
     * Detect type passed to CvCenter.loadModel for each style; like getCartoonRes, it falls back
     * to the short style's value.
     */
    private int getDetectType(int cartoonType) {
        switch (cartoonType) {
            case CARTOON_TYPE_LONG:
                return 21;
            case CARTOON_TYPE_MEIMAN:
                return 22;
            case CARTOON_TYPE_SHORT:
                return 20;
            case CARTOON_TYPE_WARTERCOLOR:
                return 23;
            default:
                return 20;
        }
    }

    public interface ModelReadyCallback {
        void onModelReady(boolean modelLoaded);
    }

    /**
     * Readiness channel shared with FaceDetector2, with one method per model.
     */
    interface CvResourceListener {
        void onFaceModelReady(boolean success);

        void onCartoonModelReady(boolean success);
    }

    public interface OperatorFinishListener {
        void onFinished(Bitmap bitmap);
    }

}
