package com.dorviria.piplineext.source;

public class RemoteVideoSource {
    public RemoteVideoSource() {
    }
    public RemoteVideoSource(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
    }
}
