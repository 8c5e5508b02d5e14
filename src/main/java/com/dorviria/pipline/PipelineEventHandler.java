package com.dorviria.pipline;

public class PipelineEventHandler {
    public PipelineEventHandler() {
    }

    public static class CodecListener {
        public CodecListener() {
        }
        public CodecListener(android.content.Context context) {
        }
    }
}
