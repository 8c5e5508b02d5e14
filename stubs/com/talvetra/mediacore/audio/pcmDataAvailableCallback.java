// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.audio;

public interface pcmDataAvailableCallback {
    default void onPcmDateCallback(long uid, byte[] data, int sampleRate, boolean isEnd) {
    }
}
