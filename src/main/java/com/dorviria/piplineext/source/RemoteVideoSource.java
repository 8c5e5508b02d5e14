package com.dorviria.piplineext.source;

public class RemoteVideoSource {
    public RemoteVideoSource() {
    }
    public RemoteVideoSource(Object uid, Object width, Object height, Object listener) {
    }
}
