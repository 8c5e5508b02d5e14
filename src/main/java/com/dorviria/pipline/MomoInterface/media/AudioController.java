/*
 * Declares the audio control surface. It covers opening a file or stream, play, pause, seek and
 * stop for music, recording control, volume, tempo, pitch and effect settings, multi-track mixing
 * and per-track gain and fades, and listener registration for events, PCM data and progress.
 * Several calls (openFile, openStream, mixTrack, addTrack, checkDevice) return a boolean, so
 * callers can check whether the step succeeded before going on. Track-oriented methods address
 * tracks by an int index or output channel.
 */
package com.dorviria.pipline.MomoInterface.media;

import android.os.Bundle;

import com.dorviria.pipline.camera.audio.AudioCallbacks;

public interface AudioController {
    void setSampleRate(int sampleRate);

    void setChannel(int channel);

    /**
     * Returns a boolean, so a caller can learn whether the file opened before calling playMusic.
     */
    boolean openFile(String musicPath);

    void playMusic();

    void seekTo(long time);

    long getSeekTime();

    void stopMusic();

    void pauseMusic();

    void resumeMusic();

    void setLoop(boolean loop);

    void setSpeed(float speed);

    float getRate();

    float getPitch();

    /**
     * Takes the sample rate, the URL and both play and mute flags together, so the stream opens in
     * one step in the requested state.
     */
    boolean openStream(int sampleRate, String url, boolean isPlay, boolean mute);

    float getVolume();

    void setVolume(float vol);

    void setTempo(float tempo);

    void setEffect(int effectMode, float eqPhase, int reverbType);

    void setEqParams(int type, float eqGain, float bandWidth, float centerFrequency);

    void setEffectParams(int type, float param, float param2);

    void enableEffect(int effectType, boolean enable);

    void setEffectLevel(int effectType, int level);

    void enableChannel(int channel, boolean enable);

    void resetAudio();

    void startRecording();

    void stopRecording();

    void pauseRecording();

    void resumeRecording();

    void setMute(boolean mute);

    void setFilterEnabled(int key, boolean enable);

    boolean checkDevice(int deviceId);

    void setMasterVolume(float value);

    void setMusicVolume(float value);

    /**
     * Takes the concrete EmptyMediaEventListener class rather than the MediaEventListener
     * interface. A listener passed here must therefore extend that class, overriding only the
     * callbacks it needs.
     */
    void setEventListener(EmptyMediaEventListener eventListener);

    void setDataListener(AudioCallbacks.AudioDataListener audioDataListener);

    AudioCallbacks.AudioDataListener getDataListener();

    void setPcmCallback(AudioCallbacks.PcmCallback pcmCallback);

    void setProgressListener(AudioCallbacks.ProgressListener progressListener);

    void setStartPoint(long time);

    void setLoopPoint(long processTimestamp);

    void setPitchRange(int min, int max);

    void setTrackVolume(int vocalTrack, float volume);

    /**
     * Takes a track index, a music path and a start and end time, plus two flags, baseVoice and
     * lateOffset; the boolean result reports whether the mix was set up.
     */
    boolean mixTrack(int track, String musicPath, long startTime, long endTime, boolean baseVoice, boolean lateOffset);

    void setDelay(int voiceTrack, long delayTime);

    void releaseAudio();

    void selectTrack(int currentTrack);

    void setTrackGain(int outputChannel, float gain);

    boolean addTrack(int outputChannel, String trackPath, long musicDelay);

    void loadTrack(int outputChannel, String musicPath, boolean loopPlay);

    void setOutputMode(int outputChannel);

    void setTrackFade(int outputChannel, int fadeType, float fadeDuration);

    void setEffectType(int input);

    void setReverbType(int reverbType);

    /**
     * Unlike seekTo, this also takes the seek direction as a flag.
     */
    void seekWithFlag(long time, boolean isSeekingForward);

    long getTrackLength(int track);

    long getBufferSize(int track);

    void setMusicPitch(int key);

    void startPlayback();

    void stopPlayback();

    void clearBuffer();

    long getCurrentTime();

    long getLength();

    long getMusicDuration();

    boolean isPlaying();

    boolean isSupported(String mime);

    /**
     * Nested callback that receives an int event type with an android.os.Bundle of extra data.
     */
    interface AudioEventListener {
        void onEvent(int type, Bundle data);
    }

    public void setMusicPath(String audioPath, String accompanyPath);

    public void startSurround();

    public void stopSurroundMusic();
}
