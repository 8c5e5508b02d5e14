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
    public void setUseLandmark(boolean useLandmark) {
        mUseLandmark = useLandmark;
    }
    public void setUseStable(boolean useStable) {
        mUseStable = useStable;
    }
    public void setUseTracking(boolean useTracking) {
        mUseTracking = useTracking;
    }
    public void setUseMultiThread(boolean useMultiThread) {
        mUseMultiThread = useMultiThread;
    }
    public void setUseSmallModel(boolean useSmallModel) {
        mUseSmallModel = useSmallModel;
    }
    private int mProcessType;
    private boolean mProcessEnabled;
    private boolean mRemoveJitter;
    private int mRotation;
    private float mSharpen;
    private boolean mSkinEnabled;
    private float mWhitenStrength;
    private boolean mTrackEnabled;
    public void setProcessType(int processType) {
        mProcessType = processType;
    }
    public void setProcessEnabled(boolean enabled) {
        mProcessEnabled = enabled;
    }
    public void setRemoveJitter(boolean removeJitter) {
        mRemoveJitter = removeJitter;
    }
    public void setRotation(int rotation) {
        mRotation = rotation;
    }
    public void setSharpen(float sharpen) {
        mSharpen = sharpen;
    }
    public void setSkinEnabled(boolean enabled) {
        mSkinEnabled = enabled;
    }
    public void setWhitenStrength(float whitenStrength) {
        mWhitenStrength = whitenStrength;
    }
    public void setTrackEnabled(boolean enabled) {
        mTrackEnabled = enabled;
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
    public Object setAsync(Object async) {
        return null;
    }
    public Object setAsyncDetect(Object asyncDetect) {
        return null;
    }
    public Object setBeautyLevel(Object beautyLevel) {
        return null;
    }
    public Object setBeautyMode(Object beautyMode) {
        return null;
    }
    public void setBigEyeLevel(float bigEyeLevel) {
        mBigEyeLevel = bigEyeLevel;
    }
    public void setBodyEnabled(boolean enabled) {
        mBodyEnabled = enabled;
    }
    public Object setBodyTrack(Object bodyTrack) {
        return null;
    }
    public Object setBrightness(Object brightness) {
        return null;
    }
    public Object setCameraDegree(Object cameraDegree) {
        return null;
    }
    public Object setCameraRotation(Object cameraRotation) {
        return null;
    }
    public Object setCameraType(Object cameraType) {
        return null;
    }
    public Object setDebug(Object debug) {
        return null;
    }
    public Object setDetectAngle(Object detectAngle) {
        return null;
    }
    public Object setDetectEnabled(Object enabled) {
        return null;
    }
    public Object setDetectFace(Object detectFace) {
        return null;
    }
    public Object setDetectMaxSize(Object detectMaxSize) {
        return null;
    }
    public Object setDetectMinRatio(Object detectMinRatio) {
        return null;
    }
    public Object setDetectType(Object detectType) {
        return null;
    }
    public Object setDisplayWidth(Object displayWidth) {
        return null;
    }
    public Object setEnableFlip(Object enableFlip) {
        return null;
    }
    public Object setFaceDetect(Object faceDetect) {
        return null;
    }
    public void setFaceEnabled(boolean enabled) {
        mFaceEnabled = enabled;
    }
    public Object setFaceTrack(Object faceTrack) {
        return null;
    }
    public Object setFlipShow(Object flipShow) {
        return null;
    }
    public void setFormat(int format) {
        mFormat = format;
    }
    public void setFrontCamera(boolean frontCamera) {
        mFrontCamera = frontCamera;
    }
    public Object setLowPerformance(Object lowPerformance) {
        return null;
    }
    public void setMakeupMode(int makeupMode) {
        mMakeupMode = makeupMode;
    }
    public Object setMirror(Object mirror) {
        return null;
    }
    public Object setMirrored(Object mirrored) {
        return null;
    }
    public void setMode(int mode) {
        mMode = mode;
    }
    public Object setModelType(Object modelType) {
        return null;
    }
    public void setMomentMode(boolean momentMode) {
        mMomentMode = momentMode;
    }
    public Object setMonitorEnabled(Object enabled) {
        return null;
    }
    public void setPoseEnabled(boolean enabled) {
        mPoseEnabled = enabled;
    }
    public void setPostProcessEnabled(boolean enabled) {
        mPostProcessEnabled = enabled;
    }
    public void setRecordEnabled(boolean enabled) {
        mRecordEnabled = enabled;
    }
    public void setRestoreDegree(int restoreDegree) {
        mRestoreDegree = restoreDegree;
    }
    public void setRotateDegree(int rotateDegree) {
        mRotateDegree = rotateDegree;
    }
    public void setRotateEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }
    public void setSkipEnabled(boolean enabled) {
        mSkipEnabled = enabled;
    }
    public void setSmoothEnabled(boolean enabled) {
        mSmoothEnabled = enabled;
    }
    public void setSubMode(int subMode) {
        mSubMode = subMode;
    }
    public void setThinFaceLevel(float thinFaceLevel) {
        mThinFaceLevel = thinFaceLevel;
    }
    public void setTrackingEnabled(boolean enabled) {
        mTrackingEnabled = enabled;
    }
}
