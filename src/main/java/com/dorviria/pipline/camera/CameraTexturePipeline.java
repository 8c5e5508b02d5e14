/*
 * Renders camera preview frames from an external OES texture fed through a SurfaceTexture.
 * openCamera or checkConfig create a CameraManagerImpl when none exists, open a camera, attach the
 * SurfaceTexture made by getSurfaceTexture and set the render size from the CameraConfig.
 * onDrawFrame then loads the texture, and passShaderValues binds vertices, texture and the
 * SurfaceTexture transform, which the vertex shader applies to texture coordinates only. Many
 * methods share cameraController: shutdownCamera, releaseController and destroy set it to null,
 * getters then return 0 or false, and startPreview opens the camera again. focusAt turns a touch
 * into a focus rectangle in the camera's -1000..1000 area space.
 */
package com.dorviria.pipline.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.view.MotionEvent;

import androidx.annotation.RequiresApi;

import com.core.glcore.camera.CameraManager;
import com.core.glcore.camera.CameraManagerImpl;
import com.core.glcore.config.CameraConfig;
import com.core.glcore.config.GlConfig;
import com.core.glcore.cv.Renderer;
import com.core.glcore.util.Log4Cam;
import com.talvetra.baseutil.AppLogger;
import com.talvetra.baseutil.CameraUtil;
import com.dorviria.pipline.MomoInterface.Source.CameraController;
import com.dorviria.pipline.Output;

import java.util.List;

