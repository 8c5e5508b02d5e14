package com.dorviria.xscan.alivedetec;

import android.graphics.RectF;

import androidx.annotation.Keep;

import com.dorviria.engine.detect.DetectOptions;
import com.dorviria.xscan.bean.MNImage;
import com.dorviria.xscan.net.listener.IProxyRegisterNetRequest;
import com.dorviria.xscan.net.listener.IProxyUploadImage;
import com.welnotec.videoprocessor.VideoInfo;

import java.util.List;

/**
 * 活体检测类
 */
@Keep
public interface IAliveDetector {
    /**
     * 设置人脸注册服务
     *
     * @param proxyRegisterNetRequest 注册服务
     */
    void setProxyRegisterNetRequest(IProxyRegisterNetRequest proxyRegisterNetRequest);

    /**
     * 设置人脸注册结果回调
     *
     * @param registerCallback 注册回调
     */
    void setRegisterResult(IProxyRegisterNetRequest.RegisterCallback registerCallback);

    /**
     * 设置人脸注册上传图片服务
     *
     * @param proxyUploadImage 上传服务
     */
    void setProxyUploadImage(IProxyUploadImage proxyUploadImage);

    /**
     * 开始活体人脸连续注册检测
     */
    void startDetect();

    /**
     * 停止检测
     */
    void stopDetect();

    /**
     * 释放资源
     */
    void release();

    /**
     * 继续检测
     */
    void resume();

    /**
     * 暂停检测
     */
    void pause();

    /**
     * 重置检测器，准备第二次检测
     */
    void reset();

    /**
     * 活检人脸检测
     *
     * @param packet            原始相机图像
     * @param detectOptions     检测选项
     * @return 检测后信息
     */
    VideoInfo processFrame(byte[] packet, DetectOptions detectOptions);

    /**
     * 注册人脸
     */
    void dealRegisterFinished(List<MNImage> mnImages);

    /**
     * 监听器
     */
    interface DetectionListener {

        /**
         * 开始检测回调
         */
        void onDetectStart();

        /**
         * 检测倒计时
         *
         * @param countDown 倒计时秒数
         */
        void onPreStartDetecting(int countDown);

        /**
         * 不同算法步骤的结果
         *
         * @param step    步骤
         * @param pass    true 表示成功
         * @param message 中间文字显示
         */
        void onStepResult(int step, boolean pass, String message);

        /**
         * 人脸检测中的回调，主要用于显示人脸框
         *
         * @param step     步骤
         * @param faceRect 人脸框信息
         * @param uncut    是否完整的人脸
         * @param message  文字信息
         */
        void onFaceDetecting(int step, RectF faceRect, boolean uncut, String message);

        /**
         * 检测到人脸
         */
        void onMainFaceDetected();

        /**
         * 获取到主图时的回调
         *
         * @param mnImages 主图信息
         */
        void onMainFaceCaptured(List<MNImage> mnImages);

        /**
         * 正在获取主图时的回调
         *
         * @param mnImages 主图信息
         */
        void onMainFaceCapturing(List<MNImage> mnImages);

        /**
         * 步骤开始回调
         */
        void onStepStart(int step, String message);

        /**
         * 失败
         */
        void onFailure(int errorCode, String errorMsg);

        /**
         * 成功
         */
        void onSuccess(List<MNImage> mnImages);
    }

    /**
     * Receives the callbacks declared in DetectionListener; the interface does not say whether a
     * later call replaces an earlier listener or adds to it.
     */
    void registerListener(DetectionListener listener);
}
