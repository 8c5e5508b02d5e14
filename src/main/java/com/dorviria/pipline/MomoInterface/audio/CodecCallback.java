package com.dorviria.pipline.MomoInterface.audio;

public interface CodecCallback {
    default boolean isEnabled() {
        return false;
    }
    default void onStart() {
    }
    default void onStop() {
    }
    default void setFrameProcessor(com.dorviria.pipline.MomoInterface.audio.CodecCallback.FrameProcessor frameProcessor) {
    }
    default void setFrameProcessor(com.dorviria.pipline.MomoInterface.callback.CodecCallback.FrameProcessor frameProcessor) {
    }

    /** Processes an audio frame; returns the frame to pass on. */
    interface FrameProcessor {
        com.talvetra.baseutil.SavedFrame process(com.talvetra.baseutil.SavedFrame frame);
    }
}
