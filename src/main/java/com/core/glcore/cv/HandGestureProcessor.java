/*
 * Runs the HandGesture detector over MMFrame input behind the BaseProcessor contract. The load and
 * init methods create the detector lazily, and a path given to loadModelFromPath is remembered so
 * init can reload it. These methods, process and release all share one monitor. process fills the
 * shared params from the inherited width, height and ready fields and returns a fresh
 * HandGestureInfo, or null while no detector exists.
 */
package com.core.glcore.cv;

import android.text.TextUtils;

import com.welnotec.MMFrame;
import com.welnotec.handgesture.HandGesture;
import com.welnotec.handgesture.HandGestureInfo;
import com.welnotec.handgesture.HandGestureParams;

/**
 * 手势识别处理器
 *
 * 继承自 BaseProcessor，提供手势识别功能
 *
 */
public class HandGestureProcessor extends BaseProcessor {
    private static class InstanceHolder {
        /**
         * Built on the first getInstance call through the holder; the public constructor still
         * allows other instances.
         */
        private static HandGestureProcessor instance = new HandGestureProcessor();
    }

    private HandGestureParams params;
    private HandGesture detector;
    private String modelPath;

    private int handgestureType = 0;

    public HandGestureProcessor() {
        this.params = new HandGestureParams();
    }

    public static HandGestureProcessor getInstance() {
        return HandGestureProcessor.InstanceHolder.instance;
    }

    private void ensureDetector() {
        if (detector == null) {
            detector = new HandGesture();
        }
    }

    @Override
    public synchronized void init() {
        ensureDetector();
        if (!TextUtils.isEmpty(modelPath)) {
            loadModelFromPath(modelPath);
        }
    }

    @Override
    public synchronized boolean loadModelFromPath(String modelPath) {
        // Stored before the empty check, so an empty path also clears what init would reload.
        this.modelPath = modelPath;
        ensureDetector();
        if (!TextUtils.isEmpty(modelPath)) {
            return detector.LoadModel(modelPath);
        }
        return false;
    }

    @Override
    public synchronized boolean loadModelFromBytes(byte[] modelBytes) {
        if (modelBytes == null) {
            return false;
        }
        ensureDetector();
        return detector.LoadModel(modelBytes);
    }

    @Override
    public synchronized Object process(Object input) {
        // input must be an MMFrame or null, or the cast throws ClassCastException.
        MMFrame mmFrame = (MMFrame) input;

        params.restore_degree_ = width;
        params.rotate_degree_ = height;
        params.fliped_show_ = ready;
        params.handgesture_type_ = handgestureType;

        HandGestureInfo handgestureInfo = new HandGestureInfo();
        // After release the detector is null, so process returns null until init or a load
        // recreates it.
        if (detector != null) {
            detector.ProcessFrame(mmFrame, params, handgestureInfo);
            return handgestureInfo;
        }
        return null;
    }

    @Override
    public synchronized void release() {
        if (detector != null) {
            detector.Release();
            detector = null;
        }
    }

    /**
     * 设置手势检测类型
     */
    public void setHandgestureType(int handgestureType) {
        // Not synchronized; the value is read at the next process call.
        this.handgestureType = handgestureType;
    }
}
