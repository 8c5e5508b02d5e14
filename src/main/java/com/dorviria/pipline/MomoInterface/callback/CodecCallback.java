package com.dorviria.pipline.MomoInterface.callback;

public interface CodecCallback extends com.dorviria.pipline.MomoInterface.audio.CodecCallback {

    public static class FrameProcessor {
        public FrameProcessor() {
        }
        public com.talvetra.baseutil.SavedFrame process(com.talvetra.baseutil.SavedFrame frame) {
            return null;
        }
    }
}
