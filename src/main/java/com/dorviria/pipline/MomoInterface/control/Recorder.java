package com.dorviria.pipline.MomoInterface.control;

import com.dorviria.pipline.DataListener;
import com.dorviria.pipline.PublishCallback;
import com.dorviria.pipline.ResultListener2;
import com.dorviria.pipline.push.watcher.PushWatcher;

/**
 * Recorder interface - defines core recording functionality
 * 录制器接口 - 定义核心录制功能
 * 
 * Extends multiple listener interfaces to handle various recording states and events
 * 继承多个监听接口以处理各种录制状态和事件
 */
public interface Recorder extends ResultListener2, DataListener, PublishCallback {
    /**
     * Set timing control interface
     * 设置计时控制接口
     * 
     * @param timing TimingInfo implementation for time tracking
     *               计时信息实现，用于时间跟踪
     */
    public void setTiming(TimingInfo timing);

    /**
     * Set push watcher for streaming operations
     * 设置推流观察者以进行流式传输操作
     * 
     * @param watcher Push watcher for monitoring stream events
     *                推流观察者，用于监控流事件
     */
    public void setPushWatcher(PushWatcher watcher);

    /**
     * Set encoder information interface
     * 设置编码器信息接口
     * 
     * @param encoderInfo EncoderInfo implementation for encoder status
     *                    编码器信息实现，用于编码器状态信息
     */
    public void setEncoderInfo(EncoderInfo encoderInfo);

    /**
     * Set recording level
     * 设置录制级别
     * 
     * @param level Recording quality/performance level
     *              录制质量/性能级别
     */
    public void setLevel(int level);

    /**
     * Set recorder state
     * 设置录制器状态
     * 
     * @param state New recording state
     *              新的录制状态
     */
    public void setState(int state);

    /**
     * Start recording
     * 开始录制
     */
    public void start();

    /**
     * Stop recording
     * 停止录制
     */
    public void stop();

    /**
     * Set device rotation for proper orientation
     * 设置设备旋转以保持正确方向
     * 
     * @param rotation Device rotation angle
     *                 设备旋转角度
     */
    public void setRotation(int rotation);

    /**
     * Set result listener for recording events
     * 设置录制事件的结果监听器
     * 
     * @param resultListener PushWatcherLookup implementation for handling recording results
     *                       处理录制结果的PushWatcherLookup实现
     */
    void setResultListener(PushWatcherLookup resultListener);
}
