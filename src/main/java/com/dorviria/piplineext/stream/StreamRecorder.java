// @gen
package com.dorviria.piplineext.stream;

public class StreamRecorder implements com.dorviria.pipline.MomoInterface.control.Recorder {
    private com.dorviria.pipline.MomoInterface.control.PushWatcherLookup mResultListener;
    public StreamRecorder() {
    }
    public StreamRecorder(java.lang.String p0) {
    }
    public Object setResultListener(com.dorviria.pipline.MomoInterface.control.PushWatcherLookup p0) {
        mResultListener = p0;
    }
}
