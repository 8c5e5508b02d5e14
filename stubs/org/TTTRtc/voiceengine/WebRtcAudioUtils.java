// Stand-in for the 3T RTC engine's voice settings (not served: native engine): only the members this app calls.
package org.TTTRtc.voiceengine;

public final class WebRtcAudioUtils {
    private static int sDefaultSampleRateHz = 16000;

    private WebRtcAudioUtils() {
    }

    public static synchronized void setDefaultSampleRateHz(int sampleRateHz) {
        sDefaultSampleRateHz = sampleRateHz;
    }

    public static synchronized int getDefaultSampleRateHz() {
        return sDefaultSampleRateHz;
    }
}
