/*
 * Edits a still image for beauty effects. The source bitmap is fed through a GL filter chain to a
 * preview output, and face and body detection results are attached to each render.
 * applyBeautyImageWithConfig, or the file variant, must run first: it builds the filter group,
 * pipeline, input and output, and installs the render and save callbacks. Face detection in
 * setFaceSlim and body landmark detection in setToneLevels write into one shared FrameResult,
 * mmcvInfo, and onRenderStart hands a clone of it to the filter group before each frame. Most
 * setters store a strength, run face detection first if no result exists yet, request a render and
 * record the values in the edit-photo log.
 */
package app.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import app.beauty.filter.BeautyFilterPipeline;
import app.beauty.filter.DualInputGroupFilter;
import app.beauty.filter.SegmentMaskGroupFilter;
import app.image.DisplayUtil;
import app.image.FilterChainFactory;
import app.image.ImageUtils2;
import app.media.beauty.log.NativeLogger;
import app.beauty.CartoonModelManager;
import app.media.common.FileIO;
import app.media.common.context.AppContextHolder;

import com.core.glcore.config.GlConfig;
import com.core.glcore.config.GlFeatureFlags;
import com.core.glcore.config.GlSize;
import com.core.glcore.cv.FrameBuffer;
import com.core.glcore.cv.FrameResult;
import com.core.glcore.cv.ProcessParams;
import com.core.glcore.util.BitmapPrivateProtocolUtil;
import com.core.glcore.util.BodyLandData;
import com.core.glcore.util.BodyLandHelper;
import com.core.glcore.util.SegmentHelper;
import com.galravan.mdlog.MDLog;
import com.talvetra.moment.media.SdkVersion;
import com.talvetra.moment.mediautils.BodyWarpProcessor;
import com.talvetra.resdownloader.config.ResourceManager;
import com.mm.mediasdk.bean.MRSDKConfig;
import com.mm.mediasdk.log.cache.EditPhotoLogHolder;
import com.dorviria.mcamera.dokibeauty.DokiSingleLineGroupFilter;
import com.dorviria.mcamera.filtermanager.MMPresetFilter;
import com.dorviria.mcamera.mask.LightningEngineFilter;
import com.dorviria.mcamera.mask.StickerAdjustFilter;
import com.dorviria.xeengine.deprecated.XE3DEngineDeprecated;
import com.dorviria.xeengine.sensor.XESensorHelper;
import com.welnotec.beauty.BeautyProcessor;
import com.welnotec.bodylandmark.BodyLandmarkPostInfo;
import com.welnotec.videoprocessor.VideoParams;
import com.welnotec.videoprocessor.VideoProcessor;

import project.android.imageprocessing.GlView;
import project.android.imageprocessing.filter.ImageFilter;
import project.android.imageprocessing.input.BitmapInput;
import project.android.imageprocessing.output.PreviewOutput;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements BeautyController. The fields below are shared between caller threads and the render
 * callbacks, and most setters that touch detection state are synchronized on this instance.
 */
public final class BeautyImageProcessor implements BeautyController {

    /**
     * View that owns the render pipeline. It is set in applyBeautyImageWithConfig and used for
     * every render request and, in release, for the queued GL teardown.
     */
    private GlView glView;

    /**
     * Image being edited. This class recycles it when setMaskBitmap replaces it and in release, so
     * callers should not reuse the bitmap they pass in.
     */
    private Bitmap sourceBitmap;

    /**
     * Four-channel frame handed to face detection, built from faceData. It is rebuilt only when
     * null or when forceRefresh is set.
     */
    private FrameBuffer faceInput;

    /**
     * Body landmark output filled by BodyLandHelper.process and attached to the body land data of
     * mmcvInfo.
     */
    private BodyLandmarkPostInfo bodyLandInfo;

    /**
     * Body warp processor, created lazily on the first body landmark pass and released in release.
     */
    private BodyWarpProcessor segmentHelper = null;

    /**
     * Face detector, created lazily in setFaceSlim. Its models are loaded once, and modelLoaded
     * then becomes true.
     */
    private VideoProcessor videoProcessor;

    /**
     * True only after LoadModel reports success. Until then each detection pass looks both model
     * files up again.
     */
    private boolean modelLoaded;

    /**
     * Counts consecutive no-face passes inside one setFaceSlim call. Above 5 the recursion stops,
     * and most entry points reset it to 0.
     */
    private int retryCount = 0;
    /**
     * Set after the first body model lookup whether or not the file was found, so the lookup
     * happens at most once.
     */
    private boolean bodyModelLoaded;

    /**
     * Paths of the two face models, kept only when both files were found.
     */
    private List<String> modelPaths;

    /**
     * Output target of the filter group. setMaskBitmap resizes it to the view's layout size.
     */
    private PreviewOutput renderFilter;

    /**
     * Render pipeline that drives input, filter group and output. It also delivers the render and
     * saved-image callbacks.
     */
    private RenderPipeline pipeline;

    /**
     * Body slimming strength, set from the first argument of setToneLevels and logged.
     */
    private float bodyThinStrength;

    /**
     * Fixed middle argument passed to setBodyParams on every body warp.
     */
    private float defaultIntensity = 0.55f;

    /**
     * Root filter group of beautyEngine. Size, blend, overlay and output filters are appended to
     * its end.
     */
    private DokiSingleLineGroupFilter groupFilter;

    /** Filter appended to the end of the line by setOutputFilter, or null. */
    private ImageFilter pendingFilter;

    /**
     * Raw pixel bytes of sourceBitmap, reused across detection passes and stored on each
     * FrameResult.
     */
    private byte[] faceData;

