package com.dorviria.piplineext;

public class TrafficStats {
    public Object localBytes;
    public Object remoteBytes;
    public TrafficStats() {
    }
}
