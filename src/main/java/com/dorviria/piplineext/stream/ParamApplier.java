package com.dorviria.piplineext.stream;

/**
 * Takes stream parameters (a string, a size, an int) and hands them on to the recorders that use them;
 * the stream's message, size and state events arrive as the same three parameters.
 */
public interface ParamApplier {
    void applyStringParam(String param);

    void applySizeParam(int width, int height);

    void applyIntParam(int intParam);

    default void onMessage(String message) {
        applyStringParam(message);
    }

    default void onSizeChanged(int width, int height) {
        applySizeParam(width, height);
    }

    default void onStateChanged(int state) {
        applyIntParam(state);
    }
}