    /**
     * Source width and height, updated whenever the source bitmap changes. The width also sets the
     * row stride of both frame buffers.
     */
    private int imageWidth;

    private int imageHeight;

    /**
     * Destination of the JPEG written when the pipeline saves an image.
     */
    private String outputPath;

    /**
     * Frame for body landmark detection. setMaskBitmap clears it so the next setToneLevels
     * rebuilds it from the new image.
     */
    private FrameBuffer bodyLandInput;

    /**
     * Beauty filter pipeline holding skin, lookup and sticker settings. It is null until
     * applyBeautyImageWithConfig runs.
     */
    private BeautyFilterPipeline beautyEngine;

    /** Face shaping (美型): big eye and thin face strengths. */
    private float bigEyeStrength;
    private float thinFaceStrength;
    /** Leg lengthening strength. */
    private float legLengthStrength;

    /**
     * Mask overlay appended by setBackground. After setOutputFilter or setBackground, at most one
     * of this and pendingFilter is on the line.
     */
    private SegmentMaskGroupFilter overlayFilter;

    /**
     * Counts no-face passes across calls. Once it reaches 20, setFaceSlim only logs and skips all
     * detection, and a pass that finds a face resets it to 0.
     */
    private int detectCount = 0;

    /**
     * Set by refreshRender. When true, each detection pass also configures SegmentHelper for the
     * source size.
     */
    private boolean segmentReady = false;

    /**
     * Checked before the segmentation model path is handed to SegmentHelper.
     */
    private boolean segModelLoaded = false;

    /**
     * Set only around the setFaceSlim call in setMaskBitmap, so detection rebuilds faceData,
     * faceInput and cvParam for the new image.
     */
    private boolean forceRefresh = false;

    /**
     * Preset filter list handed to BeautyFilterPipeline. setPresetFilters refills this same
     * instance, and the copy-on-write list lets readers iterate while it changes.
     */
    private List<MMPresetFilter> presetFilters = new CopyOnWriteArrayList<>();

    /**
     * Face detection parameters reused across passes. setToneLevels builds its own local instance
     * instead.
     */
    private ProcessParams cvParam = new ProcessParams(1);

    /**
     * Receives the saved path through onResult, or onComplete when writing the JPEG fails.
     */
    private Listener resultCallback;

    private byte[] pixelBuffer;

    /**
     * Set by blendBitmaps and cleared once a saved image has been handled. isBeautyEnabled reports
     * it.
     */
    private AtomicBoolean processing = new AtomicBoolean(false);

    /**
     * Checked together with the face count, so a pass that finds faces pushes the shaping
     * strengths to the lightning filter.
     */
    private Boolean faceDetected = false;

    /**
     * Lightning engine filter that applies makeup and per-type face beauty values. It is created
     * in applyBeautyImageWithConfig.
     */
    private LightningEngineFilter lightningFilter;

    /**
     * Shared detection result holding face data from setFaceSlim and body warp data from
     * setToneLevels. Null means no detection has run yet, which makes most setters trigger one.
     */
    private FrameResult mmcvInfo;

    /**
     * Released in release when set.
     */
    private BeautyProcessor beautyProgressor = null;

    /**
     * Sticker filter passed into the beauty pipeline at setup.
     */
    private StickerAdjustFilter stickerFilter;

    /**
     * Bitmap input at the head of the chain. setMaskBitmap swaps its image.
     */
    private BitmapInput imageInput;

    /**
     * When false, onRenderStart stops passing detection results to the filter group. setDebugMode
     * toggles it.
     */
    private boolean renderEnabled = true;

    /**
     * Set by setMaskBitmap and cleared in onRenderEnd after one extra render. It is volatile
     * because it is written on the caller's thread and read in the render callback.
     */
    private volatile boolean needsRenderRestore = false;

    /**
     * Forwards one named beauty value to the lightning filter. Nothing happens before that filter
     * exists.
     */
    private void applyFaceBeauty(String type, float intensity) {
        if (lightningFilter != null) {
            lightningFilter.setFaceBeautyValue(type, intensity);
        }
    }

    /**
     * Returns true, and logs, when face features are turned off in this build. Every face or body
     * entry point returns early on it.
     */
    private static boolean isFaceFeatureDisabled() {
        boolean enabled = GlFeatureFlags.isFaceFeatureEnabled();
        if (!enabled) {
            MDLog.i("ImageProcess", "本包没有开启人脸相关功能！！！");
        }
        return !enabled;
    }

    /**
     * Pushes the stored big-eye and thin-face strengths to the lightning filter under the big_eye
     * and thin_face types.
     */
    private void applyBigEyeAndThinFace() {
        applyFaceBeauty("big_eye", bigEyeStrength);
        applyFaceBeauty("thin_face", thinFaceStrength);
    }

