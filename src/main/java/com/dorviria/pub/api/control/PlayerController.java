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
    default void seek(long p0) {
    }
    default void setBuffering(int p0, int p1, int p2) {
    }
    default void setMuted(boolean p0) {
    }
    default void setSource(com.dorviria.piplinemomoext.audio.AudioRecordController p0) {
    }
    default void setSpeed(int p0) {
    }
    default void setStateCallback(tv.danmaku.ijk.media.player.OnPlayerStateCallback p0) {
    }
    default void setVolume(float p0) {
    }
}
