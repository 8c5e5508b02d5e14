package com.dorviria.piplineext;

public class TrafficStats {
    public int localBytes;
    public int remoteBytes;
    public TrafficStats() {
    }
}
