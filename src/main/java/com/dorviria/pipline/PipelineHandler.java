package com.dorviria.pipline;

public class PipelineHandler {
    public PipelineHandler() {
    }

    public static class CodecListener {
        public CodecListener() {
        }
        public void onCodecInfo(int p0, int p1, int p2, Object p3) {
        }
    }
}
