/*
 * Holds the capture, encoding, audio and face-processing settings as one mutable set of fields,
 * plus nested classes of named int constants. Instances come only from createDefault, which fills
 * most fields and leaves autoAlign, warp, cache, preview and debug at their field initializers.
 * Most setters store the argument as given with no range check. setAlignedSize instead builds a
 * new size and floors it to multiples of 16 while autoAlign is on, so setAutoAlign must come first
 * to affect it. setDetectMode also turns debugEnabled on for any mode but 2, and a few setters
 * write fields of another name, such as setEnableBeauty into useBeauty.
 */
package com.core.glcore.config;

/**
 * 配置类
 * 管理尺寸、编码及处理相关参数
 */
public class GlConfig {

    /**
     * 缩放模式
     */
    public static class ScaleMode {
        /**
         * Values for setScaleMode; the default of 0 from createDefault equals SCALE_FIT.
         */
        public static final int SCALE_FIT = 0;
        public static final int SCALE_FILL = 1;
    }

    /**
     * 预览模式
     */
    public static class PreviewMode {
        /**
         * Named int preview states; previewEnabled below is a separate boolean.
         */
        public static final int PREVIEW_OFF = 0;
        public static final int PREVIEW_ON = 1;
        public static final int PREVIEW_AUTO = 2;
    }

    /**
     * 特征标志
     */
    public static class FeatureFlags {
        /**
         * Each flag is a distinct single bit, so several can be combined with OR and tested with
         * AND; for example FLAG_LANDMARKS | FLAG_POSE is 0x0011.
         */
        public static final int FLAG_LANDMARKS = 0x0001;
        public static final int FLAG_FACE_RECT = 0x0002;
        public static final int FLAG_POSE = 0x0010;
        public static final int FLAG_EXPRESSION = 0x0020;
        public static final int FLAG_SKIN = 0x0040;
        public static final int FLAG_BEAUTY = 0x0080;
    }

    /**
     * 编码器类型
     */
    public static class EncoderType {
        /**
         * Encoder kinds as ints; the config itself records only the boolean useHardwareEncoder.
         */
        public static final int TYPE_HARDWARE = 1;
        public static final int TYPE_SOFTWARE = 2;
    }

    /**
     * 输入源类型
     */
    public static class SourceType {
        /**
         * Input source kinds as ints; no field of this class holds a source type.
         */
        public static final int SOURCE_CAMERA = 1;
        public static final int SOURCE_FILE = 2;
    }

    /**
     * Private, so createDefault is the only way shown to get an instance.
     */
    private GlConfig() {
    }

    /**
     * 创建默认配置
     *
     * @return 默认配置实例
     */
    public static GlConfig createDefault() {
        GlConfig config = new GlConfig();
        // 默认配置（640x480 → 352x640 对齐）
        config.setColorFormat(2);
        config.setOrientation(1);
        config.setPreviewSize(new GlSize(640, 480));
        config.setPictureSize(new GlSize(640, 480));
        // 352x640 is already a multiple of 16 on both sides (22*16 by 40*16), so the default
        // autoAlign floor in setAlignedSize leaves it unchanged.
        config.setAlignedSize(new GlSize(352, 640));
        config.setQueueSize(20);
        config.setTimeoutMs(0);
        config.setFrameBufferCount(5);
        config.setBitrate(2000000);
        config.setUseHardwareEncoder(false);
        // 0 is ScaleMode.SCALE_FIT, and the rotation of 0 below is RotationMode.ROTATE_0.
        config.setScaleMode(0);
        // Only stored; setAlignedSize floors to 16 with fixed shifts and does not read this value.
        config.setAlignment(16);
        config.setBlockSize(16);
        config.setCropPadding(20);
        config.setSkipFrames(5);
        config.setInputChannels(2);
        config.setRotation(0);
        config.setAspectRatio(1.7777778F);
        config.setEnableFlipHorizontal(false);
        config.setChannelCount(2);
        config.setSampleRate(44100);
        config.setMaxFaces(23);
        config.setBufferSize(1024);
        // Passing 2 goes through setDetectMode without setting debugEnabled, so a default config
        // keeps debugging off.
        config.setDetectMode(2);
        config.setEnableFaceTracking(false);
        config.setEnableSmoothing(false);
        // The beauty level goes to the level field and the enable flag to useBeauty.
        config.setBeautyLevel(0);
        config.setEnableBeauty(false);
        return config;
    }

    // === 尺寸与编码配置 ===
    private GlSize previewSize;
    private GlSize pictureSize;
    private GlSize alignedSize;
    /**
     * Read by setAlignedSize at the time of each call; changing it later does not recompute an
     * already stored alignedSize.
     */
    private boolean autoAlign = true;
    private int queueSize;
    private int timeoutMs;
    private int bitrate;
    private int frameBufferCount;
    private int colorFormat;
    private int orientation;
    private int inputChannels;
    private int alignment;
    private boolean useHardwareEncoder;

    // === 通用配置 ===

    private int scaleMode;
    private int blockSize;
    private int cropPadding;
    private int skipFrames;
    private int rotation;
    private float aspectRatio;
    /**
     * Written by setEnableFlipHorizontal and read by isFlipHorizontal.
     */
    private boolean flipHorizontal;
    private int channelCount;
    private int bufferSize;
    private int sampleRate;
    private int maxFaces;

