// Stand-in for the 3T RTC engine SDK (not served: native engine): only the members this app calls.
// Nothing is sent: pushed frames are dropped and the counters stay at zero.
package com.wushuangtech.api;

import java.util.ArrayList;

public class ExternalVideoModule {
    private static final ExternalVideoModule INSTANCE = new ExternalVideoModule();

    private ExternalVideoModuleCallback callback;
    private int maxBufferDuration;

    public static ExternalVideoModule getInstance() {
        return INSTANCE;
    }

    public void setExternalVideoModuleCallback(ExternalVideoModuleCallback callback) {
        this.callback = callback;
    }

    public boolean pushEncodedVideoData(ArrayList<byte[]> nals, ExternalVideoModuleCallback.VideoFrameType frameType,
                                        int width, int height) {
        return false;
    }

    public int getBufferDuration() {
        return 0;
    }

    public void setMaxBufferDuration(int durationMs) {
        maxBufferDuration = durationMs;
    }

    public long getTotalSendBytes() {
        return 0;
    }

    public long getTotalRecvBytes() {
        return 0;
    }
}
