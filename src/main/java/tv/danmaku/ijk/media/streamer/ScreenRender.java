/*
 * Builds a GL filter chain that takes a camera texture through a selected filter, a crop stage, an
 * optional zoom stage and an optional merge stage, and draws the result to a screen endpoint and,
 * when a listener is set, to a capture endpoint. Work that touches the chain is deferred:
 * setListener and updateCamera queue runnables on mRunOnDraw, and those run at the start of
 * drawFrame or drawScreenFrame on the GL thread, while mRunOnDrawEnd runs after the pipeline
 * draws. surfaceCreated must run with a current EGL context before frames arrive. The first
 * updateCamera links the stages once, guarded by isInit, and every updateCamera recomputes output
 * sizes from rotation, crop limits, aspect ratio and zoom. release destroys the filters and
 * endpoints held here and empties both queues.
 */
package tv.danmaku.ijk.media.streamer;

import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.talvetra.baseutil.AppLogger;
import com.talvetra.mediacore.config.VideoQualityConfig;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

import project.android.imageprocessing.core.ScreenEndpoint;
import project.android.imageprocessing.core.SpinnerDrawable;
import project.android.imageprocessing.core.ToastUtil;
import project.android.imageprocessing.core.UrlBuilder;
import project.android.imageprocessing.core.ZoomFilter;
import project.android.imageprocessing.filter.ImageFilter;
import project.android.imageprocessing.output.InfoCollector;

import tv.danmaku.ijk.media.processing.GLMergeTextureFilter;

/**
 * Owns one filter chain; its methods are meant to run on the thread that holds the GL context,
 * apart from the queue helpers, which lock their queues.
 */
class ScreenRender {
    private static final String TAG = "TextureRender";

    public ByteBuffer mYByteBuffer;
    public ByteBuffer mUVByteBufer;

    /*为预览设置的组件*/
    private SurfaceTexture mSurfaceTexture;
    /**
     * Placeholder id until createTexture generates a real texture name.
     */
    private int mTextureID = -12345;

    /*显示的窗口大小*/
    private int previewWidth = 352;
    private int previewHeight = 640;

    /**
     * Camera size after rotation; updateCamera swaps width and height for 90 and 270 degrees.
     */
    private int inputWidth = 480;
    private int inputHeight = 640;

    private float mZoom = 1.0f; //缩放系数
    /**
     * Read as x:y in updateCamera, so the default 16:9 gives scaleY/scaleX = 0.5625.
     */
    private PointF previewScale = new PointF(16, 9); //视频宽高比

    /**
     * When either limit is nonzero, updateCamera crops to the range and the output height becomes
     * mUpperLimit - mLowerLimit; when both are 0, the aspect-ratio crop is used instead.
     */
    private int mLowerLimit = 0;
    private int mUpperLimit = 0;

    /*滤镜管理器*/
    UrlBuilder pipeline;

    /*输入源*/
    SpinnerDrawable nv21PreviewInput;

    /*中间处理*/
    GLMergeTextureFilter mergeTextureFilter;
    ZoomFilter zoomTextureFilter;  //缩放
    ToastUtil cutTextureFilter; //裁剪
    /**
     * Created lazily by setListener and linked to whichever stage is last in the chain.
     */
    InfoCollector yuvFileEndpoint; //用于截取图像包括缩放与合并

    /*包含的视频滤镜*/
    private ImageFilter selectFilter;
    /*预览窗口*/
    private ScreenEndpoint screenEndpoint;

    /*Filter的初始化*/
    private void initPipline(ImageFilter filter) {
        // Only links the input to the selected filter; the links past that filter are made later
        // by initPipline() on the GL thread.
        selectFilter = filter;
        /*输入源组件*/
        nv21PreviewInput = new SpinnerDrawable();
        //Pipline 组件
        pipeline = new UrlBuilder();
        pipeline.setPreviewSize(previewWidth, previewHeight);

        nv21PreviewInput.addTarget(selectFilter);

        //预览标准
        {
            screenEndpoint = new ScreenEndpoint();
        }

        //拼图标准
        mergeTextureFilter = null;  //默认不启用

        /*裁剪*/
        {
            cutTextureFilter = new ToastUtil();
        }

        /*缩放*/
        {
            zoomTextureFilter = new ZoomFilter();
        }

        //pipeline 设置
        {
            // Registers the input as the source before rendering starts, so onDrawFrame has
            // something to pull from.
            pipeline.addSource(nv21PreviewInput);
            pipeline.startRendering();
        }
    }

