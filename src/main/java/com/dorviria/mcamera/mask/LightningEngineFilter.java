/*
 * Wraps a lightning render engine as a face-detect filter. It owns the renderer, a face warp
 * processor and a cartoon processor, and forwards beauty, makeup, lookup and sticker settings to
 * them, with a CartoonMutex able to veto warp and makeup changes. Each frame, setMMCVInfo feeds
 * the detection result to the warp processor and the engine helper. drawSub then draws the
 * background into the antialiased framebuffer, renders the engine, reads pixels back for a pending
 * capture, runs body segmentation and clears stale face data. The renderer and helper are
 * initialised either in the constructor or on the first initFBO call, so engineHelper stays null
 * until then.
 */
package com.dorviria.mcamera.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.core.glcore.cv.FrameBuffer;
import com.core.glcore.cv.FrameResult;
import com.core.glcore.cv.ProcessParams;
import com.core.glcore.util.SegmentHelper;
import com.galravan.mdlog.MDLog;
import com.dorviria.mcamera.mask.cartoon.CartoonMutex;
import com.dorviria.mcamera.mask.cartoon.CartoonProcess;
import com.dorviria.mcamera.mask.facewarp.FaceWarpProcessor;
import com.dorviria.xeengine.IXEngine;
import com.dorviria.xeengine.event.DataEvent;
import com.dorviria.xeengine.lightningrender.ILightningRender;
import com.dorviria.xeengine.lightningrender.LightningRenderBuilder;
import com.dorviria.xeengine.lightningrender.StickerModel;
import com.welnotec.cartoonface.CartoonfaceInfo;
import com.welnotec.segmentation.SegmentationInfo;

import media.base.util.StringUtils;
import media.base.util.task.TaskExecutor;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import project.android.imageprocessing.FrameBufferCache;
import project.android.imageprocessing.GLFrameBuffer;

public class LightningEngineFilter extends FaceDetectFilter {
    /**
     * Built in the constructor by LightningRenderBuilder; init() runs there or in delayInit, and
     * release() runs in destroy.
     */
    private ILightningRender lightningRender;
    private FaceWarpProcessor faceWarpProcessor;
    /**
     * Only ever assigned false in the constructor, so initFBO allocates its own GLFrameBuffer
     * instead of taking one from FrameBufferCache.
     */
    private boolean useCache;
    private final boolean enableDepthBuffer;
    /**
     * Scale factor for the framebuffer and the background viewport: 1 normally, 2 after
     * enableAntialias(true); releaseFrameBuffer resets it to 1.
     */
    private int antialias = 1;
    private CartoonProcess cartoonProcess;

    public LightningEngineFilter(Context context) {
        this(context, false);
    }

    //变形
    public void setFaceWarpType(int type) {
        if (faceWarpProcessor != null) {
            faceWarpProcessor.setWarpType(type);
        }
    }

    public void setWarpScaleFactor(float factor) {
        if (faceWarpProcessor != null) {
            faceWarpProcessor.setScaleFactor(factor);
        }
    }

    // 美型
    public void setFaceBeautyValue(String type, float value) {
        // The eight skin and teeth keys listed here go to the renderer's beauty level; every other
        // key is treated as a shape value for the warp processor.
        if (TextUtils.equals("eye_brighten", type)
                || TextUtils.equals("skin_whitening", type)
                || TextUtils.equals("skin_smooth", type)
                || TextUtils.equals("teeth_whiten", type)
                || TextUtils.equals("skin_sharpen", type)
                || TextUtils.equals("remove_nasolabial_floads", type)
                || TextUtils.equals("remove_pouch", type)
                || TextUtils.equals("skin_ruddy", type)) {
            if (lightningRender != null) {
                lightningRender.getBeautyLevel().setFaceBeautyValue(type, value);
            }
        } else {
            // A shape value is dropped when cartoonMutex.interceptMicro returns true.
            if (faceWarpProcessor != null && !cartoonMutex.interceptMicro(type, value)) {
                faceWarpProcessor.setFaceBeautyValue(type, value);
            }
        }
    }

