package com.dorviria.pipline.MomoInterface.audio;

public interface AudioController {
    default Object getReceivedBytes() {
        return null;
    }
    default Object getSentBytes() {
        return null;
    }
    default void openFile(java.lang.String p0) {
    }
    default void pauseRecording() {
    }
    default void setLoop(boolean p0) {
    }
    default void setLoopPoint(long p0) {
    }
    default void setMasterVolume(float p0) {
    }
    default void startPlayback() {
    }
    default void stopSurroundMusic() {
    }
}
