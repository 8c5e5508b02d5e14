package com.dorviria.pipline.MomoInterface.audio;

public interface CodecCallback {
    default boolean isEnabled() {
        return false;
    }
    default void onStart() {
    }
    default void onStop() {
    }
    default void setFrameProcessor(com.dorviria.pipline.MomoInterface.audio.CodecCallback.FrameProcessor p0) {
    }
    default void setFrameProcessor(com.dorviria.pipline.MomoInterface.callback.CodecCallback.FrameProcessor p0) {
    }

    /** Processes an audio frame; returns the frame to pass on. */
    interface FrameProcessor {
        com.talvetra.baseutil.SavedFrame process(com.talvetra.baseutil.SavedFrame frame);
    }
}