/**
 * Camera pipeline that holds the surface texture fed by the camera.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CameraTexturePipeline extends project.android.imageprocessing.i.h_2 implements SurfaceTexture.OnFrameAvailableListener, CameraController, CameraManager.PreviewCallback {

    private static final String UNIFORM_MATRIX = "u_Matrix";

    /**
     * Filled from the SurfaceTexture on every draw and passed as u_Matrix.
     */
    private float[] transformMatrix = new float[16];

    /**
     * Set when a camera is opened; shutdownCamera and releaseController leave it in place so a
     * reopen reuses it, and destroy releases it.
     */
    private SurfaceTexture surfaceTexture;
    private int matrixHandle;
    private Camera camera;
    private Output listener;
    private int pendingFlag;
    private CameraManagerImpl cameraController;
    private CameraConfig renderConfig;
    private GlConfig cameraConfig;
    private Activity activity;
    private CameraManager.PreviewCallback cameraCallback;
    /**
     * Only written by setCameraConfig; setPreviewConfig passes it on, and it is 0 until then.
     */
    private int cameraId;

    /**
     * A null config is replaced by a default CameraConfig; openCamera and checkConfig rebuild the
     * controller from it after a release.
     */
    public CameraTexturePipeline(CameraConfig config) {
        if (config == null) {
            config = new CameraConfig();
        }
        renderConfig = config;
        cameraController = new CameraManagerImpl(renderConfig);
    }

    /**
     * Maps a touch in a view of h by v pixels to a square of side ratio * 100 in the camera's
     * -1000..1000 area space.
     */
    private Rect computeFocusRect(float h, float v, float x, float y, float ratio) {
        int transitWidth = Float.valueOf(ratio * 100).intValue();

        AppLogger.e("Pipeline_Normal_pip->PIPLINE", "curRotation" + curRotation);
        // The touch is normalised to 0..1 and rotated about the centre by 360 - curRotation * 90
        // degrees, 270 for rotation 1; while recording the vertical axis is also flipped.
        float[] rsc = new float[]{x / h, y / v};
        Matrix matrix = new Matrix();
        matrix.setRotate(360 - curRotation * 90, 0.5F, 0.5F);
        matrix.mapPoints(rsc);
        if (isRecording()) {
            rsc[1] = 1.0F - rsc[1];
        }
        // Example: a 1080x1920 view touched at (540, 960) with rotation 0 gives (0.5, 0.5), so
        // left and top are 0; with ratio 1 the side is 100 and the result is (-50, -50, 50, 50).
        int left = (int) (2000.0f * rsc[0] - 1000.0f);
        int top = (int) (2000.0f * rsc[1] - 1000.0f);

        int desLen = transitWidth / 2;
        // Right and bottom come from the clamped left and top, so the square keeps its size at the
        // low edge but shrinks at the high edge: a touch on the right border gives left 950 and
        // right 1050 clamped to 1000.
        left = clamp(left - desLen, -1000, 1000);
        int right = clamp(left + transitWidth, -1000, 1000);
        top = clamp(top - desLen, -1000, 1000);
        int bottom = clamp(top + transitWidth, -1000, 1000);

        Rect rect = new Rect(left, top, right, bottom);
        AppLogger.e("focus Area", "rect" + rect.centerX() + ":" + rect.centerY() + "rsc[0]" + rsc[0] + "rsc[1]" + rsc[1]);
        return rect;
    }

    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Uses the external OES target that the samplerExternalOES in the fragment shader reads from.
     */
    private void bindTexture() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture_in);
    }

    @Override
    public Camera getCamera() {
        return this.camera;
    }

    @Override
    public void toggleFlash() {
        if (cameraController != null) {
            cameraController.release();
            surfaceTexture = null;
            cameraController = null;
        }
    }

    @Override
    public void setFlashMode(boolean isOn, String mode) {

    }

    @Override
    public void setFlashModes(List<String> modes) {

    }

    @Override
    public void setFlash(boolean isOn) {

    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        // Runs after super has built programHandle, so the u_Matrix location can be looked up.
        matrixHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_MATRIX);
    }

    @Override
    public void startPreview() {
        // A live controller only restarts preview; if openCamera was never called there is no
        // activity, so checkConfig opens camera 0 with the stored config; otherwise openCamera
        // reopens with the saved activity.
        if (cameraController != null) {
            cameraController.startPreview();
        } else if (activity == null) {
            checkConfig(0, cameraConfig);
        } else {
            openCamera(activity,cameraConfig);
        }
    }

    @Override
    public void setCamera(Camera camera) {
        // openCamera and checkConfig register this object as the controller's PreviewCallback; the
        // camera is kept for autoFocus and passed on to the callback set by setPreviewCallback.
        this.camera = camera;
        if (cameraCallback != null) {
            cameraCallback.setCamera(camera);
        }
    }

    @Override
    public void switchCamera() {
        if (cameraController != null) {
            cameraController.switchCamera();
        }

    }

    @Override
    public void setCameraConfig(int cameraId, GlConfig glConfig) {
        this.cameraConfig = glConfig;
        this.cameraId = cameraId;
        // Without a controller, after toggleFlash or shutdownCamera, only the config is stored
        // until the camera is opened again.
        if (cameraController == null) {
            return;
        }
        // After the config is applied, render size and output texture are set again in the same
        // way openCamera does.
        cameraController.setCameraConfig(cameraId, glConfig);

        AppLogger.e("mCamera.getCameraRotation()", "mCamera.getCameraRotation()" + cameraController.getCameraRotation());
        if (cameraController.isRecording()) {
            flipPosition(3);
        } else {
            flipPosition(3);
        }
        setRenderSize(renderConfig.renderWidth, renderConfig.renderHeight);
        cameraController.setOutputTexture(surfaceTexture);
    }

    public void autoFocus(Rect areas, AutoFocusCallback cb) {
        if (cameraController == null) {
            return;
        }
        // With no camera from setCamera, no cancel is made and the request goes straight to the
        // controller.
        if (cameraController.isFocusing() && camera != null) {
            //如果原先已经有了对焦任务了，那么取消原先的对焦任务
            camera.cancelAutoFocus();
        }
        cameraController.autoFocus(areas, cb);
    }

    @Override
    public void focusAt(MotionEvent event, int w, int h, AutoFocusCallback cb) {
        // A ratio of 1 gives a 100-unit square, one twentieth of the 2000-unit span on each axis.
        Rect focusRect = computeFocusRect(w, h, event.getX(), event.getY(), 1.0f);
        autoFocus(focusRect, cb);
    }

    @Override
    public boolean isFrontCamera() {
        if (cameraController != null) {
            return cameraController.isFrontCamera();
        }
        return false;
    }

    @Override
    public void setTorch(boolean on) {

    }

    @Override
    public void setAutoFocus(boolean on) {

    }

    @Override
    public void setSmoothLevel(float desLevel) {

    }

    @Override
    public void setWarpType(int type) {

    }

    @Override
    public void setExposure(float exposure) {

    }

    @Override
    public void setCameraListener(CameraListener cameraListener) {

    }

    @Override
    public int getMaxZoom() {
        // Like the other getters here, this falls back to 0 once the controller has been released.
        if (cameraController != null) {
            return cameraController.getMaxZoom();
        }
        return 0;
    }

    @Override
    public void setZoom(int zoom) {

    }

    @Override
    public void setFrameRate(int frameRate) {

    }

    @Override
    public int getZoomLevel() {
        if (cameraController != null) {
            return cameraController.getZoomLevel();
        }

        return 0;
    }

    @Override
    public int getExposureCompensation() {
        if (cameraController != null) {
            return cameraController.getExposureCompensation();
        }
        return 0;
    }

    @Override
    public void setStabilization(boolean enable) {

    }

    @Override
    public long getRecordingTime() {
        return 0;
    }

    @Override
    public void setSourceId(int id) {

    }

    @Override
    public void setCameraSetting(CameraOptions options) {

    }

    @Override
    public CameraOptions getCameraInfo() {
        return null;
    }

    @Override
    public void setLock(boolean isLock) {

    }

    @Override
    public void setMirror(boolean mirror) {

    }

    @Override
    public void setFocusMode(int focusMode) {
        if (cameraController != null) {
            cameraController.setFocusMode(focusMode);
        }
    }

    @Override
    public long getFrameInterval() {
        return 0;
    }

    @Override
    public int getCameraId() {
        if (cameraController != null) {
            return cameraController.getCameraId();
        }
        return 0;
    }

    @Override
    public void setRotation(int rotaion) {
        if (cameraController != null) {
            cameraController.setRotation(rotaion);
        }
    }

    @Override
    public void destroy() {
        // Preview is stopped before the controller is released, and texture_in is reset to 0 so
        // later delete calls skip it.
        super.destroy();

        if (cameraController != null) {
            cameraController.stopPreview();
            cameraController.release();
            cameraController = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (texture_in != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture_in}, 0);
            texture_in = 0;
        }
    }

    @Override
    public boolean isRecording() {
        if (cameraController != null) {
            return cameraController.isRecording();
        }
        return false;
    }

    @Override
    public void setRenderer(Renderer renderer) {

    }

    @Override
    public void setFaceListener(FaceTracker.Listener faceListener) {

    }

    @Override
    public long getFirstFrameTime() {
        return 0;
    }

    @Override
    public long getLastFrameTime() {
        return 0;
    }

    @Override
    public long getDroppedFrames() {
        return 0;
    }

    @Override
    public void releaseCamera() {
        // Acts only while previewing; otherwise nothing is released.
        if (cameraController != null && cameraController.isPreviewing()) {
            cameraController.releaseCamera();
        }
    }

    @Override
    public void closeCamera() {
        if (cameraController != null && cameraController.isPreviewing()) {
            cameraController.closeCamera();
        }
    }

    @Override
    public boolean isPreviewing() {
        if (cameraController != null) {
            return cameraController.isPreviewing();
        }
        return false;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    protected String getVertexShader() {
        // Only the texture coordinate passes through u_Matrix; the position is used unchanged.
        final String SHADER =
                "uniform mat4 " + UNIFORM_MATRIX + ";\n" +
                        "attribute vec4 position;\n" +
                        "attribute vec2 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "   vec4 texPos = " + UNIFORM_MATRIX + " * vec4(inputTextureCoordinate, 1, 1);\n" +
                        "   textureCoordinate = texPos.xy;\n" +
                        "   gl_Position = position;\n" +
                        "}\n";
        return SHADER;
    }

    @Override
    protected String getFragmentShader() {
        // Samples the external texture, which needs the GL_OES_EGL_image_external extension.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES inputImageTexture0;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "   gl_FragColor = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "}\n";
    }


    public SurfaceTexture getSurfaceTexture() {
        // Creates the external texture and its SurfaceTexture on the first call, storing the id in
        // texture_in and the object in b; later calls return the same object. The GL calls need a
        // current context, so the first call has to run on the GL thread.
        if (b == null) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            // Bind the texture handle to the external texture.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);

            // Set filtering
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);

            // Set wrapping mode
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE);

            texture_in = textures[0];
            b = new SurfaceTexture(texture_in);
        }
        return b;
    }

    @Override
    public void onDrawFrame() {
        // The camera texture and its SurfaceTexture go to loadTexture before the base draw.
        loadTexture(texture_in, b);
        super.onDrawFrame();
    }

    public void setPreviewCallback(CameraManager.PreviewCallback callback) {
        cameraCallback = new CameraManager.PreviewCallback() {
            @Override
            public void setCamera(Camera camera) {
                callback.setCamera(camera);
            }
        };
    }

    @Override
    public boolean openCamera(Activity activity, GlConfig config) {
        // A controller released earlier is rebuilt from renderConfig.
        if (cameraController == null) {
            cameraController = new CameraManagerImpl(renderConfig);
        }
        this.cameraConfig = config;
        this.activity = activity;
        cameraController.setPreviewCallback(this);

        // The camera id comes from CameraUtil for this activity, not from the cameraId field.
        int cameraId = CameraUtil.getCameraId(activity);
        boolean preparedSuc = cameraController.openCamera(cameraId, config);
        // On failure nothing else is set up and false is returned.
        if (!preparedSuc) {
            Log4Cam.e("Camera prepare Failed!");
            return false;
        }
        try {
            if (surfaceTexture == null) {
                surfaceTexture = getSurfaceTexture();
            }
            surfaceTexture.setOnFrameAvailableListener(this);
            cameraController.setPreviewTexture(surfaceTexture);
        } catch (Exception e) {
            // Unlike checkConfig, an error while attaching the texture is only printed, and the
            // method still returns true.
            e.printStackTrace();
        }

        if (cameraController.isRecording()) {
            flipPosition(3);
        } else {
            flipPosition(3);
        }
        // Render size comes from the CameraConfig given at construction, not from the GlConfig.
        setRenderSize(renderConfig.renderWidth, renderConfig.renderHeight);
        cameraController.setOutputTexture(surfaceTexture);
        return true;
    }

    public void restart() {
        reInitialize();
    }

    @Override
    public void setPreviewConfig(GlConfig s) {
        this.cameraConfig = s;
        // Without a controller only the config is stored, and the next startPreview opens the
        // camera with it.
        if (cameraController != null) {
            cameraController.setPreviewConfig(cameraId, cameraConfig);
        }
    }

    public void shutdownCamera() {
        // Unlike destroy, this keeps the SurfaceTexture and texture, so openCamera or checkConfig
        // can reuse them.
        if (cameraController != null) {
            cameraController.stopPreview();
            cameraController.release();
            cameraController = null;
        }
    }

    @Override
    @RequiresApi(api = 19)
    public void releaseController() {
        if (cameraController != null) {
            cameraController.stopPreview();
            cameraController.release();
            cameraController = null;
        }
    }

    @Override
    public boolean checkConfig(int cameraId, GlConfig s) {
        // Follows the same steps as openCamera but with the given camera id and no stored
        // activity; startPreview calls it with id 0.
        if (cameraController == null) {
            cameraController = new CameraManagerImpl(renderConfig);
        }

        this.cameraConfig = s;
        cameraController.setPreviewCallback(this);
        boolean preparedSuc = cameraController.openCamera(cameraId, s);
        if (!preparedSuc) {
            Log4Cam.e("Camera prepare Failed!");
            return false;
        }
        try {
            if (surfaceTexture == null) {
                surfaceTexture = getSurfaceTexture();
            }
            surfaceTexture.setOnFrameAvailableListener(this);
            cameraController.setPreviewTexture(surfaceTexture);
        } catch (Exception e) {
            e.printStackTrace();
            // Here a failure to attach the texture makes the open report false.
            return false;
        }

        if (cameraController.isRecording()) {
            flipPosition(3);
        } else {
            flipPosition(3);
        }
        setRenderSize(renderConfig.renderWidth, renderConfig.renderHeight);
        cameraController.setOutputTexture(surfaceTexture);
        return true;
    }

    @Override
    protected void passShaderValues() {
        // Does not call super: it binds positions, the rotation-selected texture coordinates with
        // a stride of two floats, the OES texture on unit 0 and the latest SurfaceTexture
        // transform. b must exist, so getSurfaceTexture has to have run before drawing.
        renderVertices.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, renderVertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        textureVertices[curRotation].position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureVertices[curRotation]);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        bindTexture();
        GLES20.glUniform1i(textureHandle, 0);
        b.getTransformMatrix(transformMatrix);
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, transformMatrix, 0);
    }

    @Override
    public void setOutput(Output output) {
        listener = output;
    }


    @Override
    public project.android.imageprocessing.l.a_2 getOutputSurface() {
        return this;
    }
}
