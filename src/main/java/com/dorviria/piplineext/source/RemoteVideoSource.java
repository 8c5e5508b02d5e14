package com.dorviria.piplineext.source;

public class RemoteVideoSource {
    public RemoteVideoSource() {
    }
    public RemoteVideoSource(Object p0, Object p1, Object p2, Object p3) {
    }
}
