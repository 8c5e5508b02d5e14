// Stand-in for the 3T RTC engine SDK (not served): remote video handed to the app.
package com.wushuangtech.api;

public interface ExternalVideoModuleCallback {
    enum VideoFrameType {
        FRAMETYPE_INVALID,
        FRAMETYPE_SPS_PPS,
        FRAMETYPE_I,
        FRAMETYPE_P
    }

    void receiveVideoData(byte[] buffer, String deviceId, long timeStamp, int width, int height, VideoFrameType frameType);
}
