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
    public boolean checkConfig(int cameraId, com.core.glcore.config.GlConfig config) {
        return false;
    }
    public void closeCamera() {
    }
    public void e(String p0) {
    }
    public void flipPosition(int position) {
    }
    public void focusAt(android.view.MotionEvent event, int viewWidth, int viewHeight, android.hardware.Camera.AutoFocusCallback callback) {
    }
    public android.hardware.Camera getCamera() {
        return mCamera;
    }
    public int getCameraId() {
        return 0;
    }
    public int getCameraId(android.app.Activity activity) {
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
    public void loadTexture(android.graphics.Bitmap bitmap) {
    }
    /** Takes the latest frame of the surface texture into the given texture. */
    public void loadTexture(int texture, android.graphics.SurfaceTexture surfaceTexture) {
        texture_in = texture;
        markAsDirty();
    }
    public boolean openCamera(android.app.Activity activity, com.core.glcore.config.GlConfig config) {
        return false;
    }
    protected void passShaderValues() {
    }
    public void position(int position) {
    }
    public void reInitialize() {
    }
    public void releaseCamera() {
    }
    public void releaseController() {
    }
    public void setAutoFocus(boolean autoFocus) {
        mAutoFocus = autoFocus;
    }
    public void setCamera(android.hardware.Camera camera) {
        mCamera = camera;
    }
    public void setCameraConfig(int cameraId, com.core.glcore.config.GlConfig config) {
    }
    public void setCameraListener(com.dorviria.pipline.camera.CameraListener listener) {
        mCameraListener = listener;
    }
    public void setCameraSetting(com.dorviria.pipline.camera.CameraOptions setting) {
        mCameraSetting = setting;
    }
    public void setExposure(float exposure) {
        mExposure = exposure;
    }
    public void setFaceListener(com.dorviria.pipline.camera.FaceTracker.Listener listener) {
        mFaceListener = listener;
    }
    public void setFlash(boolean flash) {
        mFlash = flash;
    }
    public void setFlashMode(boolean flash, String mode) {
    }
    public void setFlashModes(java.util.List<String> flashModes) {
        mFlashModes = flashModes;
    }
    public void setFocusMode(int focusMode) {
        mFocusMode = focusMode;
    }
    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }
    public void setImage(android.graphics.Bitmap bitmap) {
    }
    public void setImage(int image) {
        mImage = image;
    }
    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }
    public void setLock(boolean lock) {
        mLock = lock;
    }
    public void setMirror(boolean mirror) {
        mMirror = mirror;
    }
    public void setOESMode(boolean oesMode) {
        mOESMode = oesMode;
    }
    public void setOutput(com.dorviria.pipline.Output output) {
        mOutput = output;
    }
    public void setPreviewConfig(com.core.glcore.config.GlConfig config) {
        mPreviewConfig = config;
    }
    public void setRenderSize(int renderSize) {
        mRenderSize = renderSize;
    }
    public void setRenderer(com.core.glcore.cv.Renderer renderer) {
        mRenderer = renderer;
    }
    public void setRotation(int rotation) {
        mRotation = rotation;
    }
    public void setSmoothLevel(float smoothLevel) {
        mSmoothLevel = smoothLevel;
    }
    public void setSourceId(int sourceId) {
        mSourceId = sourceId;
    }
    public void setStabilization(boolean stabilization) {
        mStabilization = stabilization;
    }
    public void setTorch(boolean torch) {
        mTorch = torch;
    }
    public void setWarpType(int warpType) {
        mWarpType = warpType;
    }
    public void setZoom(int zoom) {
        mZoom = zoom;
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
