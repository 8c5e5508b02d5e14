package com.dorviria.pipline;

public class ResultListener2 {
    public ResultListener2() {
    }
    public Object getPreviewFps() {
        return null;
    }
    public Object getPreviewFrames() {
        return null;
    }
}