    private StickerModel makeEngineModel(MaskModel maskModel, Sticker sticker) {
        StickerModel stickerModel = new StickerModel();
        String xemPath = null;
        // Asset folder precedence is the XEngine search path joined under the es path, then the
        // mask folder, then the bare image prefix. For example, folder "/m" and prefix "hat" give
        // "/m/hat/", which also seeds the sticker id.
        if (maskModel.getXengineSearchPath() != null && !maskModel.getXengineSearchPath().isEmpty()) {
            xemPath = maskModel.getXengineEsPath() + File.separator + maskModel.getXengineSearchPath() + File.separator + sticker.getImagePreName() + File.separator;
        } else if (maskModel.getFolderPath() != null) {
            xemPath = maskModel.getFolderPath() + File.separator + sticker.getImagePreName() + File.separator;
        } else {
            xemPath = sticker.getImagePreName() + File.separator;
        }
        stickerModel.setAssetPath(xemPath);
        stickerModel.setStickerId(StringUtils.generateId(xemPath));
        stickerModel.setBusinessType(String.valueOf(maskModel.getModelType()));
        // A non-positive duration becomes -1, so 0 and -5 both map to -1 while 3000 stays 3000.
        stickerModel.setDuration(maskModel.getDuration() > 0 ? maskModel.getDuration() : -1);
        return stickerModel;
    }

    @Override
    public void destroy() {
        // super.destroy runs before the engine objects are released, and each release is skipped
        // when its object is null.
        super.destroy();
        //删除三维贴纸、美型美妆的实体
        if (lightningRender != null) {
            lightningRender.release();
        }

        if (faceWarpProcessor != null) {
            faceWarpProcessor.release();
        }
        
        if (cartoonProcess != null) {
            cartoonProcess.release();
        }
    }

    /**
     * setCapture arms isCapture, drawSub skips the background while it is armed, and
     * get3DRenderImage disarms it after one read.
     */
    private boolean isCapture = false;
    private boolean isDrawBackGround = true;
    Capture3DImageListener mCapture3DImageListener = null;
    Rect mCaptureRect = null;
    int cropWidth;
    int cropHeight;

    /**
     * Keyed by mask name; isSegment is true while any stored info enables body segmentation.
     */
    private HashMap<String, AdditionalInfo> mAdditionalInfos = new HashMap<>();

    public void setAdditionalInfo(String name, AdditionalInfo info) {
        // A null info removes the name. isSegment is then recomputed from all remaining entries,
        // so removing the last segmenting mask turns segmentation off from the next drawSub.
        if (info == null) {
            mAdditionalInfos.remove(name);
        } else {
            mAdditionalInfos.put(name, info);
        }
        isSegment = false;

        for(Map.Entry<String, AdditionalInfo> entry: mAdditionalInfos.entrySet()) {
            if (entry.getValue() != null && entry.getValue().isBodySegmentDetectEnable() == true) {
                isSegment = true;
                break;
            }
        }
    }

    public void setCapture(boolean bCapture, Rect captureRect) {
        // The rect is given with a top-left origin and is converted to GL coordinates in
        // get3DRenderImage.
        isCapture = bCapture;
        mCaptureRect = captureRect;
    }

    public void setCapture3DImageListener(Capture3DImageListener capture3DImageListener) {
        mCapture3DImageListener = capture3DImageListener;
    }

