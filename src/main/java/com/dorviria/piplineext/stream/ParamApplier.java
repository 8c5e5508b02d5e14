package com.dorviria.piplineext.stream;

/**
 * Receives the stream's messages, size changes and state changes; a pipeline that has nothing to
 * apply keeps the no-op defaults.
 */
public interface ParamApplier {
    default void onMessage(String message) {
    }

    default void onSizeChanged(int width, int height) {
    }

    default void onStateChanged(int state) {
    }
}
