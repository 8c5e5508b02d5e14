// Stand-in for the 3T RTC engine SDK (not served: native engine): only the members this app calls.
// Nothing is sent or received: the counters stay at zero.
package com.wushuangtech.api;

import com.wushuangtech.audiocore.AudioSender;

public class ExternalAudioModule implements AudioSender {
    private static final ExternalAudioModule INSTANCE = new ExternalAudioModule();

    private ExternalAudioModuleCallback callback;

    public static ExternalAudioModule getInstance() {
        return INSTANCE;
    }

    public void setExternalAudioModuleCallback(ExternalAudioModuleCallback callback) {
        this.callback = callback;
    }

    public long getTotalSendBytes() {
        return 0;
    }

    public long getTotalRecvBytes() {
        return 0;
    }
}