    /**
     * A recycled bitmap counts as invalid, so it is neither scaled nor recycled again.
     */
    private static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to outputPath, creating the file if needed, and
     * returns its absolute path.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        try {
            File outputFile = new File(this.outputPath);
            outputFile.createNewFile();
            FileOutputStream stream = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            return outputFile.getAbsolutePath();
        } catch (Exception exception) {
            // On any failure the listener gets onComplete and an empty path is returned, which
            // onImageSaved still passes on to onResult.
            MDLog.printErrStackTrace("ImageProcess", exception);
            Listener listener = this.resultCallback;
            if (listener != null) {
                listener.onComplete();
            }
            return "";
        }
    }

    /**
     * Asks the pipeline and view to redraw with the new settings, then copies every stored
     * strength into the edit-photo log. The redraw is skipped before setup, while groupFilter is
     * null.
     */
    private void updateBeautyStats() {
        if (groupFilter != null) {
            MDLog.i("EditProcess", "Image updateMMcvinfo rending image !!!!!!!!!!");
            pipeline.beginUpdate();
            pipeline.requestRender();
            glView.requestRender();
        }
        EditPhotoLogHolder.getEditPhotoLogData().setPhotoBeautyBigeye(this.bigEyeStrength);
        EditPhotoLogHolder.getEditPhotoLogData().setPhotoBeautyThinface(this.thinFaceStrength);
        EditPhotoLogHolder.getEditPhotoLogData().setPhotoBeautySkinsmooth(this.skinSmoothStrength);
        EditPhotoLogHolder.getEditPhotoLogData().setPhotoBeautySkinwhiten(this.skinWhitenStrength);
        EditPhotoLogHolder.getEditPhotoLogData().setPhotoBeautyBodythin(this.bodyThinStrength);
        EditPhotoLogHolder.getEditPhotoLogData().setPhotoBeautyLegLenght(this.legLengthStrength);
    }

    /**
     * Marks segmentation as ready and reruns face shaping, so a detection pass configures
     * SegmentHelper, then redraws.
     */
    private void refreshRender() {
        segmentReady = true;
        setFaceSlim(bigEyeStrength, thinFaceStrength);
        if (glView != null) {
            glView.requestRender();
        }
    }

    /**
     * Adds the makeup at the path to the lightning filter, runs face detection first if none has
     * run, then redraws and logs.
     */
    @Override
    public final void setPresetPath(String path) {
        if (lightningFilter != null) {
            lightningFilter.addMakeup(path);
        }
        if (mmcvInfo == null) {
            setFaceSlim(this.bigEyeStrength, this.thinFaceStrength);
        }
        updateBeautyStats();
    }

    /**
     * Reports the processing flag that blendBitmaps sets and the save callback clears, not the
     * visibility set by setBeautyEnabled.
     */
    @Override
    public final boolean isBeautyEnabled() {
        return this.processing.get();
    }

    /**
     * Shows or hides the beauty pipeline. Ignored before setup.
     */
    @Override
    public final void setBeautyEnabled(boolean value) {
        if (beautyEngine != null) {
            beautyEngine.setVisible(value);
        }
    }

    /**
     * Changes only the big-eye strength through setFaceSlim and keeps the stored thin-face
     * strength.
     */
    @Override
    public final synchronized void setSmoothLevel(float strength) {
        setFaceSlim(strength, this.thinFaceStrength);
    }

    /**
     * Same as applyBeautyImageWithConfig with no size filter.
     */
    @Override
    public final boolean applyBeautyImage(Context ctx, Bitmap input, GlView glView, String outputPath) {
        return applyBeautyImageWithConfig(ctx, input, glView, outputPath, null);
    }

    /**
     * Appends a blend group built from a background and a mask to the end of the line and renders
     * it. Does nothing before setup.
     */
    @Override
    public final synchronized void blendBitmaps(Bitmap background, Bitmap mask, int width, int height) {
        if (pipeline == null) {
            return;
        }
        processing.set(true);
        // Each bitmap is scaled to width by height only if it is valid and wider than width. With
        // width 1080, a 2000-pixel-wide background is scaled, while a 720-pixel-wide or recycled
        // one passes through unchanged.
        Bitmap scaledBackground = (
                isBitmapValid(background) && background.getWidth() > width)
                ? ImageUtils2.scaleTo(background, width, height) : background;
        Bitmap scaledMask = (
                isBitmapValid(mask) && mask.getWidth() > width)
                ? ImageUtils2.scaleTo(mask, width, height) : mask;
        ImageFilter blendGroup = FilterChainFactory.createBlendGroup(scaledBackground, scaledMask);
        // beginUpdate before the render requests and markAsDirty after them make the pipeline
        // redraw with the new end filter.
        pipeline.beginUpdate();
        groupFilter.addEndFilter(blendGroup);
        pipeline.requestRender();
        glView.requestRender();
        pipeline.markAsDirty();
    }

    /**
     * Routes the value to the leg length argument of setToneLevels and keeps the current body-thin
     * strength.
     */
    @Override
    public final void setWhitenLevel(float strength) {
        setToneLevels(this.bodyThinStrength, strength);
    }

    /**
     * Same as applyBeautyFileWithConfig with no size filter.
     */
    @Override
    public final boolean applyBeautyFile(Context ctx, String sourcePath, GlView glView, String outputPath) {
        return applyBeautyFileWithConfig(ctx, sourcePath, glView, outputPath, null);
    }

    /**
     * Stores the strengths and runs face detection when there is no result with a face or a
     * refresh is forced; otherwise it only pushes the strengths and redraws. A pass with no face
     * raises detectCount and retryCount and calls itself again. One call on a faceless image
     * therefore runs six passes (retryCount 0 through 5) and adds six to detectCount, and the
     * fourth such call reaches 20.
     */
    @Override
    public final synchronized void setFaceSlim(float bigEye, float thinFace) {
        if (isFaceFeatureDisabled()) {
            return;
        }
        // Logs the values stored before this call, since the new ones are assigned below.
        MDLog.i("ImageProcess", "updateBigEyeAndThin %f - %f", this.bigEyeStrength, this.thinFaceStrength);
        // The cap is checked before the strengths are stored, so once it is hit new values are
        // dropped as well.
        if (this.detectCount >= 20) {
            MDLog.i("ImageProcess", "已经达到最大检测次数 %d !,不再检测人脸信息，所有人脸相关操作失败", 20);
        } else {
            this.bigEyeStrength = bigEye;
            this.thinFaceStrength = thinFace;
            // Detection runs when no result exists, when the last result has no faces, or when
            // setMaskBitmap forced a refresh.
            if (this.mmcvInfo == null || this.mmcvInfo.getFaceCount() <= 0 || this.forceRefresh) {
                // Ends the retry recursion, so the sixth consecutive no-face pass is the last.
                if (this.retryCount > 5) {
                    return;
                }
                // Pixel bytes are taken once per image and reused. forceRefresh rereads them after
                // the image changes.
                if (this.faceData == null || this.forceRefresh) {
                    this.faceData = ImageUtils2.toRawBytes(this.sourceBitmap);
                }
                if (this.faceInput == null || this.forceRefresh) {
                    this.faceInput = new FrameBuffer();
                    this.faceInput.setChannels(4);
                    this.faceInput.setWidth(this.sourceBitmap.getWidth());
                    this.faceInput.setHeight(this.sourceBitmap.getHeight());
                    this.faceInput.setData(ByteBuffer.wrap(this.faceData).array());
                    this.faceInput.setDataSize(this.faceData.length);
                    // The stride assumes four bytes per pixel with no padding, so a
                    // 1080-pixel-wide image gives 4320.
                    this.faceInput.setStride(this.imageWidth * 4);
                }
                if (this.cvParam == null || this.forceRefresh) {
                    this.cvParam = new ProcessParams(1);
                }
                // Parameters are reapplied on every pass so the current strengths reach the
                // detector.
                this.cvParam.setMode(0);
                this.cvParam.setSubMode(0);
                this.cvParam.setRotateEnabled(false);
                this.cvParam.setTrackingEnabled(true);
                this.cvParam.setSmoothEnabled(true);
                this.cvParam.setFaceEnabled(true);
                this.cvParam.setBodyEnabled(false);
                this.cvParam.setFormat(104);
                this.cvParam.setThinFaceLevel(this.thinFaceStrength);
                this.cvParam.setBigEyeLevel(this.bigEyeStrength);
                this.cvParam.setSkipEnabled(false);
                this.cvParam.setRecordEnabled(false);
                if (this.videoProcessor == null) {
                    this.videoProcessor = new VideoProcessor();
                }
                List<String> paths = null;
                // Both model files must be found. With only one, paths is dropped, nothing is
                // loaded and the lookup repeats on the next pass.
                if (!this.modelLoaded) {
                    paths = new ArrayList<>();
                    File file = ResourceManager.getInstance().getFile(CartoonModelManager.getModelKey());
                    if (file != null && FileIO.isValidFile(file)) {
                        paths.add(file.getAbsolutePath());
                    }
                    file = ResourceManager.getInstance().getFile("mmcv_android_fa_model");
                    if (file != null && FileIO.isValidFile(file)) {
                        paths.add(file.getAbsolutePath());
                    }
                    if (paths.size() != 2) {
                        paths = null;
                    }
                    this.modelPaths = paths;
                    if (paths != null && this.modelPaths.size() >= 2) {
                        // modelLoaded becomes true only if LoadModel succeeds, so a failed load is
                        // tried again on the next pass.
                        this.modelLoaded = this.videoProcessor.LoadModel(this.modelPaths.get(0), this.modelPaths.get(1));
                    }
                }
                // Below Android O, detection runs in moment mode with a frame interval of 15, and
                // picks makeup mode 2 when no makeup is applied or 0 when some is. Newer versions
                // use an interval of 8.
                if (SdkVersion.isBelowAndroidO()) {
                    this.cvParam.setMomentMode(true);
                    if (this.lightningFilter == null || !this.lightningFilter.containMakeup()) {
                        this.cvParam.setMakeupMode(2);
                    } else {
                        this.cvParam.setMakeupMode(0);
                    }
                    this.cvParam.getVideoParams().frame_interval_ = 15;
                } else {
                    this.cvParam.getVideoParams().frame_interval_ = 8;
                }
                // A fresh result is filled on each pass and then replaces mmcvInfo, so faces from
                // an earlier image are not kept.
                FrameResult result = new FrameResult();
                this.videoProcessor.ProcessFrame(this.faceInput.getBuffer(), (VideoParams) this.cvParam.getRawParams(), result.getVideoInfo());
                result.populateFaces(104);
                result.setEnabled(false);
                result.setFrameIndex(0);
                result.setAlignMode(0);
                result.setImageData(this.faceData);
                result.setEyeState(this.imageWidth);
                result.setTrackId(this.imageHeight);
                // As soon as a pass finds a face, the strengths are pushed to the lightning
                // filter, before the result is published.
                if (!this.faceDetected && result.getFaceCount() > 0) {
                    applyBigEyeAndThinFace();
                }
                this.mmcvInfo = result;
                // After refreshRender, the segmentation helper is sized to the source image with
                // zero rotation and restore angles, and the result is marked not ready.
                if (this.segmentReady) {
                    if (!this.segModelLoaded) {
                        File file = ResourceManager.getInstance().getFile("mmcv_android_mace_moment_sg_model");
                        if (file != null && FileIO.isValidFile(file)) {
                            SegmentHelper.setModelPath(file.getAbsolutePath());
                        }
                    }
                    SegmentHelper.setWidth(this.sourceBitmap.getWidth());
                    SegmentHelper.setHeight(this.sourceBitmap.getHeight());
                    SegmentHelper.setRotateDegree(0);
                    SegmentHelper.setRestoreDegree(0);
                    SegmentHelper.setIsFrontCamera(false);
                    this.mmcvInfo.setReady(false);
                }
                // With no face, the miss is counted and detection is tried again through
                // recursion, bounded by retryCount and detectCount. A face resets detectCount and
                // triggers a redraw.
                if (result.getFaceCount() <= 0) {
                    this.detectCount++;
                    this.retryCount++;
                    setFaceSlim(this.bigEyeStrength, this.thinFaceStrength);
                } else {
                    this.detectCount = 0;
                    updateBeautyStats();
                }
                // Reset after each pass, including as the recursion unwinds, so the next outer
                // call starts a fresh run of up to six passes.
                this.retryCount = 0;
            } else {
                // A result with faces already exists, so detection is skipped and only the new
                // strengths are applied.
                applyBigEyeAndThinFace();
                updateBeautyStats();
            }
        }
    }

    /**
     * Builds the whole chain for one image. Sticker and lightning filters go into a
     * BeautyFilterPipeline, an optional DualInputGroupFilter sized by glSize is appended, and the
     * bitmap input, root group and preview output are wired through a new RenderPipeline set on
     * the view. It then installs the render and save callbacks, logs the original size and always
     * returns true. It must run before the other setters, which use the objects created here.
     */
    @Override
    public final boolean applyBeautyImageWithConfig(final Context context, Bitmap sourceBitmap, final GlView glView, String outputPath, GlSize glSize) {
        this.outputPath = outputPath;
        this.glView = glView;
        this.sourceBitmap = sourceBitmap;
        stickerFilter = new StickerAdjustFilter(context);
        XESensorHelper.init(AppContextHolder.getContext());
        // Lua engine loading is attempted when enabled, and any Throwable it raises is swallowed
        // so setup continues without it.
        if (GlFeatureFlags.isLuaEngineEnabled()) {
            try {
                XE3DEngineDeprecated.loadLuaEngineSo();
            } catch (Throwable ignored) {
            }
        }
        MRSDKConfig.Builder sdkConfigBuilder = new MRSDKConfig.Builder(GlConfig.createDefault());
        LightningEngineFilter lightningEngineFilter = new LightningEngineFilter(AppContextHolder.getContext(), true);
        this.lightningFilter = lightningEngineFilter;
        beautyEngine = new BeautyFilterPipeline(context, stickerFilter, lightningEngineFilter, presetFilters, sdkConfigBuilder.build());
        beautyEngine.setFlipEnabled(true);
        beautyEngine.setSharpenLevel(0.0f);
        beautyEngine.setLookupIndex(-1);
        groupFilter = beautyEngine.getRootGroupFilter();
        // The size filter is appended only when a target size is given.
        if (glSize != null) {
            groupFilter.addEndFilter(new DualInputGroupFilter(glSize.getWidth(), glSize.getHeight()));
        }
        imageWidth = this.sourceBitmap.getWidth();
        imageHeight = this.sourceBitmap.getHeight();
        pipeline = new RenderPipeline();
        glView.setPipeline(pipeline);
        imageInput = new BitmapInput(glView, sourceBitmap);
        renderFilter = new PreviewOutput(pipeline);
        // Wires the chain from input to group to output and sets the input as the pipeline source
        // before the first render request.
        groupFilter.addTarget(renderFilter);
        imageInput.addTarget(groupFilter);
        pipeline.setSource(imageInput);
        pipeline.requestRender();
        // Runs when the pipeline saves a frame. It writes the JPEG, recycles the frame, clears
        // processing, logs file size and dimensions and reports the path to the listener.
        pipeline.imageSavedListener = new RenderPipeline.ImageSavedListener() {
            @Override
            public final void onImageSaved(Bitmap savedBitmap) {
                String savedPath = saveBitmapToFile(savedBitmap);
                if (isBitmapValid(savedBitmap)) {
                    savedBitmap.recycle();
                }
                processing.set(false);
                EditPhotoLogHolder.getEditPhotoLogData().setPhotoFileSize(new File(savedPath).length());
                EditPhotoLogHolder.getEditPhotoLogData().setPhotoFileWidth(savedBitmap.getWidth());
                EditPhotoLogHolder.getEditPhotoLogData().setPhotoFileHeight(savedBitmap.getHeight());
                EditPhotoLogHolder.getEditPhotoLogData().setPhotoFileFormat("JPGE");
                if (resultCallback != null) {
                    resultCallback.onResult(savedPath);
                }
            }
        };
        // Before each render, the lightning filter completes its deferred init, and the filter
        // group gets a clone of the current detection result while renderEnabled is true.
        pipeline.renderCallback = new RenderPipeline.RenderCallback() {
            @Override
            public final void onRenderStart() {
                lightningFilter.delayInit();
                if (groupFilter != null && mmcvInfo != null) {
                    MDLog.i("EditProcess", "image before rending image !!!!!!!!!!");
                    if (renderEnabled) {
                        groupFilter.setMMCVInfo(mmcvInfo.clone());
                    }
                }
            }

            @Override
            public final void onRenderEnd() {
                // One extra render after the image was replaced on older devices
                if (needsRenderRestore && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    glView.requestRender();
                    needsRenderRestore = false;
                }
            }
        };
        // Gives the beauty pipeline a reference to the render pipeline.
        beautyEngine.glFilterGroup = pipeline;
        EditPhotoLogHolder.getEditPhotoLogData().setPhotoOriginWidth(imageWidth);
        EditPhotoLogHolder.getEditPhotoLogData().setPhotoOriginHeight(imageHeight);
        EditPhotoLogHolder.getEditPhotoLogData().setPhotoDetectBodyJoint(true);
        EditPhotoLogHolder.getEditPhotoLogData().setPhotoDetectFace(true);
        return true;
    }

    /**
     * Decodes the file and swaps it in as the new source image. A failed decode yields null, which
     * setMaskBitmap ignores.
     */
    @Override
    public final void setStickerPath(String path) {
        setMaskBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * Clears the references as well as the filters, so a later setBackground creates a new
     * overlay.
     */
    @Override
    public final void resetBeauty() {
        // Remove the overlay and output filters from the line
        if (groupFilter != null && overlayFilter != null) {
            groupFilter.removeFilterFromLine(overlayFilter);
            overlayFilter = null;
        }
        if (groupFilter != null && pendingFilter != null) {
            groupFilter.removeFilterFromLine(pendingFilter);
            pendingFilter = null;
        }
        if (glView != null) {
            glView.requestRender();
        }
    }

    /**
     * Replaces any overlay or earlier output filter with the given one at the end of the line and
     * keeps it as pendingFilter. It then redraws through refreshRender, which also reruns face
     * shaping. Ignored before setup.
     */
    @Override
    public final void setOutputFilter(ImageFilter effectFilter) {
        if (groupFilter == null) {
            return;
        }
        if (overlayFilter != null) {
            groupFilter.removeFilterFromLine(overlayFilter);
            overlayFilter = null;
        }
        if (pendingFilter != null) {
            groupFilter.removeFilterFromLine(pendingFilter);
            pendingFilter = null;
        }
        pendingFilter = effectFilter;
        groupFilter.addEndFilter(effectFilter);
        refreshRender();
    }

    /**
     * Tries the private protocol loader first, then decodes the file sampled to fit the screen
     * size. Returns false if neither gives a bitmap.
     */
    @Override
    public final boolean applyBeautyFileWithConfig(Context ctx, String sourcePath, GlView glView, String outputPath, GlSize glSize) {
        int screenWidth = DisplayUtil.getScreenWidth();
        int screenHeight = DisplayUtil.getScreenHeight();
        Bitmap bitmap = BitmapPrivateProtocolUtil.getBitmap(sourcePath);
        if (bitmap == null) {
            bitmap = ImageUtils2.loadSampledFile(new File(sourcePath), screenWidth, screenHeight);
        }
        if (bitmap == null) {
            return false;
        }
        return applyBeautyImageWithConfig(ctx, bitmap, glView, outputPath, glSize);
    }

    /**
     * Creates the mask overlay once and reuses it on later calls, sets its mask, removes any
     * output filter and redraws. Before setup nothing is added, and only refreshRender runs.
     */
    @Override
    public final void setBackground(Bitmap maskBitmap) {
        if (overlayFilter == null && groupFilter != null) {
            overlayFilter = new SegmentMaskGroupFilter();
            groupFilter.addEndFilter(overlayFilter);
        }
        if (overlayFilter != null) {
            overlayFilter.setMaskBitmap(maskBitmap);
        }
        if (pendingFilter != null) {
            groupFilter.removeFilterFromLine(pendingFilter);
            pendingFilter = null;
        }
        refreshRender();
    }

    /**
     * Routes the value to the body-thin argument of setToneLevels and keeps the current leg
     * length.
     */
    @Override
    public final void setBlurLevel(float slim) {
        setToneLevels(slim, this.legLengthStrength);
    }

    /**
     * Runs body landmark detection on the source image and warps the body in mmcvInfo with the
     * given slimming and leg strengths, then redraws and logs. When both strengths are zero, the
     * warp info is removed. Exceptions from detection or warping are logged and swallowed.
     */
    @Override
    public final synchronized void setToneLevels(float bodyThin, float legLength) {
        if (isFaceFeatureDisabled()) return;
        this.bodyThinStrength = bodyThin;
        this.legLengthStrength = legLength;
        this.imageWidth = this.sourceBitmap.getWidth();
        this.imageHeight = this.sourceBitmap.getHeight();
        // The buffer holds rowBytes times height. For a 1080 by 1920 ARGB_8888 image, rowBytes is
        // 4320, so it holds 8,294,400 bytes.
        ByteBuffer buf = ByteBuffer.allocate(this.sourceBitmap.getRowBytes() * this.sourceBitmap.getHeight());
        this.sourceBitmap.copyPixelsToBuffer(buf);
        // The model path is handed to BodyLandHelper once. If the cached file is missing, later
        // calls do not look again.
        if (!this.bodyModelLoaded) {
            File file = ResourceManager.getInstance().getCachedFile("mmcv_android_live_bodylandmark_model");
            if (file != null && file.exists()) {
                BodyLandHelper.setModelTypeAndPath(true, file.getPath());
            }
            this.bodyModelLoaded = true;
        }
        // The body frame is built from the pixel copy taken on the first call after the source
        // image is set, and later calls reuse it.
        if (this.bodyLandInput == null) {
            this.bodyLandInput = new FrameBuffer();
            this.bodyLandInput.setChannels(4);
            this.bodyLandInput.setWidth(this.imageWidth);
            this.bodyLandInput.setHeight(this.imageHeight);
            this.bodyLandInput.setData(buf.array());
            this.bodyLandInput.setDataSize(buf.array().length);
            this.bodyLandInput.setStride(this.imageWidth * 4);
        }
        ProcessParams cvParam = new ProcessParams(5);
        cvParam.setPoseEnabled(true);
        cvParam.setMode(0);
        cvParam.setSubMode(0);
        cvParam.setRotateEnabled(false);
        cvParam.setPoseEnabled(true);
        cvParam.setPostProcessEnabled(true);
        if (this.bodyLandInfo == null) {
            this.bodyLandInfo = new BodyLandmarkPostInfo();
        }
        try {
            BodyLandHelper.process(this.bodyLandInput, cvParam, this.bodyLandInfo);
            if (this.segmentHelper == null) {
                this.segmentHelper = new BodyWarpProcessor();
            }
            this.segmentHelper.setBodyParams(bodyThin, this.defaultIntensity, legLength);
            if (this.mmcvInfo == null) {
                this.mmcvInfo = new FrameResult();
            }
            this.segmentHelper.setGradualSwitch(false);
            this.segmentHelper.warpBody(this.mmcvInfo, this.imageWidth, this.imageHeight, 0, 0, false, this.bodyLandInfo);
            // Zero for both strengths clears any body warp info, so no warp is drawn.
            if (bodyThin == 0.0f && legLength == 0.0f && this.mmcvInfo != null && this.mmcvInfo.getBodyWarpInfo() != null) {
                this.mmcvInfo.setBodyWarpInfo(null);
            }
            // Attaches the landmark info to the result's body land data, creating that holder if
            // the result has none.
            BodyLandData bodyLandData = this.mmcvInfo.bodyLandData;
            if (bodyLandData == null) {
                bodyLandData = new BodyLandData();
                this.mmcvInfo.setBodyLandData(bodyLandData);
            }
            bodyLandData.info = this.bodyLandInfo;
            updateBeautyStats();
        } catch (Exception e) {
            MDLog.e("ImageProcess", "Body Land Detect Error !!!");
        }
        // Runs even after an exception.
        this.retryCount = 0;
    }

    /**
     * One listener at a time. A new call replaces the previous one.
     */
    @Override
    public final void setListener(Listener listener) {
        this.resultCallback = listener;
    }

    /**
     * Replaces the source image. It swaps the input's bitmap, recycles the old source, resizes the
     * output to the view's layout size and reruns face detection with forceRefresh so cached frame
     * data is rebuilt. It then requests a render and flags one more for older devices. Null is
     * ignored. Setup must have run and the view must have layout params.
     */
    @Override
    public final void setMaskBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        imageInput.setImage(bitmap);
        if (!this.sourceBitmap.isRecycled()) {
            this.sourceBitmap.recycle();
        }
        this.sourceBitmap = bitmap;
        this.imageWidth = bitmap.getWidth();
        this.imageHeight = this.sourceBitmap.getHeight();
        renderFilter.setRenderSize(
                this.glView.getLayoutParams().width,
                this.glView.getLayoutParams().height);
        // Dropping the body frame makes the next setToneLevels rebuild it from the new pixels.
        this.bodyLandInput = null;
        this.forceRefresh = true;
        setFaceSlim(this.bigEyeStrength, this.thinFaceStrength);
        this.forceRefresh = false;
        pipeline.requestRender();
        needsRenderRestore = true;
        this.glView.requestRender();
    }

    /**
     * Changes only the thin-face strength through setFaceSlim.
     */
    @Override
    public final synchronized void setIntensity(float strength) {
        setFaceSlim(this.bigEyeStrength, strength);
    }

    /**
     * Sets the lookup filter intensity and redraws once the group exists.
     */
    @Override
    public final synchronized void setBeautyIntensity(float intensity) {
        if (beautyEngine != null) {
            beautyEngine.setLookupIntensity(intensity);
        }
        if (groupFilter != null) {
            pipeline.beginUpdate();
            pipeline.requestRender();
            glView.requestRender();
        }
    }

    /**
     * Rejects null with a RuntimeException. Otherwise it empties and refills the shared list in
     * place.
     */
    @Override
    public final void setPresetFilters(List<MMPresetFilter> filters) {
        if (filters == null) {
            throw new RuntimeException("滤镜列表不可设置为空");
        }
        this.presetFilters.clear();
        this.presetFilters.addAll(filters);
    }

    /**
     * Passes the value to the engine's soft level. Ignored before setup.
     */
    @Override
    public final synchronized void setLegacyLevel(float rosy) {
        if (beautyEngine != null) {
            beautyEngine.setSoftLevel(rosy);
        }
    }

    /**
     * Applies a lookup with the given arguments and redraws. Unlike most setters it has no null
     * checks, so setup must have run.
     */
    @Override
    public final synchronized void setFaceLevel(int pitch, boolean smile, float wave) {
        pipeline.beginUpdate();
        beautyEngine.applyLookup(pitch, smile, wave);
        pipeline.requestRender();
        glView.requestRender();
    }

    /**
     * Sets skin whitening and records it. It runs face detection first if none has run, and resets
     * retryCount beforehand so that pass starts fresh.
     */
    @Override
    public final synchronized void setRedLevel(float rosy) {
        if (isFaceFeatureDisabled()) return;
        this.retryCount = 0;
        if (beautyEngine == null) return;
        if (this.mmcvInfo == null) {
            setFaceSlim(this.bigEyeStrength, this.thinFaceStrength);
        }
        beautyEngine.setSkinWhiteningLevel(rosy);
        this.skinWhitenStrength = rosy;
        updateBeautyStats();
    }

    /**
     * Turns beauty rendering on or off in the lightning filter and in what onRenderStart sends to
     * the group.
     */
    @Override
    public final void setDebugMode(boolean enabled) {
        this.renderEnabled = enabled;
        if (lightningFilter != null) {
            lightningFilter.enableRenderBeauty(enabled);
        }
        updateBeautyStats();
    }

    /**
     * Redraws the view if one has been set.
     */
    @Override
    public final void onResume() {
        if (glView != null) {
            glView.requestRender();
        }
    }

    /**
     * Skin smoothing and whitening strengths, used only for the edit-photo log.
     */
    private float skinSmoothStrength;
    private float skinWhitenStrength;

    /**
     * Sets skin smoothing in the same order setRedLevel uses for whitening: detection first if
     * needed, then the engine, then the log.
     */
    @Override
    public final synchronized void setContrastLevel(float contrast) {
        if (isFaceFeatureDisabled()) return;
        this.retryCount = 0;
        if (beautyEngine == null) return;
        if (this.mmcvInfo == null) {
            setFaceSlim(this.bigEyeStrength, this.thinFaceStrength);
        }
        beautyEngine.setSkinSmoothLevel(contrast);
        this.skinSmoothStrength = contrast;
        updateBeautyStats();
    }

    /**
     * Removes all makeup, makes sure detection has run, then redraws and logs.
     */
    @Override
    public final void clearBeauty() {
        if (lightningFilter != null) {
            lightningFilter.removeMakeupAll();
        }
        if (this.mmcvInfo == null) {
            setFaceSlim(this.bigEyeStrength, this.thinFaceStrength);
        }
        updateBeautyStats();
    }

    /**
     * Drops cached frame data and the detection result, releases the native face detector, beauty
     * processor, body warp processor and the body and segmentation helpers, and recycles the
     * source bitmap on the calling thread. GL objects are destroyed in a task queued on the view.
     */
    @Override
    public final synchronized void release() {
        pixelBuffer = null;
        faceData = null;
        bodyLandInput = null;
        faceInput = null;
        mmcvInfo = null;
        if (videoProcessor != null) {
            videoProcessor.Release();
            videoProcessor = null;
        }
        if (this.beautyProgressor != null) {
            this.beautyProgressor.Release();
            this.beautyProgressor = null;
        }
        if (isBitmapValid(this.sourceBitmap)) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
        if (segmentHelper != null) {
            segmentHelper.release();
            segmentHelper = null;
        }
        BodyLandHelper.release();
        NativeLogger.flush();
        if (glView != null) {
            // The group, input, output and pipeline resources are torn down inside the queued
            // task. The group's and the input's targets are cleared after each is destroyed.
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    MDLog.i("ImageProcess", "releaseInReaderThread release ");
                    if (groupFilter != null) {
                        groupFilter.destroy();
                        groupFilter.clearTarget();
                    }
                    if (imageInput != null) {
                        imageInput.destroy();
                        imageInput.clearTarget();
                    }
                    if (renderFilter != null) {
                        renderFilter.destroy();
                    }
                    if (pipeline != null) {
                        pipeline.releaseResources();
                    }
                }
            });
        }
        SegmentHelper.release();
    }

    /**
     * slimming maps to body thinning and long_leg to leg length through setToneLevels. Any other
     * type goes to the lightning filter, with face detection run first if needed.
     */
    @Override
    public final void setFaceBeautyValue(String beautyType, float intensity) {
        if ("slimming".equals(beautyType)) {
            setBlurLevel(intensity);
        } else if ("long_leg".equals(beautyType)) {
            setWhitenLevel(intensity);
        } else {
            applyFaceBeauty(beautyType, intensity);
            if (this.mmcvInfo == null) {
                setFaceSlim(this.bigEyeStrength, this.thinFaceStrength);
            }
            updateBeautyStats();
        }
    }

    /**
     * Forwards the skin smoothing version to the lightning filter.
     */
    @Override
    public final void setSkinSmoothVersion(int swing) {
        if (lightningFilter != null) {
            lightningFilter.setSkinSmoothVersion(swing);
        }
    }

    /**
     * Forwards the value to the lightning filter as the skin whitening version.
     */
    @Override
    public final void setBeautyMode(int finalLook) {
        if (lightningFilter != null) {
            lightningFilter.setSkinWhiteVersion(finalLook);
        }
    }

    /**
     * Sets smoothing and whitening together after an optional detection pass. retryCount is reset
     * after the redraw, whereas setRedLevel and setContrastLevel reset it first.
     */
    @Override
    public final synchronized void setEyeLevels(float softSmooth, float brightSmooth) {
        if (isFaceFeatureDisabled()) return;
        if (beautyEngine == null) return;
        if (this.mmcvInfo == null) {
            setFaceSlim(this.bigEyeStrength, this.thinFaceStrength);
        }
        beautyEngine.setSkinSmoothLevel(softSmooth);
        beautyEngine.setSkinWhiteningLevel(brightSmooth);
        updateBeautyStats();
        this.retryCount = 0;
    }

    /**
     * Sets the intensity of one makeup type, makes sure detection has run, and redraws.
     */
    @Override
    public final void setFilterValue(String filterType, float intensity) {
        if (lightningFilter != null) {
            lightningFilter.setMakeupIntensity(filterType, intensity);
        }
        if (this.mmcvInfo == null) {
            setFaceSlim(this.bigEyeStrength, this.thinFaceStrength);
        }
        updateBeautyStats();
    }

    /**
     * Removes makeup of the given type, makes sure detection has run, and redraws.
     */
    @Override
    public final void setResourcePath(String modelPath) {
        if (lightningFilter != null) {
            lightningFilter.removeMakeupWithType(modelPath);
        }
        if (this.mmcvInfo == null) {
            setFaceSlim(this.bigEyeStrength, this.thinFaceStrength);
        }
        updateBeautyStats();
    }
}
