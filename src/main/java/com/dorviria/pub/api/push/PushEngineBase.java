package com.dorviria.pub.api.push;

public interface PushEngineBase extends com.dorviria.pub.push.engine.PushEngineBase {
    default void clearBuffer() {
    }
    default void configureEncoder() {
    }
    default void finish() {
    }
    default int getAudioCount() {
        return 0;
    }
    default Object getAudioSource() {
        return null;
    }
    default int getBitrate() {
        return 0;
    }
    default int getBytesSent() {
        return 0;
    }
    default android.content.Context getContext() {
        return null;
    }
    default long getCurrentTime() {
        return 0L;
    }
    default int getFrameCount() {
        return 0;
    }
    default String getInfo(String p0) {
        return null;
    }
    default long getMusicDuration() {
        return 0L;
    }
    default float getVolume() {
        return 0f;
    }
    default void init() {
    }
    default boolean openFile(String path) {
        return false;
    }
    default void pause() {
    }
    default void pauseResume() {
    }
    default void release() {
    }
    default void removeCodec(Object codec) {
    }
    default void resetDynamicScaling() {
    }
    default void resetFlow() {
    }
    default void seekTo(long seekTime) {
    }
    default void seekWithFlag(long seekTime) {
    }
    default void seekWithFlag(long seekTime, boolean p1) {
    }
    default void setAudioCallback(Object audioCallback) {
    }
    default void setCodecFilterEnabled(boolean codecFilterEnabled) {
    }
    default void setDynamicScaling(boolean dynamicScaling) {
    }
    default void setEnabled(boolean enabled) {
    }
    default void setMusic(int p0, String p1) {
    }
    default void setMusicPath(String musicPath) {
    }
    default void setMusicPath(String musicPath, String p1) {
    }
    default void setMusicPitch(int musicPitch) {
    }
    default void setMusicVolume(float musicVolume) {
    }
    default void setMuted(boolean muted) {
    }
    default int setParam(int p0, String p1) {
        return 0;
    }
    default void setPcmCallback(com.talvetra.mediacore.audio.pcmDataAvailableCallback pcmCallback) {
    }
    default void setQuality(int quality) {
    }
    default void setReplaceStream(boolean replaceStream) {
    }
    default void setRotation(int rotation) {
    }
    default void setSilent(boolean silent) {
    }
    default void setStartPoint(long startPoint) {
    }
    default void setTag(String tag) {
    }
    default void startRecording() {
    }
    default void stopRecording() {
    }
    default void updateVideoBitrate(int bitrate) {
    }
}
