// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediacore.audio;

public interface pcmDataAvailableCallback {
    default void onPcmDateCallback(long p0) {
    }
}
