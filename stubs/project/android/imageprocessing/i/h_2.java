// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.i;

/** Input renderer under its short name: a texture source fed from a bitmap or the camera's surface texture. */
public class h_2 extends project.android.imageprocessing.l.a_2 {
    public android.graphics.SurfaceTexture b;
    public int positionHandle;
    public int programHandle;
    public java.nio.FloatBuffer renderVertices;
    public int texCoordHandle;
    public int textureHandle;
    public java.nio.FloatBuffer[] textureVertices = new java.nio.FloatBuffer[4];
    public int texture_in;
    private boolean mAutoFocus;
    private android.hardware.Camera mCamera;
    private com.dorviria.pipline.camera.CameraListener mCameraListener;
    private com.dorviria.pipline.camera.CameraOptions mCameraSetting;
    private float mExposure;
    private com.dorviria.pipline.camera.FaceTracker.Listener mFaceListener;
    private boolean mFlash;
    private java.util.List<String> mFlashModes;
    private int mFocusMode;
    private int mFrameRate;
    private int mImage;
    private String mImagePath;
    private boolean mLock;
    private boolean mMirror;
    private boolean mOESMode;
    private com.dorviria.pipline.Output mOutput;
    private com.core.glcore.config.GlConfig mPreviewConfig;
    private int mRenderSize;
    private com.core.glcore.cv.Renderer mRenderer;
    private int mRotation;
    private float mSmoothLevel;
    private int mSourceId;
    private boolean mStabilization;
    private boolean mTorch;
    private int mWarpType;
    private int mZoom;
    public h_2() {
    }
    public boolean checkConfig(int p0, com.core.glcore.config.GlConfig p1) {
        return false;
    }
    public void closeCamera() {
    }
    public void e(String p0) {
    }
    public void flipPosition(int p0) {
    }
    public void focusAt(android.view.MotionEvent p0, int p1, int p2, android.hardware.Camera.AutoFocusCallback p3) {
    }
    public android.hardware.Camera getCamera() {
        return mCamera;
    }
    public int getCameraId() {
        return 0;
    }
    public int getCameraId(android.app.Activity p0) {
        return 0;
    }
    public com.dorviria.pipline.camera.CameraOptions getCameraInfo() {
        return null;
    }
    public long getDroppedFrames() {
        return 0L;
    }
    public int getExposureCompensation() {
        return 0;
    }
    public long getFirstFrameTime() {
        return 0L;
    }
    protected String getFragmentShader() {
        return null;
    }
    public long getFrameInterval() {
        return 0L;
    }
    public int getImageHeight() {
        return 0;
    }
    public int getImageWidth() {
        return 0;
    }
    public long getLastFrameTime() {
        return 0L;
    }
    public int getMaxZoom() {
        return 0;
    }
    public project.android.imageprocessing.l.a_2 getOutputSurface() {
        return null;
    }
    public long getRecordingTime() {
        return 0L;
    }
    public long getTimestamp() {
        return 0L;
    }
    protected String getVertexShader() {
        return null;
    }
    public int getZoomLevel() {
        return 0;
    }
    protected void initShaderHandles() {
    }
    public void initWithGLContext() {
    }
    public boolean isFrontCamera() {
        return false;
    }
    public boolean isPreviewing() {
        return false;
    }
    public boolean isRecording() {
        return false;
    }
    public void loadTexture(android.graphics.Bitmap p0) {
    }
    /** Takes the latest frame of the surface texture into the given texture. */
    public void loadTexture(int texture, android.graphics.SurfaceTexture surfaceTexture) {
        texture_in = texture;
        markAsDirty();
    }
    public boolean openCamera(android.app.Activity p0, com.core.glcore.config.GlConfig p1) {
        return false;
    }
    protected void passShaderValues() {
    }
    public void position(int p0) {
    }
    public void reInitialize() {
    }
    public void releaseCamera() {
    }
    public void releaseController() {
    }
    public void setAutoFocus(boolean p0) {
        mAutoFocus = p0;
    }
    public void setCamera(android.hardware.Camera p0) {
        mCamera = p0;
    }
    public void setCameraConfig(int p0, com.core.glcore.config.GlConfig p1) {
    }
    public void setCameraListener(com.dorviria.pipline.camera.CameraListener p0) {
        mCameraListener = p0;
    }
    public void setCameraSetting(com.dorviria.pipline.camera.CameraOptions p0) {
        mCameraSetting = p0;
    }
    public void setExposure(float p0) {
        mExposure = p0;
    }
    public void setFaceListener(com.dorviria.pipline.camera.FaceTracker.Listener p0) {
        mFaceListener = p0;
    }
    public void setFlash(boolean p0) {
        mFlash = p0;
    }
    public void setFlashMode(boolean p0, String p1) {
    }
    public void setFlashModes(java.util.List<String> p0) {
        mFlashModes = p0;
    }
    public void setFocusMode(int p0) {
        mFocusMode = p0;
    }
    public void setFrameRate(int p0) {
        mFrameRate = p0;
    }
    public void setImage(android.graphics.Bitmap p0) {
    }
    public void setImage(int p0) {
        mImage = p0;
    }
    public void setImagePath(String p0) {
        mImagePath = p0;
    }
    public void setLock(boolean p0) {
        mLock = p0;
    }
    public void setMirror(boolean p0) {
        mMirror = p0;
    }
    public void setOESMode(boolean p0) {
        mOESMode = p0;
    }
    public void setOutput(com.dorviria.pipline.Output p0) {
        mOutput = p0;
    }
    public void setPreviewConfig(com.core.glcore.config.GlConfig p0) {
        mPreviewConfig = p0;
    }
    public void setRenderSize(int p0) {
        mRenderSize = p0;
    }
    public void setRenderer(com.core.glcore.cv.Renderer p0) {
        mRenderer = p0;
    }
    public void setRotation(int p0) {
        mRotation = p0;
    }
    public void setSmoothLevel(float p0) {
        mSmoothLevel = p0;
    }
    public void setSourceId(int p0) {
        mSourceId = p0;
    }
    public void setStabilization(boolean p0) {
        mStabilization = p0;
    }
    public void setTorch(boolean p0) {
        mTorch = p0;
    }
    public void setWarpType(int p0) {
        mWarpType = p0;
    }
    public void setZoom(int p0) {
        mZoom = p0;
    }
    public void start() {
    }
    public void startPreview() {
    }
    public void stop() {
    }
    public void switchCamera() {
    }
    public void toggleFlash() {
    }
}
