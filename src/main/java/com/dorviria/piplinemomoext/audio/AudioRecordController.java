/*
 * Declares the control surface for an audio recorder that can also be filtered: callers set its
 * format and buffering, toggle mute, pause, volume and loopback, push raw PCM in through
 * onAudioData, and flush it.
 */
package com.dorviria.piplinemomoext.audio;

import androidx.annotation.NonNull;
import com.dorviria.pipline.MomoInterface.audio.AudioController;
import com.dorviria.pipline.camera.filter.Filterable;

public interface AudioRecordController extends AudioController, Filterable {
    void reset();

    void setCallback(@NonNull UrlBuilder.Callback callback);

    void setRecording(boolean recording);

    int getChannelCount();

    void setChannelCount(int channelCount);

    int getSampleRate();

    void onAudioData(byte[] data, int length, int arg, Object extra, int type);

    void flush();

    void setMuted(boolean muted);

    void setVolume(int volume);

    void setPaused(boolean paused);

    boolean isActive();

    void setLoopback(boolean loopback);

    void setBufferSize(int bufferSize);
}
