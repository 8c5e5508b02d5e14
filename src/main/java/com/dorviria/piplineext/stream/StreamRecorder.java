// @gen
package com.dorviria.piplineext.stream;

public class StreamRecorder {
    public StreamRecorder() {
    }
    public StreamRecorder(java.lang.String p0) {
    }
}
