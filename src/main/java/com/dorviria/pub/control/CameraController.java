/*
 * Declares the full control surface of a camera source: opening with an activity and
 * configuration, switching and closing, preview start and stop, output surface and renderer, and
 * live adjustments such as flash, torch, zoom, exposure, focus, mirroring, beauty and smoothing
 * levels. It adds these to the base controller lifecycle and the FrameProcessor contract, and
 * exposes the underlying Camera object, options and state for callers that need direct access.
 */
package com.dorviria.pub.control;

import android.app.Activity;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.core.glcore.config.GlConfig;
import com.core.glcore.config.PreviewSize;
import com.core.glcore.cv.FaceListener;
import com.dorviria.pipline.MomoInterface.source.CameraSource;
import com.dorviria.pipline.camera.CameraOptions;
import com.dorviria.pipline.camera.CameraSession;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.pipline.m.FrameProcessor;
import com.dorviria.pipline.output.PipelineOutput;

import java.util.List;

public interface CameraController extends BaseController, FrameProcessor {
    /**
     * 打开相机
     */
    void open(Activity holder, GlConfig config);

    /**
     * 切换前后置
     */
    void switchCamera();

    /**
     * 获取摄像头ID
     */
    int getCameraId();

    /**
     * 设置预览尺寸
     */
    void setPreviewConfig(GlConfig config);

    /**
     * 设置输出surface
     */
    void setOutputSurface(PipelineOutput texture);

    /**
     * 开启预览
     */
    void startPreview();

    /**
     * 停止预览
     */
    void stopPreview();

    /**
     * 关闭相机
     */
    void closeCamera();

    /**
     * 设置闪光灯
     */
    void setFlash(boolean on);

    /**
     * 设置渲染器
     */
    void setRenderer(project.android.imageprocessing.j.b_2 renderer);

    /**
     * 设置摄像头配置
     */
    void setCameraConfig(GlConfig config, PipelineConfig pipelineConfig);

    /**
     * 设置自动对焦
     */
    void setAutoFocus(boolean is);

    /**
     * 设置预览回调
     */
    void setPreviewCallback(CameraSource.PreviewCallback callback);

    /**
     * 设置闪光灯模式
     * @param auto 是否自动
     * @param mode 模式
     */
    void setFlashMode(boolean auto, String mode);


    /**
     * 开、关闪光灯
     */
    void setTorch(boolean is);

    /**
     * 美肤时候调用
     */
    void setSmoothLevel(float level);

    /**
     * 实时设置美颜sdk效果
     */
    void setBeautyLevel(int sdkLevel);

    /**
     * 设置缩放
     */
    void setZoom(int value);

    /**
     * 是否镜像
     */
    void setMirror(boolean is);

    /**
     * 曝光
     */
    void setExposure(float level);

    /**
     * 获取options
     */
    CameraOptions getOptions();

    /**
     * Counterpart to getOptions, replacing the options object as a whole.
     */
    void setOptions(CameraOptions options);

    /**
     * 是否正在预览
     */
    boolean isPreviewing();

    void setLock(boolean is);

    void setCameraListener(CameraSession.CameraListener listener);

    void setFlashModes(List<String> modeFlashList);

    boolean isRecording();

    void setCameraSetting(GlConfig config);

    Camera getCamera();

    /**
     * A camera-specific state, declared separately from the getStatus inherited from the base
     * controller.
     */
    int getCameraState();

    void setFaceListener(FaceListener listener);

    int getMaxZoom();

    int getZoomLevel();

    PreviewSize findPreviewSize(int width, int height);

    void setRotation(int orientation);

    void setStabilization(boolean isStabilization);

    void setFocusDistance(float focusDistance);

    void setFocusMode(int mode);

    void setWarpType(int type);

    /**
     * A no-argument overload of setTorch(boolean); its signature does not say which torch state it
     * sets.
     */
    void setTorch();

    /**
     * The view width and height travel with each event, so the implementation can relate the touch
     * position to the size of the view.
     */
    void handleTouchEvent(MotionEvent event, int viewWidth, int viewHeight);

    /**
     * Like handleTouchEvent, but also takes an AutoFocusCallback, the Android camera API's
     * completion callback for an autofocus run.
     */
    void focusAt(MotionEvent event, int viewWidth, int viewHeight, Camera.AutoFocusCallback callback);
}
