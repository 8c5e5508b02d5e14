/*
 * Declares one callback that receives a frame's bytes together with an integer packet type and a
 * timestamp.
 */
package com.talvetra.momomediaext.m;

public interface RawFrameCallback {

    void onFrameData(byte[] data, int packetType, int tsMs);
}
