// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.sink;

public class PcmCallbacks {
    public PcmCallbacks() {
    }

    public interface PcmDataCallback {
        void onPcmDateCallback(long pts, byte[] pcmData, int size, boolean isEnd);
    }

    public interface ExtPcmDataCallback {
        void onPcmDateCallback(byte[] data, int size, long pts);
    }
}
