package com.dorviria.pub.api.control;

public interface PlayerController {
    default long getCurrentPosition() {
        return 0L;
    }
    default long getDuration() {
        return 0L;
    }
    default int getStatus() {
        return 0;
    }
    default void pause() {
    }
    default void resume() {
    }
    default void seek(long position) {
    }
    default void setBuffering(int rotate, int playable, int bufferHighMs) {
    }
    default void setMuted(boolean muted) {
    }
    default void setSource(com.dorviria.piplinemomoext.audio.AudioRecordController source) {
    }
    default void setSpeed(int speed) {
    }
    default void setStateCallback(tv.danmaku.ijk.media.player.OnPlayerStateCallback stateCallback) {
    }
    default void setVolume(float volume) {
    }
}
