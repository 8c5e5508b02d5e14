/*
 * Mutable snapshot of stream counters: bytes, packets, loss, round-trip time, jitter and frames.
 */
package com.dorviria.piplineext;

public class StreamStats {

    public int bytesSent;

    public int packetsSent;

    public int packetsLost;

    public int bytesReceived;

    public int rtt;

    public int jitter;

    public int frames;

}
