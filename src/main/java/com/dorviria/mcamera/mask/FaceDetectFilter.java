package com.dorviria.mcamera.mask;

public class FaceDetectFilter extends project.android.imageprocessing.j.b_2 {
    private String mEffectIntensity;
    private boolean mEnable;
    private String mFaceBeautyValue;
    private int mIntensity;
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    private int mPath;
    private int mSkinSmoothVersion;
    private int mSkinWhiteningVersion;
    private String mTextureData;
    private int mup;
    private int mupWithDepth;
    public FaceDetectFilter() {
    }
    public void addEffect(String p0) {
    }
    public void addListener(com.dorviria.xeengine.lightningrender.ILightningRender.StickerListener listener) {
    }
    public void cancelDraw() {
    }
    public void clearPoints() {
    }
    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }
    public float getBackgroundBlue() {
        return backgroundBlue;
    }
    public float getBackgroundGreen() {
        return backgroundGreen;
    }
    public float getBackgroundRed() {
        return backgroundRed;
    }
    public Object indexOf(com.dorviria.mcamera.mask.Sticker sticker) {
        return null;
    }
    public boolean isEffectActive() {
        return false;
    }
    public Object obtain(int p0) {
        return null;
    }
    public void release() {
    }
    public void removeAll() {
    }
    public void removeByBusinessType(String businessType) {
    }
    public void removeByID(String id) {
    }
    public void removeWithType(String type) {
    }
    public void resetSticker(com.dorviria.mcamera.mask.Sticker sticker) {
    }
    public void setEffectIntensity(String effectIntensity) {
        mEffectIntensity = effectIntensity;
    }
    public void setEnable(boolean enable) {
        mEnable = enable;
    }
    public void setFaceBeautyValue(String faceBeautyValue) {
        mFaceBeautyValue = faceBeautyValue;
    }
    public void setIntensity(float intensity) {
    }
    public void setIntensity(int intensity) {
        mIntensity = intensity;
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult info) {
        mMMCVInfo = info;
    }
    public void setPath(int path) {
        mPath = path;
    }
    public void setSkinSmoothVersion(int skinSmoothVersion) {
        mSkinSmoothVersion = skinSmoothVersion;
    }
    public void setSkinWhiteningVersion(int skinWhiteningVersion) {
        mSkinWhiteningVersion = skinWhiteningVersion;
    }
    public void setTextureData(String textureData) {
        mTextureData = textureData;
    }
    public void setup(int p0) {
        mup = p0;
    }
    public void setupWithDepth(int p0) {
        mupWithDepth = p0;
    }
}
