package com.dorviria.pipline;

public class PipelineHandler {
    public PipelineHandler() {
    }

    public static class CodecListener {
        public CodecListener() {
        }
        public void onCodecInfo(int msgLen, int arg2, int status, Object data) {
        }
    }
}