    // === 人脸处理配置 ===
    private boolean enableFaceTracking = false;
    private boolean enableSmoothing = false;
    /**
     * Written by setBeautyLevel and read by getLevel.
     */
    private int level = 0;
    private boolean enableWarp = false;
    /**
     * Written by setEnableBeauty and read by isUseBeauty.
     */
    private boolean useBeauty = false;
    private boolean useCache = false;
    private boolean previewEnabled = false;

    // === FacerigV3 配置 ===
    private int detectMode = 2;

    // === 其他配置 ===
    private boolean debugEnabled = false;

    // === Setter 方法 ===

    public void setPreviewSize(GlSize previewSize) {
        // Stores the reference as given, unlike setAlignedSize, which builds its own GlSize.
        this.previewSize = previewSize;
    }

    public void setPictureSize(GlSize pictureSize) {
        this.pictureSize = pictureSize;
    }

    public void setAlignedSize(GlSize alignedSize) {
        // alignedSize must be non-null, since its width and height are read in both branches. With
        // autoAlign on, x >> 4 << 4 clears the low four bits: 641x479 becomes 640x464, and a side
        // under 16 becomes 0. The arithmetic shift also floors negatives, so -1 becomes -16.
        if (this.autoAlign) {
            // 宽高向下对齐到16的倍数
            this.alignedSize = new GlSize(alignedSize.getWidth() >> 4 << 4, alignedSize.getHeight() >> 4 << 4);
        } else {
            // 使用原始尺寸
            this.alignedSize = new GlSize(alignedSize.getWidth(), alignedSize.getHeight());
        }
    }

    /**
     * Only affects setAlignedSize calls made after it.
     */
    public void setAutoAlign(boolean autoAlign) {
        this.autoAlign = autoAlign;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFrameBufferCount(int frameBufferCount) {
        this.frameBufferCount = frameBufferCount;
    }

    public void setColorFormat(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setUseHardwareEncoder(boolean useHardwareEncoder) {
        this.useHardwareEncoder = useHardwareEncoder;
    }

    public void setInputChannels(int inputChannels) {
        this.inputChannels = inputChannels;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public void setCropPadding(int cropPadding) {
        this.cropPadding = cropPadding;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }


    // === Getter 方法 ===

    public GlSize getPreviewSize() {
        return previewSize;
    }

    public GlSize getPictureSize() {
        return pictureSize;
    }

    public GlSize getAlignedSize() {
        // Returns the GlSize built in setAlignedSize, or null if that setter was never called.
        return alignedSize;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFrameBufferCount() {
        return frameBufferCount;
    }

    public int getColorFormat() {
        return colorFormat;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * True after setDebugEnabled(true), or after setDetectMode with any value other than 2.
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public int getAlignment() {
        return alignment;
    }

    public boolean isUseHardwareEncoder() {
        return useHardwareEncoder;
    }

    public int getInputChannels() {
        return inputChannels;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public int getCropPadding() {
        return cropPadding;
    }

    public int getRotation() {
        return rotation;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    // === 通用配置 Setter ===

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setSkipFrames(int skipFrames) {
        this.skipFrames = skipFrames;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setEnableFlipHorizontal(boolean enableFlipHorizontal) {
        this.flipHorizontal = enableFlipHorizontal;
    }

    public void setMaxFaces(int maxFaces) {
        this.maxFaces = maxFaces;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    // === 通用配置 Getter ===

    public int getScaleMode() {
        return scaleMode;
    }

    public int getSkipFrames() {
        return skipFrames;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public int getMaxFaces() {
        return maxFaces;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    // === 人脸处理配置 Setter ===

    public void setEnableFaceTracking(boolean enableFaceTracking) {
        this.enableFaceTracking = enableFaceTracking;
    }

    public void setEnableBeauty(boolean enableBeauty) {
        this.useBeauty = enableBeauty;
    }

    /**
     * 是否使用缓存（不启用音频采集器时为 true）
     */
    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setEnableSmoothing(boolean enableSmoothing) {
        this.enableSmoothing = enableSmoothing;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.level = beautyLevel;
    }

    public void setEnableWarp(boolean enableWarp) {
        this.enableWarp = enableWarp;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    // === 人脸处理配置 Getter ===

    public boolean isEnableFaceTracking() {
        return enableFaceTracking;
    }

    public boolean isUseBeauty() {
        return useBeauty;
    }

    public boolean isEnableSmoothing() {
        return enableSmoothing;
    }

    public int getLevel() {
        return level;
    }

    public boolean isEnableWarp() {
        return enableWarp;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    // === FacerigV3 配置 Getter/Setter ===

    public int getDetectMode() {
        return detectMode;
    }

    public void setDetectMode(int detectMode) {
        // 检测模式不为 2 时启用调试标志
        if (detectMode != 2) {
            setDebugEnabled(true);
        }
        this.detectMode = detectMode;
    }

    /**
     * 旋转模式
     */
    public static class RotationMode {
        /**
         * Four named rotation values numbered 0 to 3; setRotation stores any int without checking
         * it against them.
         */
        public static final int ROTATE_0 = 0;
        public static final int ROTATE_90 = 1;
        public static final int ROTATE_180 = 2;
        public static final int ROTATE_270 = 3;
    }

}
