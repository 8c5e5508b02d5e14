/*
 * Declares the camera recorder contract: camera control such as facing, flash, focus, zoom and
 * exposure, preview start and teardown, segmented recording kept as a list of VideoFragment clips,
 * beauty and filter levels, and listener registration. Setup goes through prepare with an Activity
 * and MRSDKConfig, or the deprecated initWithActivity. Mask, sticker and material controllers are
 * reached through getters, and RecorderFactory.createRecorder returns an implementation.
 */
package app.beauty;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.FloatRange;

import com.talvetra.moment.model.VideoFragment;
import com.mm.mediasdk.bean.MRSDKConfig;
import com.dorviria.mcamera.filtermanager.MMPresetFilter;
import com.dorviria.mcamera.mask.MaskModel;
import com.dorviria.mcamera.mask.StickerBlendFilter;

import app.media.beauty.filter.contract.BeautyFilterContract;
import app.media.beauty.filter.line.LineCollection;
import app.mask.control.MaskController;

import java.util.LinkedList;
import java.util.List;

public interface RecorderControl {

    /**
     * State codes 0, 1 and 2, declared as implicitly public static final interface fields.
     */
    int STATE_PRIMARY = 0;
    int STATE_SECONDARY = 1;
    int STATE_TERTIARY = 2;

    void setOutputPath(String outputPath);

    long getDurationMillis();

    void stopPreview();

    /**
     * 调整缩放
     */
    void setZoom(float value);

    /**
     * 修改预览方向
     */
    void setMirror(boolean flag);

    void setRecordListener(com.talvetra.moment.j.d_2.e_2 recordListener);

    boolean addTransition(com.talvetra.moment.g.b_2.u transition);


    /**
     * Recorded fragments come back as a LinkedList, which keeps clip order and gives cheap access
     * at both ends.
     */
    LinkedList<VideoFragment> getFragments();

    /**
     * 闪光灯开启关闭
     */
    void setFlash(boolean flashModel);

    /**
     * Deprecated setup taking a glcore config; prepare with an MRSDKConfig is the non-deprecated
     * counterpart with the same Activity argument.
     */
    @Deprecated
    boolean initWithActivity(Activity activity, com.core.glcore.config.b_2 config);

    /**
     * 裁剪区域
     */
    void setCropRegion(double x, double y, int width, int height, boolean isAvailRegion);

    void setAutoFocus(boolean flag);

    void takePicture(String savePath, boolean isFlip, com.talvetra.moment.g.b_2.a0 callback);

    boolean isRecording();

    void setCameraFacing(int cameraType);

    @Deprecated
    void setFocusPoint(float x, float y);

    /**
     * Clip start and end times are ints, while getDurationMillis returns a long millisecond count.
     */
    boolean addClip(String videoPath, int startTime, int endTime, boolean blendAudio);

    MaskController getBeautyController();

    boolean isReady();

    /**
     * Uses the android.hardware.Camera API, so focus results arrive through the
     * AutoFocusCallback's onAutoFocus rather than a return value.
     */
    void setFocusArea(android.graphics.Rect rect, Camera.AutoFocusCallback cb);

    void finishRecording();

    void setPlaybackListener(com.talvetra.moment.g.b_2.l playbackListener);

    void setProgressListener(com.talvetra.moment.g.b_2.v progressListener);

    boolean prepare(Activity activity, MRSDKConfig config);

    void clearClips();

    boolean isInitialized();

    void setBgmPath(String audioPath);

    void setAudioTrack(String videoPath, com.talvetra.moment.g.b_2.a0 callback);

    void addVideoClip(String videoPath, int duration, int flag, int startTime, int endTime, com.talvetra.moment.g.b_2.a0 callback);

    boolean isPaused();

    void setFps(int fps);

    boolean isStarted();

    int getCameraId();

    LineCollection getStickerController();

    /**
     * 美颜设置
     */
    void setBeautyLevel(@FloatRange(from = 0.0, to = 1.0) float intensity);

    boolean isFrontCamera();

    void setOrientation(int orientation);

    void setFaceDetection(boolean b);

    int getWidth();

    BeautyFilterContract getMaterialController();

    void setFilters(List<MMPresetFilter> filterList);

    /**
     * Takes the raw touch event and its view; tapFocus below takes explicit coordinates with the
     * view's width and height instead.
     */
    void onTouchFocus(MotionEvent event, View view);

    void start();

    @Deprecated
    void setMagnifyLevel(float intensity);

    int getHeight();

    void setSmoothLevel(float intensity);

    int getRotation();

    @Deprecated
    boolean setMask(MaskModel maskModel);

    void setStickerAlpha(float alpha);

    boolean tapFocus(float x, float y, int width, int height);

    void setFaceLevel(int i, boolean enable, float intensity);

    int getCurrentState();

    @Deprecated
    void setEyeLevel(float intensity);

    boolean isMuted();

    void setMuted(boolean muted);

    void setStatusListener(com.talvetra.moment.g.b_2.i_2 snapshotListener);

    @Deprecated
    void setSkinLevel(float intensity);

    void setConfig(com.core.glcore.config.GlSize size);

    boolean isPreviewing();

    /**
     * Argument order is path, width, height, fps, bitrate, overwrite flag, callback; the callback
     * type matches the one takePicture and addVideoClip take.
     */
    void startRecordingToFile(String outputPath, int width, int height, int fps, int bitrate, boolean overwrite, com.talvetra.moment.g.b_2.a0 callback);

    @Deprecated
    void setVignette(float intensity);

    void resumeRecording();

    void destroyPreview();

    void setExposure(float exposure);

    void setFilterCallback(com.core.glcore.a.d_2.d_3 previewCallback);

    void setSurfaceHolder(SurfaceHolder holder);

    void release();

    void removeLast();

    @Deprecated
    void setContrastLevel(float intensity);

    int getMode();

    void setFaceBeautyValue(String value, float intensity);

    void setSkinSmoothVersion(int version);

    void switchCamera();

    /**
     * Deprecated; setFilters with a list of MMPresetFilter is the list-based filter setter.
     */
    @Deprecated
    void addFilter(project.android.imageprocessing.j.b_2 imageFilter, boolean enable);

    void setPreviewSize(int width, int height);

    void setFrameListener(com.talvetra.moment.g.b_2.w frameListener);

    void setQuality(int quality);

    boolean isCameraOpen();

    /**
     * Same parameter shape as setCropRegion minus the isAvailRegion flag.
     */
    void setCropRatio(double cropX, double cropY, int width, int height);

    /**
     * Recording can end through stopRecordingNow, finishRecording or cancelRecording, three
     * separate calls with no arguments.
     */
    void stopRecordingNow();

    void setBalance(float intensity, float balance);

    void cancelRecording();

    void setFilterIntensity(String filterName, float intensity);

    @Deprecated
    void setBrightness(float intensity);

    void setWatermarkPath(String watermarkPath);

    void setStickerListener(StickerBlendFilter.StickerStateChangeListener stickerStateChangeListener);
}