    /**
     * The config, when given, overrides the default preview size. isInit starts false, so the
     * first updateCamera links the chain.
     */
    public ScreenRender(ImageFilter filter, VideoQualityConfig videoQualityConfig) {
        if (videoQualityConfig != null) {
            videoQuality = videoQualityConfig;
            previewWidth = (int) videoQuality.width;
            previewHeight = (int) videoQuality.height;
        }
        isInit = false;
        this.mRunOnDraw = new LinkedList<>();
        this.mRunOnDrawEnd = new LinkedList<>();
        initPipline(filter);
    }

    /**
     * 移除相应的组件
     */
    public void addFilterToDestory(ImageFilter filter){
        if (pipeline != null) pipeline.addFilterToDestroy(filter);
    }

    public void checkGlError(String op) {
        int error;
        // glGetError returns one pending flag per call, so the loop drains and logs all of them
        // until GL_NO_ERROR.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            AppLogger.e(TAG, op + ": glError " + error);
        }
    }

    /**
     * Initializes GL state.  Call this after the EGL surface has been created and made
     * current.
     */
    public SurfaceTexture createTexture() {
        // Needs a current EGL context. The generated texture is bound as an external OES texture,
        // and the SurfaceTexture built on it is what camera frames are written into.
        int[] textures = new int[1];

        // Create external  texture
        GLES20.glGenTextures(1, textures, 0);
        mTextureID = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);
        checkGlError("glBindTexture mTextureID");

        // Can't do mipmapping with external
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamp to edge is the only option
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("glTexParameter");
        mSurfaceTexture = new SurfaceTexture(mTextureID);
        return mSurfaceTexture;
    }

    /**
     * 设置输入源的纹理ID，并把组件绘制到屏幕上
     * 放在这里就已经是在OpenGl当中了
     */
    public void drawFrame(int textureId, SurfaceTexture surfaceTexture) {
        // Queued tasks run first, so link or size changes take effect before this frame is drawn.
        runAll(mRunOnDraw);
        if (pipeline != null) {
            if (nv21PreviewInput != null) {
                // Hands the external texture and its SurfaceTexture to the input stage, which
                // feeds the chain that onDrawFrame then renders.
                nv21PreviewInput.loadTexture(textureId, surfaceTexture);
            }
            pipeline.onDrawFrame();
        }

        runAll(mRunOnDrawEnd);
    }

    public void drawOutputFrame() {
        // Does nothing until setListener has created the capture endpoint.
        if (yuvFileEndpoint != null) {
            yuvFileEndpoint.onDrawFrame();
        }
    }

    public void drawScreenFrame() {
        // Also drains mRunOnDraw, so queued tasks run on whichever of the two draw calls comes
        // first.
        runAll(mRunOnDraw);
        if (screenEndpoint != null) {
            screenEndpoint.onDrawFrame();
        }
    }
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public int getTextOutID() {
        // Returns the output of the last stage, using the same order as the links: merge if
        // present, else zoom if enabled, else crop.
        if (mergeTextureFilter != null)
            return mergeTextureFilter.getTextOutID();
        if (zoomTextureFilter.enabled)
            return zoomTextureFilter.getTextOutID();
        else
            return cutTextureFilter.getTextOutID();
    }

    public int getTextureId() {
        return mTextureID;
    }

    public void release() {
        // Only drops the reference held here.
        mSurfaceTexture = null;
        if (pipeline != null) {
            pipeline.release();
            pipeline = null;
        }
        if (cutTextureFilter != null) {
            cutTextureFilter.destroy();
            cutTextureFilter = null;
        }
        if (zoomTextureFilter != null) {
            zoomTextureFilter.destroy();
            zoomTextureFilter = null;
        }
        if (mergeTextureFilter != null) {
            mergeTextureFilter.destroy();
            mergeTextureFilter = null;
        }

        if (screenEndpoint != null) {
            screenEndpoint.destroy();
            screenEndpoint = null;
        }
        if (yuvFileEndpoint != null) {
            yuvFileEndpoint.destroy();
            yuvFileEndpoint = null;
        }
        if (selectFilter != null) {
            selectFilter.destroy();
            selectFilter = null;
        }
        if (mUVByteBufer != null) {
            mUVByteBufer.clear();
            mUVByteBufer = null;
        }
        if (mYByteBuffer != null) {
            mYByteBuffer.clear();
            mYByteBuffer = null;
        }
        // Clearing the queues stops pending tasks from later running against the stages destroyed
        // above.
        if (mRunOnDraw != null) {
            mRunOnDraw.clear();
        }
        if (mRunOnDrawEnd != null) {
            mRunOnDrawEnd.clear();
        }
    }

    private final Queue<Runnable> mRunOnDraw;
    private final Queue<Runnable> mRunOnDrawEnd;

    protected void runOnDraw(final Runnable runnable) {
        // Callers may be on other threads while the GL thread drains, hence the lock.
        synchronized (mRunOnDraw) {
            mRunOnDraw.add(runnable);
        }
    }

    protected void runOnDrawEnd(final Runnable runnable) {
        synchronized (mRunOnDrawEnd) {
            mRunOnDrawEnd.add(runnable);
        }
    }

    private void runAll(Queue<Runnable> queue) {
        // The lock is held while tasks run. Monitors are reentrant, so a task that queues onto the
        // same queue adds to it, and the same loop runs that new task before returning. Other
        // threads block until the drain ends.
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }
    public void selectFilter(ImageFilter filter) {
        // The old filter is detached from its targets and the input, and handed to the pipeline to
        // destroy, not destroyed directly.
        if (selectFilter != null) {
            selectFilter.clearTarget();
            nv21PreviewInput.removeTarget(selectFilter);
            pipeline.addFilterToDestroy(selectFilter);
        }
        selectFilter = filter;

        // filter must be non-null. The new filter is placed between the input and the crop stage
        // only.
        nv21PreviewInput.addTarget(selectFilter);
        selectFilter.addTarget(cutTextureFilter);
    }

    public void setCutRange(int lowerLimit, int upperLimit) {
        // Stored only; the range takes effect on the next updateCamera.
        mLowerLimit = lowerLimit;
        mUpperLimit = upperLimit;
    }

    public void setListener(InfoCollector.Listener lis) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Runs on the GL thread. A null listener detaches the capture endpoint from the
                // current last stage and queues it for destruction.
                if (lis == null) {
                    if (yuvFileEndpoint != null) {
                        if (mergeTextureFilter != null) {
                            mergeTextureFilter.removeTarget(yuvFileEndpoint);
                        } else {
                            if (zoomTextureFilter.enabled) {
                                zoomTextureFilter.removeTarget(yuvFileEndpoint);
                            } else {
                                cutTextureFilter.removeTarget(yuvFileEndpoint);
                            }
                        }
                        pipeline.addFilterToDestroy(yuvFileEndpoint);
                        if (mergeTextureFilter != null)
                            mergeTextureFilter = null;
                        else
                        if (zoomTextureFilter.enabled)
                            zoomTextureFilter = null;
                        else
                            cutTextureFilter = null;
                        yuvFileEndpoint = null;
                    }
                } else {
                    listener = lis;
                    // The endpoint is built once at the current preview size and attached to the
                    // last stage, using the same precedence as getTextOutID. Later calls only
                    // replace the listener.
                    if (yuvFileEndpoint == null) {
                        yuvFileEndpoint = new InfoCollector();
                        yuvFileEndpoint.setRenderSize(previewWidth, previewHeight);
                        if (mergeTextureFilter != null) {
                            mergeTextureFilter.addTarget(yuvFileEndpoint);
                        } else {
                            if (zoomTextureFilter.enabled) {
                                zoomTextureFilter.addTarget(yuvFileEndpoint);
                            } else {
                                cutTextureFilter.addTarget(yuvFileEndpoint);
                            }
                        }
                    }
                    if (yuvFileEndpoint != null)
                        yuvFileEndpoint.listener = listener;
                }
            }
        });
    }

    InfoCollector.Listener listener;

    public void setPreviewScale(PointF scale) {
        previewScale = scale;
    }

    public void setPreviewZoom(float zoom) {
        // Only switches zoom on. Setting 1.0 later leaves the enabled flag as it was. Once isInit
        // is set, initPipline() no longer relinks the chain to add or remove the zoom stage.
        mZoom = zoom;
        if (mZoom != 1.0f) {
            zoomTextureFilter.enabled = true;
        }
    }

    private VideoQualityConfig videoQuality;

    public void surfaceCreated() {
        mSurfaceTexture = createTexture();
    }

    public void updateCamera(final int width, final int height, final boolean isFrontCam, final int rotateValue) {
        /*重新渲染准备工作*/
        synchronized (mRunOnDraw) {
            // Pending tasks are dropped, including any setListener task not yet run, so only this
            // reconfiguration is applied.
            mRunOnDraw.clear();
        }

        runOnDraw(new Runnable() {
            @Override
            public void run() {

                // Links the stages on the first call only.
                initPipline();

                // 旋转90或270度时宽高互换
                if (rotateValue == 90 || rotateValue == 270) {
                    inputHeight = width;
                    inputWidth = height;
                } else {
                    inputWidth = width;
                    inputHeight = height;
                }
                previewWidth = inputWidth;
                // Crop-range case, e.g. lower 100 and upper 500 give a height of 400 at the full
                // input width.
                if (mUpperLimit != 0 || mLowerLimit != 0) {
                    previewHeight = mUpperLimit - mLowerLimit;
                } else {
                    previewHeight = inputHeight;
                }

                if (cutTextureFilter != null) {
                    if (mUpperLimit != 0 || mLowerLimit != 0) {
                        cutTextureFilter.setCutRange(mLowerLimit, mUpperLimit);
                    } else {
                        float scaleX = previewScale.x;
                        float scaleY = previewScale.y;
                        float destScale = inputWidth / (float) inputHeight;
                        // Example: camera 640x480 at 90 degrees gives input 480x640, so destScale
                        // is 0.75. With scale 16:9, 0.5625 <= 0.75, so the height stays 640. Since
                        // 640*16 != 480*9, the width is 640*9/16 = 360, rounded down to a multiple
                        // of 16, giving 352.
                        if (scaleY/scaleX <= destScale) {
                            previewHeight = inputHeight;
                            if (inputHeight * scaleX != inputWidth * scaleY) {
                                previewWidth = (previewHeight * (int) scaleY / (int) scaleX) / 16 * 16;
                            } else {
                                previewWidth = inputWidth;
                            }
                        } else {
                            previewWidth = inputWidth;
                            if (inputHeight * scaleX != inputWidth * scaleY) {
                                // Example: scale 9:16 on the same input gives 16/9 > 0.75, so the
                                // width stays 480 and the height is 480*9/16 = 270, rounded down
                                // to 256.
                                previewHeight = (previewWidth * (int) scaleX / (int) scaleY) / 16 * 16;
                            } else {
                                previewHeight = inputHeight;
                            }
                        }
                    }
                    cutTextureFilter.setRenderSize(previewWidth, previewHeight);
                }

                if (zoomTextureFilter.enabled) {
                    int previewW = previewWidth;
                    int previewH = previewHeight;
                    // Compound assignment truncates to int, e.g. 352x640 at zoom 0.5 becomes
                    // 176x320. Each side is then clamped to at least 160.
                    previewWidth *= (1.0 * mZoom);
                    previewHeight *= (1.0 * mZoom);
                    if (previewWidth < 160) previewWidth = 160;
                    if (previewHeight < 160) previewHeight = 160;
                    zoomTextureFilter.setRenderSize(previewWidth, previewHeight);
                }

                if (mergeTextureFilter != null) {
                    // The sub-video covers the whole output at the final preview size.
                    mergeTextureFilter.setSubVideoPos(0, 0, 0, previewWidth, previewHeight, 0);
                    mergeTextureFilter.setRenderSize(previewWidth, previewHeight);
                }
                screenEndpoint.setRenderSize(previewWidth, previewHeight);

                //如果是前置摄像头要水平翻转画面
                if (isFrontCam) {
                    // For the front camera the rotation is mirrored, e.g. 90 becomes 270, and a
                    // different flip value is used than for the rear camera.
                    nv21PreviewInput.changeCurRotation(360 - rotateValue);
                    nv21PreviewInput.flipPosition(2);
                } else {
                    nv21PreviewInput.changeCurRotation(rotateValue);
                    nv21PreviewInput.flipPosition(1);
                }

                // The input stage keeps the raw camera size, not the rotated one.
                nv21PreviewInput.setRenderSize(width, height);

            }
        });

    }
    private boolean isInit;
    private void initPipline() {
        // Each link is cleared before being added, so the targets are set afresh. With zoom, the
        // order is filter → crop → zoom → (merge →) screen. Without zoom it is filter → crop →
        // (merge →) screen.
        if (isInit) return;
        if (zoomTextureFilter.enabled) {
            selectFilter.clearTarget();
            cutTextureFilter.clearTarget();
            selectFilter.addTarget(cutTextureFilter);
            cutTextureFilter.addTarget(zoomTextureFilter);
            if (mergeTextureFilter != null) {
                zoomTextureFilter.clearTarget();
                zoomTextureFilter.addTarget(mergeTextureFilter);
                mergeTextureFilter.clearTarget();
                mergeTextureFilter.addTarget(screenEndpoint);
            } else {
                zoomTextureFilter.clearTarget();
                zoomTextureFilter.addTarget(screenEndpoint);
            }
        } else {
            selectFilter.clearTarget();
            selectFilter.addTarget(cutTextureFilter);
            if (mergeTextureFilter != null) {
                cutTextureFilter.clearTarget();
                cutTextureFilter.addTarget(mergeTextureFilter);
                mergeTextureFilter.clearTarget();
                mergeTextureFilter.addTarget(screenEndpoint);
            } else {
                cutTextureFilter.clearTarget();
                cutTextureFilter.addTarget(screenEndpoint);
            }
        }
        isInit = true;
    }
}
