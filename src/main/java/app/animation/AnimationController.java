package app.animation;

public interface AnimationController {
    default boolean isEnded() {
        return false;
    }
    default boolean isPaused() {
        return false;
    }
    default boolean isPlaying() {
        return false;
    }
    default boolean isRunning() {
        return false;
    }
    default void pause() {
    }
    default void release() {
    }
    default void reset() {
    }
    default void resume() {
    }
    default void start() {
    }
    default void stop() {
    }
}
