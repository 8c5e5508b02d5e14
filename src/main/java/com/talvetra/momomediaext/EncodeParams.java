/*
 * Holds mutable audio and video encoding settings, each with a default, behind plain getters and
 * setters that store values without checking them. Sizes are set in pairs, so setEncodeSize(720,
 * 1280) writes both encode fields in one call. setFrameRate is the only writer of both frame-rate
 * fields. The crop size has getters but no setter, so it keeps its default.
 */
package com.talvetra.momomediaext;

import android.graphics.Bitmap;

public class EncodeParams {
    private boolean processingEnabled = false;
    /**
     * Preview, output, crop and display sizes all default to 540x960, while the encode size
     * defaults to 720x1280.
     */
    private int previewWidth = 540;
    private int previewHeight = 960;
    private int encodeWidth = 720;
    private int encodeHeight = 1280;
    private int outputWidth = 540;
    private int outputHeight = 960;
    /**
     * No method writes the crop size, so getCropWidth and getCropHeight always return 540 and 960.
     */
    private int cropWidth = 540;
    private int cropHeight = 960;
    private int displayWidth = 540;
    private int displayHeight = 960;
    /**
     * frameRate and targetFrameRate start equal and are written only by setFrameRate, which sets
     * both to the same value, so their getters always agree.
     */
    private int frameRate = 20;
    private int targetFrameRate = 20;
    private int keyFrameInterval = 1;
    private int videoBitrate = 1500000;
    private int audioBitrate = 64000;
    private int sampleRate = 44100;
    private int channelCount = 2;

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setKeyFrameInterval(int keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }

    public void setFrameRate(int frameRate) {
        this.targetFrameRate = frameRate;
        this.frameRate = frameRate;
    }

    public void setOutputSize(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public void setPreviewSize(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getEncodeHeight() {
        return encodeHeight;
    }

    public int getEncodeWidth() {
        return encodeWidth;
    }

    public int getTargetFrameRate() {
        return targetFrameRate;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getKeyFrameInterval() {
        return keyFrameInterval;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public boolean isProcessingEnabled() {
        return processingEnabled;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Width and height are stored as given, with no check for zero, negative or mismatched values.
     */
    public void setEncodeSize(int encodeWidth, int encodeHeight) {
        this.encodeWidth = encodeWidth;
        this.encodeHeight = encodeHeight;
    }

    public void setDisplaySize(int displayWidth, int displayHeight) {
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
    }

    public void setProcessingEnabled(boolean processingEnabled) {
        this.processingEnabled = processingEnabled;
    }

    public void onFrame(Bitmap bmp, int with, int height) {

    }

    public void onReserved(boolean reserved) {
    }

    public void onReservedSize(boolean with, int height, int width) {

    }
}
