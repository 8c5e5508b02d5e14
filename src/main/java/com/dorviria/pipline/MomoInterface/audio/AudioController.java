package com.dorviria.pipline.MomoInterface.audio;

public interface AudioController {
    /** Bytes received so far; 0 while nothing is connected. */
    default long getReceivedBytes() {
        return 0L;
    }
    /** Bytes sent so far; 0 while nothing is connected. */
    default long getSentBytes() {
        return 0L;
    }
    default boolean openFile(String path) {
        return false;
    }
    default void pauseRecording() {
    }
    default void setLoop(boolean loop) {
    }
    default void setLoopPoint(long loopPoint) {
    }
    default void setMasterVolume(float masterVolume) {
    }
    default void startPlayback() {
    }
    default void stopSurroundMusic() {
    }
}
