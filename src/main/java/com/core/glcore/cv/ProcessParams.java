package com.core.glcore.cv;

public class ProcessParams {
    private float mBigEyeLevel;
    private boolean mBodyEnabled;
    private boolean mFaceEnabled;
    private int mFormat;
    private boolean mFrontCamera;
    private int mMakeupMode;
    private int mMode;
    private boolean mMomentMode;
    private boolean mPoseEnabled;
    private boolean mPostProcessEnabled;
    private boolean mRecordEnabled;
    private int mRestoreDegree;
    private int mRotateDegree;
    private boolean mRotateEnabled;
    private boolean mSkipEnabled;
    private boolean mSmoothEnabled;
    private int mSubMode;
    private float mThinFaceLevel;
    private boolean mTrackingEnabled;
    public ProcessParams() {
    }
    public ProcessParams(int p0) {
    }
    private final com.welnotec.videoprocessor.VideoParams mDetectParams = new com.welnotec.videoprocessor.VideoParams();
    private boolean mUseLandmark;
    private boolean mUseStable;
    private boolean mUseTracking;
    private boolean mUseMultiThread;
    private boolean mUseSmallModel;
    /** The detector's own parameters (frame interval and the like), set in place by callers. */
    public com.welnotec.videoprocessor.VideoParams getDetectParams() {
        return mDetectParams;
    }
    public void setUseLandmark(boolean p0) {
        mUseLandmark = p0;
    }
    public void setUseStable(boolean p0) {
        mUseStable = p0;
    }
    public void setUseTracking(boolean p0) {
        mUseTracking = p0;
    }
    public void setUseMultiThread(boolean p0) {
        mUseMultiThread = p0;
    }
    public void setUseSmallModel(boolean p0) {
        mUseSmallModel = p0;
    }
    private int mProcessType;
    private boolean mProcessEnabled;
    private boolean mRemoveJitter;
    private int mRotation;
    private float mSharpen;
    private boolean mSkinEnabled;
    private float mWhitenStrength;
    private boolean mTrackEnabled;
    public void setProcessType(int p0) {
        mProcessType = p0;
    }
    public void setProcessEnabled(boolean p0) {
        mProcessEnabled = p0;
    }
    public void setRemoveJitter(boolean p0) {
        mRemoveJitter = p0;
    }
    public void setRotation(int p0) {
        mRotation = p0;
    }
    public void setSharpen(float p0) {
        mSharpen = p0;
    }
    public void setSkinEnabled(boolean p0) {
        mSkinEnabled = p0;
    }
    public void setWhitenStrength(float p0) {
        mWhitenStrength = p0;
    }
    public void setTrackEnabled(boolean p0) {
        mTrackEnabled = p0;
    }
    public Object getFaceParams() {
        return null;
    }
    public Object getParams() {
        return null;
    }
    public Object getRawParams() {
        return null;
    }
    public com.welnotec.videoprocessor.VideoParams getVideoParams() {
        return null;
    }
    public Object setAsync(Object p0) {
        return null;
    }
    public Object setAsyncDetect(Object p0) {
        return null;
    }
    public Object setBeautyLevel(Object p0) {
        return null;
    }
    public Object setBeautyMode(Object p0) {
        return null;
    }
    public void setBigEyeLevel(float p0) {
        mBigEyeLevel = p0;
    }
    public void setBodyEnabled(boolean p0) {
        mBodyEnabled = p0;
    }
    public Object setBodyTrack(Object p0) {
        return null;
    }
    public Object setBrightness(Object p0) {
        return null;
    }
    public Object setCameraDegree(Object p0) {
        return null;
    }
    public Object setCameraRotation(Object p0) {
        return null;
    }
    public Object setCameraType(Object p0) {
        return null;
    }
    public Object setDebug(Object p0) {
        return null;
    }
    public Object setDetectAngle(Object p0) {
        return null;
    }
    public Object setDetectEnabled(Object p0) {
        return null;
    }
    public Object setDetectFace(Object p0) {
        return null;
    }
    public Object setDetectMaxSize(Object p0) {
        return null;
    }
    public Object setDetectMinRatio(Object p0) {
        return null;
    }
    public Object setDetectType(Object p0) {
        return null;
    }
    public Object setDisplayWidth(Object p0) {
        return null;
    }
    public Object setEnableFlip(Object p0) {
        return null;
    }
    public Object setFaceDetect(Object p0) {
        return null;
    }
    public void setFaceEnabled(boolean p0) {
        mFaceEnabled = p0;
    }
    public Object setFaceTrack(Object p0) {
        return null;
    }
    public Object setFlipShow(Object p0) {
        return null;
    }
    public void setFormat(int p0) {
        mFormat = p0;
    }
    public void setFrontCamera(boolean p0) {
        mFrontCamera = p0;
    }
    public Object setLowPerformance(Object p0) {
        return null;
    }
    public void setMakeupMode(int p0) {
        mMakeupMode = p0;
    }
    public Object setMirror(Object p0) {
        return null;
    }
    public Object setMirrored(Object p0) {
        return null;
    }
    public void setMode(int p0) {
        mMode = p0;
    }
    public Object setModelType(Object p0) {
        return null;
    }
    public void setMomentMode(boolean p0) {
        mMomentMode = p0;
    }
    public Object setMonitorEnabled(Object p0) {
        return null;
    }
    public void setPoseEnabled(boolean p0) {
        mPoseEnabled = p0;
    }
    public void setPostProcessEnabled(boolean p0) {
        mPostProcessEnabled = p0;
    }
    public void setRecordEnabled(boolean p0) {
        mRecordEnabled = p0;
    }
    public void setRestoreDegree(int p0) {
        mRestoreDegree = p0;
    }
    public void setRotateDegree(int p0) {
        mRotateDegree = p0;
    }
    public void setRotateEnabled(boolean p0) {
        mRotateEnabled = p0;
    }
    public void setSkipEnabled(boolean p0) {
        mSkipEnabled = p0;
    }
    public void setSmoothEnabled(boolean p0) {
        mSmoothEnabled = p0;
    }
    public void setSubMode(int p0) {
        mSubMode = p0;
    }
    public void setThinFaceLevel(float p0) {
        mThinFaceLevel = p0;
    }
    public void setTrackingEnabled(boolean p0) {
        mTrackingEnabled = p0;
    }
}
