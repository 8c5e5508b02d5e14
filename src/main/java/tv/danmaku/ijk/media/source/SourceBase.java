/*
 * Defines the shared control surface for a video source such as camera, screen or image capture,
 * and gives every operation a default so a subclass overrides only what it supports. The only
 * abstract method is release, so each concrete source must supply its own teardown. Setters and
 * the capture start and stop methods do nothing by default. Getters return fixed neutral values:
 * zero for frame rate, source type and the processing counters, one for zoom levels and screen
 * orientation, null for the camera and video quality, true for readiness and false for the front
 * camera.
 */
package tv.danmaku.ijk.media.source;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.projection.MediaProjection;

import java.util.List;

import project.android.imageprocessing.filter.ImageFilter;

import com.talvetra.mediacore.video.VideoQualityConfig;

import tv.danmaku.ijk.media.streamer.MomoSurface;

public abstract class SourceBase {


    public int getVideoFrameRate() {
        return 0;
    }

    public int getVideoSourceType() {
        return 0;
    }

    public void setVideoFrameRate(int frameRate) {
    }

    public void updateCaptureImage(Bitmap bitmap, int x, int y, int opacity) {
    }

    public void stopCaptureImage() {
    }

    public void startCaptureImage(Activity activity, Bitmap bitmap, int mode, int x, int y, int opacity) {
    }

    public void stopCaptureScreen() {
    }

    public void startCaptureScreen(Activity activity, int mode, int mFps, MediaProjection mediaProjection, int orientation) {
    }

    public void updateVideoEncoderQuality(VideoQualityConfig videoQuality) {
    }

    public void setVideoResolution(int videoResolution) {
    }

    public void setPreviewSizeSetListener(Object mVideoPreviewSizeSetListener) {
    }

    public void setStreamerCaptureType(int i, int needCamera) {
    }

    public void setFaceDetectModelPath(List<String> strings) {
    }

    public void switchFilterTo(Context context, ImageFilter selectedFilter) {
    }

    public void setPreviewZoom(float val) {
    }

    /**
     * Null means no camera is exposed, so callers must check before using it, since any source
     * that does not override this keeps the default.
     */
    public Camera getCurCamera() {
        return null;
    }

    public abstract void release();

    /**
     * Defaults to true, so a source that does not override this is treated as ready at once.
     */
    public boolean isReady() {
        return true;
    }

    public void setPreferCameraSize(int width, int height) {
    }

    /**
     * Synchronized even though empty, so a call here locks the instance; an override does not
     * inherit the synchronized modifier and must declare it again to keep that locking.
     */
    public synchronized void switchCamera(){
    }

    /**
     * Maximum and current zoom both default to 1, so a source without zoom reports a range of
     * exactly one level.
     */
    public int getMaxZoomLevel() {
        return 1;
    }

    public int getCurrentZoomLevel() {
        return 1;
    }

    public void setZoomLevel(int zoomFactor) {
    }

    public int getCurrentScreenOrient() {
        return 1;
    }

    public void setCurrentScreenOrient(int rotation) {
    }

    public boolean isFrontCamera() {
        return false;
    }

    public void setBlinkSwitch(boolean enabled) {
    }

    public void setFaceBeautiful(int faceBeautiful) {
    }

    public void setDoFaceDetect(boolean isOpen) {
    }

    public void setWarpType(int type) {
    }

    public void setFaceEyeScale(float progress) {
    }

    public void setFaceThinScale(float progress) {
    }

    public void selectFilter(Context context, ImageFilter selectedFilter) {
    }

    public void addFilterToDestory(ImageFilter previousFilter) {
    }

    public void selectFaceDetectFilter(Context context, ImageFilter selectedFilter) {
    }

    public void selectCamera(Activity activity, int orientation, MomoSurface momoSurface) {
    }

    public void focusOnRect(Rect focusRect, final Camera.AutoFocusCallback autoFocusCallback) {
    }

    /**
     * The detection and processing counts and durations all default to 0, so a source that does no
     * such work reports empty statistics.
     */
    public long getFaceDetectionCount() {
        return 0;
    }

    public long getFaceDetectionDuration() {
        return 0;
    }

    public long getGpuVideoProcessingDuration() {
        return 0;
    }

    public long getGpuVideoProcessingCount() {
        return 0;
    }

    public long getCpuVideoProcessingDuration() {
        return 0;
    }

    public long getCpuVideoProcessingCount() {
        return 0;
    }

    public void unSelectCamera() {
    }

    public VideoQualityConfig getVideoQuality() {
        return null;
    }
}