    private void get3DRenderImage() {
        ByteBuffer bitmapBuffer = null;
        // glReadPixels uses a bottom-left origin, so the rect's top is converted. On a 1280-high
        // surface, a rect with top 100 and bottom 500 gives cropHeight 400 and cropY 1280-100-400
        // = 780.
        if(mCaptureRect != null) {
            cropWidth = mCaptureRect.right - mCaptureRect.left;
            cropHeight = mCaptureRect.bottom - mCaptureRect.top;
            int cropY = height - mCaptureRect.top - cropHeight;
            // Four bytes per RGBA pixel; the read happens here on the GL thread while the
            // framebuffer is still bound.
            bitmapBuffer = ByteBuffer.allocate(cropWidth * cropHeight * 4);
            bitmapBuffer.position(0);
            GLES20.glReadPixels(mCaptureRect.left, cropY, cropWidth, cropHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bitmapBuffer);
        }else {
            bitmapBuffer = ByteBuffer.allocate(getWidth() * getHeight() * 4);
            bitmapBuffer.position(0);
            GLES20.glReadPixels(0, 0, getWidth(), getHeight(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bitmapBuffer);
        }
        bitmapBuffer.position(0);
        final ByteBuffer buffer = bitmapBuffer;
        // Clearing the flag here limits the read to one frame per setCapture(true).
        isCapture = false;
        // Bitmap creation and flipping run on a background task; the runnable reads mCaptureRect,
        // cropWidth, width and height from the fields at the time it runs.
        TaskExecutor.execute(2, new Runnable() {
            @Override
            public void run() {
                Bitmap image = null;
                if(mCaptureRect != null) {
                    image = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
                }else {
                    image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }

                image.copyPixelsFromBuffer(buffer);
                if (mCapture3DImageListener != null) {
                    Matrix matrix = new Matrix();
                    // Rows come from glReadPixels bottom-up, so scaling y by -1 turns the image
                    // upright before it reaches the listener; with no listener the bitmap is built
                    // and dropped.
                    matrix.postScale(1f, -1f);
                    matrix.postRotate(0);
                    if(mCaptureRect != null) {
                        image = Bitmap.createBitmap(image, 0, 0, cropWidth, cropHeight, matrix, true);
                    }else {
                        image = Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);
                    }
                    mCapture3DImageListener.get3DRenderImage(image);
                }
            }
        });
    }

    @Override
    public void drawSub() {
        // While a capture is pending the background pass is skipped for that frame.
        if (!isCapture) {
            isDrawBackGround = true;
        } else {
            isDrawBackGround = false;
        }

        if (isDrawBackGround) {
            drawBgFrame();
        }

        GLES20.glViewport(0,0,width,height);
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        // Render size follows the antialias factor to match the framebuffer from initFBO; for
        // example, 720x1280 with antialias 2 renders at 1440x2560.
        int renderWidth = getWidth() * antialias;
        int renderHeight = getHeight() * antialias;
        
        // Rendering is skipped when enableRenderBeauty is off or renderTest returns false; the
        // flag is volatile, so writes from other threads are seen here.
        if (enableRenderBeauty && lightningRender.renderTest()) {
            lightningRender.render(renderWidth, renderHeight);
        }
        
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);

        // The read-back comes after rendering and after scissor state is reset, and only in a
        // frame where the background was skipped.
        if (isCapture && !isDrawBackGround) {
            get3DRenderImage();
        }

        // Segmentation uses the result stored by the latest setMMCVInfo, so it must run before
        // mmcvInfo is nulled below.
        if (isSegment) {
            processSegment();
        }
        
        // When no detection result arrived since the last frame, face infos are cleared once.
        // clearFaceInfo stays true until setMMCVInfo resets it, so empty frames do not repeat the
        // clear.
        if (mmcvInfo == null && !clearFaceInfo) {
            clearFaceInfo = true;
            engineHelper.clearFaceInfos();
        }

