/*
 * Pairs a FacerigV3Info with the VideoInfo it came from; FrameResult.setFacerigResult adopts that
 * VideoInfo as its own, and clone copies both for FrameResult.clone.
 */
package com.core.glcore.cv;

import androidx.annotation.NonNull;

import com.core.glcore.util.ArrayUtils;
import com.core.glcore.util.MMCvInfoHelper;
import com.welnotec.facerigv3.FacerigV3Info;
import com.welnotec.videoprocessor.VideoInfo;

/**
 * FacerigV3 分析结果
 * 包含面部建模分析信息
 *
 */
public class FacerigResult implements Cloneable {
    public VideoInfo videoInfo;

    public FacerigV3Info facerigInfo;

    /**
     * 构造函数 - 创建并初始化 FacerigV3Info
     */
    public FacerigResult() {
        // Starts with an empty FacerigV3Info, so facerigInfo is non-null until
        // setFacerigInfo(null) is called.
        facerigInfo = new FacerigV3Info();
    }

    /**
     * 已废弃，固定返回 0
     */
    @Deprecated
    public int getLegacyCode() {
        return 0;
    }

    /**
     * 获取面部评分数组
     */
    public float[] getFacerigScores() {
        return facerigInfo.facerigV3_scores_;
    }

    /**
     * 获取视频信息
     */

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * 设置 FacerigV3 信息
     */
    public void setFacerigInfo(FacerigV3Info facerigInfo) {
        this.facerigInfo = facerigInfo;
    }

    /**
     * 设置视频信息
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * 克隆方法
     */
    @NonNull
    @Override
    protected FacerigResult clone() {
        FacerigResult clone = new FacerigResult();
        // Only the eulers and scores arrays are carried into the new FacerigV3Info; a null source
        // leaves the constructor's fresh one in place.
        if (facerigInfo != null) {
            clone.facerigInfo = new FacerigV3Info();
            clone.facerigInfo.facerigV3_eulers_ = ArrayUtils.bunshin(facerigInfo.facerigV3_eulers_);
            clone.facerigInfo.facerigV3_scores_ =ArrayUtils.bunshin(facerigInfo.facerigV3_scores_);

        }
        // videoInfo is passed to MMCvInfoHelper.clone without a null check.
        clone.videoInfo  =MMCvInfoHelper.clone(videoInfo);
        return clone;
    }
}
