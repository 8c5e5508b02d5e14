/*
 * Singleton that lazily creates one VideoProcessor for face detection and one BeautyProcessor for
 * body and key-point warping, and passes calls to them. While modelLoaded is false, processFrame
 * tries to load the two stored model paths. If loading fails it drops the video processor;
 * otherwise it runs ProcessFrame on the processor it has. None of the methods are synchronized.
 */
package com.core.glcore.cv;

import com.welnotec.MMFrame;
import com.welnotec.beauty.BeautyProcessor;
import com.welnotec.beauty.BeautyWarpInfo;
import com.welnotec.beauty.BeautyWarpParams;
import com.welnotec.beauty.BodyWarpInfo;
import com.welnotec.beauty.BodyWarpParams;
import com.welnotec.videoprocessor.VideoInfo;
import com.welnotec.videoprocessor.VideoParams;
import com.welnotec.videoprocessor.VideoProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理器管理器
 *
 * 职责：
 * - 管理 VideoProcessor（人脸识别）
 * - 管理 BeautyProcessor（美型处理）
 *
 */
public final class ProcessorManager {
    private static class InstanceHolder {
        private static final ProcessorManager instance = new ProcessorManager();
    }

    private VideoProcessor videoProcessor;
    private BeautyProcessor beautyProcessor;

    private boolean modelLoaded = false;
    // 模型路径列表
    private List<String> modelPaths = new ArrayList<>(2);

    private ProcessorManager() {
        // 私有构造函数，防止外部实例化
    }

    public static ProcessorManager getInstance() {
        return ProcessorManager.InstanceHolder.instance;
    }

    /**
     * 空实现
     */
    public void reset() {
    }

    public boolean warpBody(BodyWarpParams params, BodyWarpInfo bodyWarpInfo) {
        if (this.beautyProcessor == null) {
            this.beautyProcessor = new BeautyProcessor();
        }
        // warpBody and warpKeyPoints share the same lazily created BeautyProcessor.
        return this.beautyProcessor.GetWarpedBodyPoints(params, bodyWarpInfo);
    }

    public boolean warpKeyPoints(BeautyWarpParams params, BeautyWarpInfo beautyWarpInfo) {
        if (this.beautyProcessor == null) {
            this.beautyProcessor = new BeautyProcessor();
        }
        return this.beautyProcessor.GetWarpKeyPoints(params, beautyWarpInfo);
    }

    public void processFrame(MMFrame frame, VideoParams params, VideoInfo videoInfo) {
        if (this.videoProcessor == null) {
            this.videoProcessor = new VideoProcessor();
        }

        if (!modelLoaded) {
            // With fewer than two stored paths no load is tried, and the frame still goes to
            // ProcessFrame on the new processor; only the first two paths are used.
            if (modelPaths.size() >= 2 && !this.videoProcessor.LoadModel(modelPaths.get(0),modelPaths.get(1))) {
                // A failed load releases the native processor and clears the field,
                // so ProcessFrame below is skipped for this frame.
                releaseVideoProcessor();
                this.videoProcessor = null;
            }
        }
        if(videoProcessor !=null){
            // videoInfo receives the result; it is left untouched when loading failed.
            videoProcessor.ProcessFrame(frame, params, videoInfo);
        }


    }

    public void releaseVideoProcessor() {
        if (this.videoProcessor != null) {
            this.videoProcessor.Release();
        }
    }

    public void releaseBeautyProcessor() {
        if (this.beautyProcessor != null) {
            this.beautyProcessor.Release();
            // Cleared after release, so the next warp call builds a new BeautyProcessor.
            this.beautyProcessor = null;
        }
    }
    
    /**
     * 设置模型文件路径
     *
     * @param modelPaths 模型文件路径列表，少于两个时忽略
     */
    public ProcessorManager setModelPaths(List<String> modelPaths) {
        // A shorter list keeps the previous paths and modelLoaded as they were; a null list throws
        // NullPointerException.
        if(modelPaths.size()<2){
            return this;
        }
        this.modelPaths.clear();
        // The elements are copied into the internal list, so later changes to the caller's list
        // have no effect.
        this.modelPaths.addAll(modelPaths);
        // Makes the next processFrame try loading the new paths.
        modelLoaded = false;
        return this;
    }
}
