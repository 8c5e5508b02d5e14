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
    default boolean openFile(String p0) {
        return false;
    }
    default void pause() {
    }
    default void pauseResume() {
    }
    default void release() {
    }
    default void removeCodec(Object p0) {
    }
    default void resetDynamicScaling() {
    }
    default void resetFlow() {
    }
    default void seekTo(long p0) {
    }
    default void seekWithFlag(long p0) {
    }
    default void seekWithFlag(long p0, boolean p1) {
    }
    default void setAudioCallback(Object p0) {
    }
    default void setCodecFilterEnabled(boolean p0) {
    }
    default void setDynamicScaling(boolean p0) {
    }
    default void setEnabled(boolean p0) {
    }
    default void setMusic(int p0, String p1) {
    }
    default void setMusicPath(String p0) {
    }
    default void setMusicPath(String p0, String p1) {
    }
    default void setMusicPitch(int p0) {
    }
    default void setMusicVolume(float p0) {
    }
    default void setMuted(boolean p0) {
    }
    default int setParam(int p0, String p1) {
        return 0;
    }
    default void setPcmCallback(com.talvetra.mediacore.audio.pcmDataAvailableCallback p0) {
    }
    default void setQuality(int p0) {
    }
    default void setReplaceStream(boolean p0) {
    }
    default void setRotation(int p0) {
    }
    default void setSilent(boolean p0) {
    }
    default void setStartPoint(long p0) {
    }
    default void setTag(String p0) {
    }
    default void startRecording() {
    }
    default void stopRecording() {
    }
    default void updateVideoBitrate(int p0) {
    }
}
