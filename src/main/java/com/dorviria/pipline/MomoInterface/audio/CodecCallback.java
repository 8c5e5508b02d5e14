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

    public static class FrameProcessor {
        public FrameProcessor() {
        }
        public void process(com.talvetra.baseutil.SavedFrame p0) {
        }
    }
}
