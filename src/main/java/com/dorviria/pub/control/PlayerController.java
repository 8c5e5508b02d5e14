/*
 * Declares playback control for a media player source on top of the base lifecycle: looping, size
 * and frame rate, seeking, pause and resume, position, duration, volume, rotation, an audio source
 * and a state callback.
 */
package com.dorviria.pub.control;

import com.dorviria.piplinemomoext.audio.AudioRecordController;

import tv.danmaku.ijk.media.player.OnPlayerStateCallback;

public interface PlayerController extends BaseController {

    /**
     * 设置循环播放
     */
    void setLooping(boolean repeat);

    /**
     * 设置尺寸
     */
    void setSize(int width, int height, int framerate);



    void seek(long positionMs);

    void setSource(AudioRecordController audioSource);

    void pause();

    void resume();

    long getCurrentPosition();

    long getDuration();

    void setVolume(float v);

    void setStateCallback(OnPlayerStateCallback listener);

    /**
     * 设置音视频旋转角度，根据应用需要设置
     */
    void setRotation(int rotation);
}
