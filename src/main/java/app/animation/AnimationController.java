package app.animation;

/**
 * Controls an animation that can be started, paused, resumed and released.
 */
public interface AnimationController {
    boolean isEnded();

    boolean isPaused();

    boolean isPlaying();

    boolean isRunning();

    void pause();

    void release();

    void reset();

    void resume();

    void start();

    void stop();
}
