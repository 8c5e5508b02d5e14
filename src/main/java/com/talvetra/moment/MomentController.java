/*
 * Base type for a camera recording controller in which every operation is a do-nothing default:
 * setters and listener registrations ignore their arguments, and queries return false, 0 or null.
 * The class is abstract yet declares no abstract methods, so a subclass overrides only the
 * operations it supports, and callers can invoke the rest without effect. No state is held here,
 * so this level enforces no call order; any lifecycle such as init, starting output and release
 * belongs to the subclasses.
 */
package com.talvetra.moment;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;

import com.core.glcore.camera.CameraManager;
import com.core.glcore.config.GlConfig;
import com.core.glcore.config.GlSize;
import com.talvetra.moment.listener.RecordListener;
import com.talvetra.moment.listener.VideoListeners;
import com.talvetra.moment.media.MediaProcessor;
import com.talvetra.moment.model.VideoFragment;

import java.util.List;

import project.android.imageprocessing.j.b_2;

public abstract class MomentController
{
    /**
     * Returning false signals that the option was not applied; applyConfig and setConfigValue
     * share this default, so a caller checking the result sees failure until a subclass overrides
     * it.
     */
    public boolean updateConfig(final int id, final GlConfig option)
    {
        return false;
    }

    public void addProgressListener(final VideoListeners.ProgressListener listener) {
    }

    public int getHeight() {
        return 0;
    }

    public void setAudioListener(final VideoListeners.AudioListener listener) {
    }

    public void setOutputPath(final String path) {
    }

    public void setEffectPath(final String path) {
    }

    public void setBeautyLevel(final int level) {
    }

    public boolean applyConfig(final int id, final GlConfig option)
    {
        return false;
    }

    public void setStopListener(final VideoListeners.StopListener listener) {
    }

    public void setRecordListener(final RecordListener listener) {
    }

    public void start2() {
    }

    public void setProgressListener(final VideoListeners.ProgressListener listener) {
    }

    public boolean isEnabled() {
        return false;
    }

    public void setStatListener(final VideoListeners.StatListener listener) {
    }

    /**
     * Null rather than an empty string, so callers must null-check the version before using it.
     */
    public String getVersion() {
        return null;
    }

    public void setEventListener(final VideoListeners.EventListener listener) {
    }

    public int getBeautyLevel() {
        return 0;
    }

    public void setInfoListener(final int key, final int value, final VideoListeners.InfoListener listener) {
    }

    public void setResource(final String param, final String md5, final int index) {
    }

    public void setNightMode(final boolean enabled) {
    }

    public void setHardwareEncoder(final boolean enabled) {
    }

    /**
     * Without an override the listener is never invoked and the returned fragment is null, so a
     * caller must handle a missing fragment.
     */
    public VideoFragment finishRecording(final VideoListeners.StopListener listener) {
        return null;
    }

    public void setSharpness(final float level) {
    }

    public boolean isFlashOn() {
        return false;
    }

    public void setLockFocus(final boolean enabled) {
    }

    public void setBarenessCallback(final VideoListeners.BarenessCallback callback) {
    }

    public void setPostFilter(final b_2 filter) {
    }

    public void setSourceRegion(final double x, final double y, final int width, final int height) {
    }

    public void setAutoWhiteBalance(final boolean enabled) {
    }

    public void setLockExposure(final boolean enabled) {
    }

    public void setAntiShake(final boolean enabled) {
    }

    public void setCompleteListener(final VideoListeners.CompleteListener listener) {
    }

    public void setFlashMode(final int mode) {
    }

    public void setFrameRate(final int fps) {
    }

    public void setHdrEnabled(final boolean enabled) {
    }

    public void setEffectFiles(final List<String> arr) {
    }

    /**
     * Float overload; a call with an int argument such as setZoom(2) binds to the int overload
     * further down instead, so a subclass must override both to receive every zoom request.
     */
    public void setZoom(final float zoom) {
    }

    public void setFrameCallback(final VideoListeners.FrameCallback callback) {
    }

    public void addFrameCallback(final VideoListeners.FrameCallback callback) {
    }

    public void setSaturation(final float level) {
    }

    public void setCaptureListener(final int id, final int phase, final VideoListeners.InfoListener listener) {
    }

    public void setAutoFocusEnabled(final boolean enabled) {
    }

    public void setCaptureSize(final int width, final int height, final int format) {
    }

    public void configureEncoder(final String path, final boolean video, final int width, final int height, final int bitrate, final int fps, final boolean bframe) {
    }

    public void setBackgroundPath(final String path) {
    }

    public void setSnapshotListener(final VideoListeners.SnapshotListener listener) {
    }

    public void setBrightness(final float brightness) {
    }

    public boolean isMirrored() {
        return false;
    }

    public void setContrast(final float contrast) {
    }

    public void setRegion(final double x, final double y, final int width, final int height, final boolean mirror) {
    }

    public void init(final Context context) {
    }

    public boolean setConfigValue(final int id, final GlConfig option)
    {
        return false;
    }

    public void setErrorCallback(final VideoListeners.ErrorCallback listener) {
    }

    /**
     * False means output was not started; this default ignores all four arguments.
     */
    public boolean startOutput(final boolean composite, final String prior, final String record, final String start) {
        return false;
    }

    public int getExposure() {
        return 0;
    }

    public void release() {
    }

    public void setImageFilter(final b_2 filter) {
    }

    public int getZoom() {
        return 0;
    }

    public void setMirrored(final boolean mirror) {
    }

    public int getCameraIndex() {
        return 0;
    }

    /**
     * Null by default, so code that reads the width or height of the camera size must check for
     * null first.
     */
    public GlSize getCameraSize() {
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public void setMuted(final boolean muted) {
    }

    /**
     * False by default, as is isStarted, so state checks report an idle controller until a
     * subclass tracks real state.
     */
    public boolean isRecording() {
        return false;
    }

    public void setFaceListener(final VideoListeners.FaceListener listener) {
    }

    public void setFaceDetectEnabled(final boolean enabled) {
    }

    public boolean isStarted() {
        return false;
    }

    public void setFocusRect(final Rect rect, final Camera.AutoFocusCallback callback) {
    }

    public void setProcessListener(final VideoListeners.ProcessListener listener) {
    }

    public void setPreviewTarget(final Object target) {
    }

    public void setLogListener(final VideoListeners.LogListener listener) {
    }

    public void setFlashOn(final boolean enabled) {
    }

    public void setMediaListener(final MediaProcessor.MediaListener listener) {
    }

    /**
     * The only synchronized method: it locks this instance, and an override that keeps the
     * modifier serializes preview toggles against other synchronized calls on the same controller.
     */
    public synchronized void setPreviewEnabled(final boolean enabled) {
    }

    public void setFilterName(final String name) {
    }

    public void setDetectListener(final VideoListeners.DetectListener listener) {
    }

    public void setStateListener(final VideoListeners.StateListener listener) {
    }

    public void setPrepareListener(final VideoListeners.PrepareListener listener) {
    }

    /**
     * Takes a boxed Boolean, unlike the other boolean setters, so a null argument can reach an
     * override, and unboxing it there would throw NullPointerException.
     */
    public void setAudioEnabled(final Boolean enabled) {
    }

    public void setExposure(final float exposure) {
    }

    public void setPreviewCallback(final CameraManager.PreviewCallback callback) {
    }

    public int getFps() {
        return 0;
    }

    public void setZoom(final int zoom) {
    }

    public int getBitrate() {
        return 0;
    }
}
