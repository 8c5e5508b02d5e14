package app.beauty;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import androidx.annotation.FloatRange;
import com.talvetra.moment.model.VideoFragment;
import com.mm.mediasdk.IMultiRecorder;
import com.mm.mediasdk.bean.MRSDKConfig;
import com.dorviria.mcamera.filtermanager.MMPresetFilter;
import com.dorviria.mcamera.mask.MaskModel;
import com.dorviria.mcamera.mask.StickerBlendFilter;
import app.media.beauty.filter.contract.BeautyFilterContract;
import app.media.beauty.filter.line.LineCollection;
import app.mask.control.MaskController;
import java.util.LinkedList;
import java.util.List;

/**
 * The recorder on this build: there is no camera or encoder engine, so it records nothing and
 * reports empty state.
 */
public class RecorderControlImpl implements IMultiRecorder {
    @Override
    public void setOutputPath(String outputPath) {
    }

    @Override
    public long getDurationMillis() {
        return 0L;
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void setZoom(float value) {
    }

    @Override
    public void setMirror(boolean flag) {
    }

    @Override
    public void setRecordListener(com.talvetra.moment.j.d_2.e_2 recordListener) {
    }

    @Override
    public boolean addTransition(com.talvetra.moment.g.b_2.u transition) {
        return false;
    }

    @Override
    public LinkedList<VideoFragment> getFragments() {
        return null;
    }

    @Override
    public void setFlash(boolean flashModel) {
    }

    @Override
    public boolean initWithActivity(Activity activity, com.core.glcore.config.b_2 config) {
        return false;
    }

    @Override
    public void setCropRegion(double x, double y, int width, int height, boolean isAvailRegion) {
    }

    @Override
    public void setAutoFocus(boolean flag) {
    }

    @Override
    public void takePicture(String savePath, boolean isFlip, com.talvetra.moment.g.b_2.a0 callback) {
        // No engine to capture with: the caller hears of the failure at once.
        if (callback != null) callback.a(-1, "no recorder engine");
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public void setCameraFacing(int cameraType) {
    }

    @Override
    public void setFocusPoint(float x, float y) {
    }

    @Override
    public boolean addClip(String videoPath, int startTime, int endTime, boolean blendAudio) {
        return false;
    }

    @Override
    public MaskController getBeautyController() {
        return null;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void setFocusArea(android.graphics.Rect rect, Camera.AutoFocusCallback cb) {
    }

    @Override
    public void finishRecording() {
    }

    @Override
    public void setPlaybackListener(com.talvetra.moment.g.b_2.l playbackListener) {
    }

    @Override
    public void setProgressListener(com.talvetra.moment.g.b_2.v progressListener) {
    }

    @Override
    public boolean prepare(Activity activity, MRSDKConfig config) {
        return false;
    }

    @Override
    public void clearClips() {
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public void setBgmPath(String audioPath) {
    }

    @Override
    public void setAudioTrack(String videoPath, com.talvetra.moment.g.b_2.a0 callback) {
        // No engine to capture with: the caller hears of the failure at once.
        if (callback != null) callback.a(-1, "no recorder engine");
    }

    @Override
    public void addVideoClip(String videoPath, int duration, int flag, int startTime, int endTime, com.talvetra.moment.g.b_2.a0 callback) {
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void setFps(int fps) {
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public int getCameraId() {
        return 0;
    }

    @Override
    public LineCollection getStickerController() {
        return null;
    }

    @Override
    public void setBeautyLevel(float intensity) {
    }

    @Override
    public boolean isFrontCamera() {
        return false;
    }

    @Override
    public void setOrientation(int orientation) {
    }

    @Override
    public void setFaceDetection(boolean b) {
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public BeautyFilterContract getMaterialController() {
        return null;
    }

    @Override
    public void setFilters(List<MMPresetFilter> filterList) {
    }

    @Override
    public void onTouchFocus(MotionEvent event, View view) {
    }

    @Override
    public void start() {
    }

    @Override
    public void setMagnifyLevel(float intensity) {
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void setSmoothLevel(float intensity) {
    }

    @Override
    public int getRotation() {
        return 0;
    }

    @Override
    public boolean setMask(MaskModel maskModel) {
        return false;
    }

    @Override
    public void setStickerAlpha(float alpha) {
    }

    @Override
    public boolean tapFocus(float x, float y, int width, int height) {
        return false;
    }

    @Override
    public void setFaceLevel(int i, boolean enable, float intensity) {
    }

    @Override
    public int getCurrentState() {
        return 0;
    }

    @Override
    public void setEyeLevel(float intensity) {
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public void setStatusListener(com.talvetra.moment.g.b_2.i_2 snapshotListener) {
    }

    @Override
    public void setSkinLevel(float intensity) {
    }

    @Override
    public void setConfig(com.core.glcore.config.GlSize size) {
    }

    @Override
    public boolean isPreviewing() {
        return false;
    }

    @Override
    public void startRecordingToFile(String outputPath, int width, int height, int fps, int bitrate, boolean overwrite, com.talvetra.moment.g.b_2.a0 callback) {
    }

    @Override
    public void setVignette(float intensity) {
    }

    @Override
    public void resumeRecording() {
    }

    @Override
    public void destroyPreview() {
    }

    @Override
    public void setExposure(float exposure) {
    }

    @Override
    public void setFilterCallback(com.core.glcore.a.d_2.d_3 previewCallback) {
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
    }

    @Override
    public void release() {
    }

    @Override
    public void removeLast() {
    }

    @Override
    public void setContrastLevel(float intensity) {
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void setFaceBeautyValue(String value, float intensity) {
    }

    @Override
    public void setSkinSmoothVersion(int version) {
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void addFilter(project.android.imageprocessing.j.b_2 imageFilter, boolean enable) {
    }

    @Override
    public void setPreviewSize(int width, int height) {
    }

    @Override
    public void setFrameListener(com.talvetra.moment.g.b_2.w frameListener) {
    }

    @Override
    public void setQuality(int quality) {
    }

    @Override
    public boolean isCameraOpen() {
        return false;
    }

    @Override
    public void setCropRatio(double cropX, double cropY, int width, int height) {
    }

    @Override
    public void stopRecordingNow() {
    }

    @Override
    public void setBalance(float intensity, float balance) {
    }

    @Override
    public void cancelRecording() {
    }

    @Override
    public void setFilterIntensity(String filterName, float intensity) {
    }

    @Override
    public void setBrightness(float intensity) {
    }

    @Override
    public void setWatermarkPath(String watermarkPath) {
    }

    @Override
    public void setStickerListener(StickerBlendFilter.StickerStateChangeListener stickerStateChangeListener) {
    }
}