        // Dropping the result means a frame only has face data if setMMCVInfo ran again before it.
        mmcvInfo = null;
    }

    protected void drawBgFrame() {
        // The viewport covers the whole antialiased framebuffer, and the clear includes depth
        // because initFBO sets up a depth attachment.
        GLES20.glViewport(0, 0, width * antialias, height * antialias);
        GLES20.glClearColor(getBackgroundRed(), getBackgroundGreen(),
                getBackgroundBlue(), getBackgroundAlpha());
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT |
                GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(programHandle);

        passShaderValues();

        // Four vertices drawn as a triangle strip form the full-screen quad, using the shader
        // values passed just above.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    public void setLookup0Path(String path) {
        if (lightningRender != null && path != null) {
            // Splits the path into a library root two levels up and a relative lookup name:
            // "/a/b/c/d.png" gives parent "/a/b" and lookup "c/d.png". The path needs at least two
            // '/' characters, otherwise substring receives -1 and throws.
            String root = path.substring(0, path.lastIndexOf("/"));
            String parent = root.substring(0,root.lastIndexOf("/"));
            String lookup = path.substring(root.lastIndexOf("/") + 1);
            lightningRender.addLibraryPath(parent);
            lightningRender.getLookupLevel().setPath(0, lookup);
            // Calls the single-argument setIntensity, not the indexed form used by
            // setLookup0Intensity.
            lightningRender.getLookupLevel().setIntensity(1.0f);
        }
    }

    public void clearLookup0() {
        if (lightningRender != null) {
            lightningRender.getLookupLevel().clear(0);
        }
    }

    public void clearLookup1(){
        if (lightningRender != null) {
            lightningRender.getLookupLevel().clear(1);
        }
    }

    public void setLookup0Intensity(float strength) {
        if (lightningRender != null) {
            lightningRender.getLookupLevel().setIntensity(0, strength);
        }
    }

    public void setLookup1Path(String path) {
        if (lightningRender != null && path != null) {
            // Same split as setLookup0Path but placed in slot 1: for "/a/b/c/d.png", "/a/b" is
            // added as a library path and "c/d.png" is set.
            String root = path.substring(0, path.lastIndexOf("/"));
            String parent = root.substring(0,root.lastIndexOf("/"));
            String lookup = path.substring(root.lastIndexOf("/") + 1);
            lightningRender.addLibraryPath(parent);
            lightningRender.getLookupLevel().setPath(1, lookup);
            lightningRender.getLookupLevel().setIntensity(1.0f);
        }
    }

    public void setLookup1Intensity(float strength) {
        if (lightningRender != null) {
            lightningRender.getLookupLevel().setIntensity(1, strength);
        }
    }

    public void setEngineRootPath(String rootPath) {
        // The root is stored only when a renderer exists, and delayInit adds the stored root again
        // after init.
        if (lightningRender != null) {
            lightningRender.addLibraryPath(rootPath);
            engineRootPath = rootPath;
        }
    }

    /**
     * add one sticker level model to lightning engine
     */
    public void addEnginStickerModel(StickerModel model) {
        if (lightningRender != null) {
            lightningRender.getStickerLevel().add(model);
        }
    }

    /**
     * add one sticker level model to lightning engine and register the listener
     */
    public void addEnginStickerModel(StickerModel model, ILightningRender.StickerListener listener) {
        if(lightningRender != null) {
            lightningRender.getStickerLevel().add(model);
            // The listener is registered on the sticker level as a whole; the call does not pass
            // the model.
            lightningRender.getStickerLevel().addListener(listener);
        }
    }

    public void clearEngineStickerModelWidthId(String id) {
        if (lightningRender != null) {
            lightningRender.getStickerLevel().removeByID(id);
        }
    }

    /**
     * clear all sticker level model
     */
    public void clearAllEngineStickerModel() {
        if (lightningRender != null) {
            lightningRender.getStickerLevel().removeAll();
        }
        // The mutex's revert runs whether or not the renderer exists, and receives both the
        // renderer and the warp processor.
        cartoonMutex.revertMicroBodyMakeupValues(lightningRender, faceWarpProcessor);
    }

    public void setTextureData(String stickerType, byte[] data, int width, int height){
        if (lightningRender != null) {
            lightningRender.getStickerLevel().setTextureData(stickerType, data, width, height);
        }
    }

    public void clearEngineStickerModelWithBussineType(String businessType) {
        if (lightningRender != null) {
            lightningRender.getStickerLevel().removeByBusinessType(businessType);
        }
    }

    @Deprecated
    public void setLookupPath(String path) {
        setLookup0Path(path);
    }

    @Deprecated
    public void setLookupIntensity(float strength) {
        if (lightningRender != null) {
            // Uses the unindexed intensity call, unlike setLookup0Intensity.
            lightningRender.getLookupLevel().setIntensity(strength);
        }
    }


    public void enableAntialias(boolean enable) {
        // Takes effect at the next initFBO, which sizes the framebuffer by this factor.
        antialias = enable ? 2 : 1;
    }

    private boolean isSegment = false;
    private boolean enableBeautyFace = true;
    private boolean delayInit = false;
    /**
     * Set once face infos are cleared in drawSub, and reset by setMMCVInfo.
     */
    private boolean clearFaceInfo = false;
    /**
     * Kept so that delayInit can add it to the renderer after init.
     */
    private String engineRootPath = "";
    private boolean delayLoadForLive = false;

    public void sendEvent(DataEvent event) {
        lightningRender.sendEvent(event);
    }

    public ILightningRender getXEDirector() {
        return lightningRender;
    }

    public LightningEngineHelper getEngineDispather(){
        return engineHelper;
    }

    /**
     * Null until the renderer is initialised, either in the constructor or in delayInit.
     */
    private LightningEngineHelper engineHelper;

    /**
     * @param delayInitInOpengl 是否延迟到initFBO中初始化
     */
    public LightningEngineFilter(Context context, boolean delayInitInOpengl) {
        this(context, delayInitInOpengl, false);
    }

    /**
     * With delayInitInOpengl true, init and helper creation wait for initFBO; delayLoadForLive is
     * only handed to the builder. The warp processor starts at type 104, which setFaceWarpType can
     * later change.
     */
    public LightningEngineFilter(Context context, boolean delayInitInOpengl, boolean delayLoadForLive) {
        this.delayLoadForLive = delayLoadForLive;
        LightningRenderBuilder creator = new LightningRenderBuilder();
        creator.setDelay(delayLoadForLive);
        lightningRender = creator.build();
        faceWarpProcessor = new FaceWarpProcessor();
        faceWarpProcessor.setWarpType(104);
        cartoonProcess = new CartoonProcess();
        // Fixed to true, with useCache fixed to false, so initFBO always builds a new
        // GLFrameBuffer with a depth attachment.
        enableDepthBuffer = true;
        useCache = false;
        if (!delayInitInOpengl) {
            lightningRender.init();
            engineHelper = new LightningEngineHelper(lightningRender);
        } else {
            delayInit = true;
        }
        
        cartoonMutex = new CartoonMutex();
    }

    @Override
    protected void initFBO() {
        // Any previous framebuffer is released before a new one is made at width and height times
        // antialias.
        if (glFrameBuffer != null) {
            glFrameBuffer.release();
        }
        if (useCache) {
            glFrameBuffer = FrameBufferCache.getInstance().obtain(getWidth() * antialias, getHeight() * antialias);
        } else {
            glFrameBuffer = new GLFrameBuffer(getWidth() * antialias, getHeight() * antialias);
        }
        if (enableDepthBuffer) {
            glFrameBuffer.setupWithDepth(getWidth() * antialias, getHeight() * antialias);
        } else {
            glFrameBuffer.setup(getWidth() * antialias, getHeight() * antialias);
        }
        
        // An incomplete framebuffer throws, reporting the status and the current GL error.
        int error = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (error != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException(this + ": Failed to set up render buffer with status " +
                    error + " and error " + GLES20.glGetError());
            
        }
        // Deferred init runs here once, after the framebuffer is complete; delayInit also guards
        // itself through engineHelper.
        if (delayInit) {
            delayInit();
            delayInit = false;
        }
    }

    @Override
    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        // Clears the stored result and the antialias factor, so a later initFBO starts from factor
        // 1.
        mmcvInfo = null;
        antialias = 1;
    }

    public void addMakeup(String style) {
        // Each makeup is registered as both a library path and an effect; if the mutex intercepts,
        // neither is added.
        if (lightningRender != null && !cartoonMutex.interceptMakeupPath(style)) {
            lightningRender.addLibraryPath(style);
            lightningRender.getMakeupLevel().addEffect(style);
        }
    }

    public void removeMakeupAll() {
        if (lightningRender != null && !cartoonMutex.interceptRemoveAllMakeup()) {
            lightningRender.getMakeupLevel().removeAll();
        }
    }

    public void removeMakeupWithType(String type) {
        if (lightningRender != null && !cartoonMutex.interceptRemoveMakeup(type)) {
            lightningRender.getMakeupLevel().removeWithType(type);
        }
    }

    public void setMakeupIntensity(String makeupPath, float value) {
        if (lightningRender != null && !cartoonMutex.interceptMakeup(makeupPath, value)) {
            lightningRender.getMakeupLevel().setEffectIntensity(makeupPath, value);
        }
    }

    public boolean containMakeup() {
        if (lightningRender == null) {
            return false;
        }
        // No renderer counts as no makeup.
        return lightningRender.getMakeupLevel().isEffectActive();
    }

    public void enableBeautyFace(boolean enable) {
        if (lightningRender != null) {
            // The flag changes only when a renderer exists. It switches the beauty and lookup
            // levels together and also gates warp processing in setMMCVInfo.
            enableBeautyFace = enable;
            lightningRender.getBeautyLevel().setEnable(enableBeautyFace);
            lightningRender.getLookupLevel().setEnable(enableBeautyFace);
        }
    }

    public void setSkinSmoothVersion(int versionClassical) {
        if (lightningRender != null) {
            lightningRender.getBeautyLevel().setSkinSmoothVersion(versionClassical);
        }
    }

    public void setSkinWhiteVersion(int versionClassical) {
        if (lightningRender != null) {
            lightningRender.getBeautyLevel().setSkinWhiteningVersion(versionClassical);
        }
    }

    public void changeOrigin(boolean origin) {

    }

    @Deprecated
    public void switchDoki(boolean dokiOpened) {
        if (lightningRender != null) {
            // true maps to skin smooth version 1 and false to 0.
            lightningRender.getBeautyLevel().setSkinSmoothVersion(dokiOpened ? 1 : 0);
        }
    }

    public void setCartoonFaceEnable(boolean enable) {
        if (lightningRender != null) {
            lightningRender.setCartoonFaceEnable(enable);
        }
        // The renderer and the mutex each receive the flag.
        if (cartoonMutex != null) {
            cartoonMutex.setCartoonFaceEnable(enable);
        }
    }

    public void setDeblurEnable(boolean enable) {

    }

    public void setDeblurParams(float denoise, float sharpen, float gamma) {

    }

    @Override
    public void resetSticker(Sticker sticker) {

    }

    @Override
    public void setMMCVInfo(FrameResult mmcvInfo) {
        // Defaults to format 17 with no YUV correction.
        setMMCVInfo(mmcvInfo,17, false);
    }

    /**
     * mmcvFrame and params are reused across frames by processSegmentByMomo and refilled on each
     * call.
     */
    FrameBuffer mmcvFrame = new FrameBuffer();
    ProcessParams params = new ProcessParams(4);
    FrameResult mmcvInfo;
    private volatile boolean enableRenderBeauty = true;

    /**
     * 设置mmcv识别结果
     * @param mmcvInfo 识别结果
     * @param format 图像数据格式
     * @param yuvFix 是否需要矫正yuv数据
     */
    public void setMMCVInfo(FrameResult mmcvInfo, int format, boolean yuvFix) {
        // Warping runs first, and only when beauty face is on and the mutex does not intercept.
        if (enableBeautyFace && !cartoonMutex.interceptMicroProcess()) {
            faceWarpProcessor.process(mmcvInfo);
        }
        // Helper work is skipped until initialisation. Face info is always set; body warp info is
        // nulled whenever the mutex intercepts; cartoon data is computed only when the mutex
        // allows and is otherwise passed as null.
        if (engineHelper != null) {
            //进行漫画处理
            CartoonfaceInfo cartoonfaceInfo = null;
            engineHelper.setFaceInfo(mmcvInfo);
            if (!cartoonMutex.intercept()) {
                engineHelper.setBodyWarpInfo(mmcvInfo);
            } else {
                engineHelper.setBodyWarpInfo(null);
            }

            if (cartoonMutex.doProcess()) {
                cartoonfaceInfo = cartoonProcess.process(mmcvInfo, format, yuvFix);
            }
            //设置漫画数据
            engineHelper.setCartoonFaceInfo(mmcvInfo, cartoonfaceInfo);
        }

        // Stored for the next drawSub, which uses it for segmentation and then clears it;
        // clearFaceInfo is reset so a later empty frame clears face infos again.
        this.mmcvInfo = mmcvInfo;
        clearFaceInfo = false;
    }

    public void enableRenderBeauty(boolean enable) {
        this.enableRenderBeauty = enable;
    }

    public void addLibraryPath(String path){
        if(lightningRender != null){
            lightningRender.addLibraryPath(path);
        }
    }

    public void add3DMaskModel(MaskModel maskModel) {
        String assetPath = null;
        String folderPath = maskModel.getFolderPath();
        String xengineEsPath = maskModel.getXengineSearchPath();
        // Registers the base folder as a library path, preferring the XEngine search path over the
        // mask folder; with neither, no base path is added.
        if (xengineEsPath != null && !xengineEsPath.isEmpty()) {
            assetPath = maskModel.getXengineEsPath() + File.separator + xengineEsPath + File.separator;
        } else if(folderPath != null) {
            assetPath = folderPath + File.separator;
        }

        if(assetPath != null) {
            addLibraryPath(assetPath);
        }

        // Each sticker without a type gets "modelType_index"; for example, model type 3 at
        // position 1 becomes "3_1".
        for (Sticker sticker : maskModel.getStickers()) {
            // indexOf gives the position of the first equal sticker in the list.
            int index = maskModel.getStickers().indexOf(sticker);

            if (sticker.getStickerType() == null || sticker.getStickerType().isEmpty()) {
                sticker.setStickerType(maskModel.getModelType()+"_"+index);
            }

            String xemPath = null;
            // Same precedence as makeEngineModel. With neither path no library path is added here,
            // and makeEngineModel falls back to the bare prefix as the asset path.
            if (xengineEsPath != null && !xengineEsPath.isEmpty()) {
                xemPath = maskModel.getXengineEsPath() + File.separator + xengineEsPath + File.separator + sticker.getImagePreName() + File.separator;
            } else if (maskModel.getFolderPath() != null) {
                xemPath = maskModel.getFolderPath() + File.separator + sticker.getImagePreName() + File.separator;
            }

            if(xemPath != null) {
                addLibraryPath(xemPath);
            }
            addEnginStickerModel(makeEngineModel(maskModel, sticker));
        }

        // Segmentation state is updated from this mask's additional info, then the mutex gets the
        // mask together with the renderer and warp processor.
        setAdditionalInfo(maskModel.getName(), maskModel.getAdditionalInfo());
        cartoonMutex.addMaskModel(maskModel, lightningRender, faceWarpProcessor);
    }

    private CartoonMutex cartoonMutex;

    private void processSegment() {
        processSegmentByMomo();
    }

    private void processSegmentByMomo() {
        // Without image data there is nothing to segment, so the frame is logged and skipped.
        if (mmcvInfo == null || mmcvInfo.imageData == null) {
            MDLog.e("LightingRending", "mmcv is null or mmcv.frameInfo is null");
            return;
        }

        mmcvFrame.setFormat(17);
        mmcvFrame.setData(mmcvInfo.imageData);
        mmcvFrame.setDataLength(mmcvInfo.imageData.length);
        mmcvFrame.setWidth(mmcvInfo.getEyeState());
        mmcvFrame.setHeight(mmcvInfo.getTrackId());
        mmcvFrame.setStep(mmcvInfo.getEyeState());

        // Camera facing and rotation come from SegmentHelper's own state rather than from the
        // frame.
        params.setFrontCamera(SegmentHelper.isFrontCamera());
        params.setRotateDegree(SegmentHelper.getRotateDegree());
        params.setRestoreDegree(SegmentHelper.getRestoreDegree());

        SegmentationInfo segmentationInfo = SegmentHelper.processInfo(mmcvFrame, params);
        // engineHelper must already be set when segmentation runs.
        engineHelper.setSegmentInfo(segmentationInfo);
    }

    public boolean delayInit() {
        // Runs init only once: a non-null helper means init already happened, and false is
        // returned.
        if (engineHelper == null) {
            lightningRender.init();
            if(!TextUtils.isEmpty(engineRootPath)) {
                lightningRender.addLibraryPath(engineRootPath);
            }
            engineHelper = new LightningEngineHelper(lightningRender);
            return true;
        } else {
            return false;
        }
    }

    public boolean touchHitTest(float x, float y, int viewWidth, int viewHeight) {
        if (engineHelper != null) {
            // Without a helper, no hit is reported.
            return engineHelper.touchHitTest(x, y, viewWidth, viewHeight);
        }
        return false;
    }

    public void handEvent(MotionEvent event, View v) {
        if (engineHelper != null) {
            engineHelper.handEvent(event, v);
        }
    }

    @Override
    public void cancelDraw() {

    }

    @Override
    public void clearPoints() {

    }
}
