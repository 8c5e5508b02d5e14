/*
 * Mutable holder of camera settings in which each field has a getter and a setter. No setter
 * validates its input: each stores its argument as given and each getter hands back the stored
 * value, so range checks fall to whatever code reads these settings.
 */
package com.dorviria.pipline.camera;

import java.util.List;

/**
 * Holder for common camera settings.
 */
public class CameraOptions
{

    /**
     * Only smoothing and autoFlash start out true; every other boolean here starts false, either
     * explicitly or by Java default.
     */
    private boolean flip = false;
    /**
     * Threshold 150 and quality 9 are returned until overwritten, and their setters accept any
     * int, including negatives.
     */
    private int threshold = 150;
    /**
     * zoom, mode, autoFocus and exposure have no initializer, so until set they read as 0.0f,
     * null, false and 0.0f.
     */
    private float zoom;
    private String mode;
    private boolean autoFocus;
    private boolean torch = false;
    private int quality = 9;
    private float exposure;
    private boolean autoFlash = true;
    private boolean faceDetection = false;
    private boolean stabilization = false;
    private boolean smoothing = true;
    /**
     * Camera index defaults to 1, not 0, and is returned as stored with no check against the
     * cameras a device actually has.
     */
    private int cameraId = 1;
    /**
     * Null until setSupportedModes is called; the setter keeps the caller's list reference, so
     * later edits the caller makes to that list show through getSupportedModes.
     */
    private List<String> supportedModes;
    /**
     * Starts at -1, unlike the other unset floats, which start at 0.0f; getFocusDistance returns
     * that -1 until a value is set.
     */
    private float focusDistance = -1;

    public void setFocusDistance(float focusDistance){
        this.focusDistance = focusDistance;
    }

    public void setAutoFlash(boolean autoFlash)
    {
        this.autoFlash = autoFlash;
    }

    public void setExposure(float exposure)
    {
        this.exposure = exposure;
    }

    public void setQuality(int quality)
    {
        this.quality = quality;
    }

    public int getThreshold()
    {
        return threshold;
    }

    public float getZoom()
    {
        return zoom;
    }

    public String getMode()
    {
        return mode;
    }

    public int getCameraId()
    {
        return cameraId;
    }

    public List<String> getSupportedModes(){
        return supportedModes;
    }

    public float getFocusDistance(){
        return focusDistance;
    }

    public float getExposure()
    {
        return exposure;
    }

    public int getQuality()
    {
        return quality;
    }

    public boolean getSmoothing()
    {
        return smoothing;
    }

    public boolean getAutoFocus()
    {
        return autoFocus;
    }

    public boolean getTorch()
    {
        return torch;
    }

    public boolean getStabilization()
    {
        return stabilization;
    }

    public boolean getFaceDetection()
    {
        return faceDetection;
    }

    public boolean getFlip()
    {
        return flip;
    }

    public boolean getAutoFlash()
    {
        return autoFlash;
    }

    public void setThreshold(int threshold)
    {
        this.threshold = threshold;
    }

    public void setSmoothing(boolean smoothing)
    {
        this.smoothing = smoothing;
    }

    public void setZoom(float zoom)
    {
        this.zoom = zoom;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public void setAutoFocus(boolean autoFocus)
    {
        this.autoFocus = autoFocus;
    }

    public void setTorch(boolean torch) {
        this.torch = torch;
    }

    public void setStabilization(boolean stabilization)
    {
        this.stabilization = stabilization;
    }

    public void setFaceDetection(boolean faceDetection)
    {
        this.faceDetection = faceDetection;
    }

    public void setCameraId(int cameraId)
    {
        this.cameraId = cameraId;
    }

    public void setSupportedModes(List<String> supportedModes){
        this.supportedModes = supportedModes;
    }

    public void setFlip(boolean flip)
    {
        this.flip = flip;
    }

}
