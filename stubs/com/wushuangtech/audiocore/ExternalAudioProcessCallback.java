// Stand-in for the 3T RTC engine SDK (not served): PCM handed to the app for processing.
package com.wushuangtech.audiocore;

public interface ExternalAudioProcessCallback {
    void onRecordPCMData(byte[] data, int offset, int length, int bits, boolean isLast);

    void OnRemoteAndLocalMixPCMData(byte[] data, int offset, int length, int bits, boolean isLast);
}
