/*
 * Declares the lifecycle and control contract shared by the source controllers: start, stop,
 * finish, mute, frame rate, status, source access, and listener or callback registration with
 * untyped objects.
 */
package com.dorviria.pub.control;

import com.dorviria.pipline.MomoInterface.source.MediaSource;

public interface BaseController {

    /**
     * 初始化
     */
    void start();


    /**
     * 释放
     */
    void finish();

    /**
     * 停止
     */
    void stop();


    /**
     * 设置静音
     */
    void setMute(boolean mute);

    /**
     * 获取输入源
     */
    MediaSource getSource();

    /**
     * 设置帧率
     */
    void setFrameRate(int frameRate);

    /**
     * 获取状态
     */
    int getStatus();


    void addListener(Object listener);

    void removeListener(Object listener);

    void removeCallback(Object callback);

}
