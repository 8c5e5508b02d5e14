// Stand-in for the 3T RTC engine SDK (not served: native engine): room callbacks.
package com.wushuangtech.api;

public interface EnterConfApiCallback {
    class GSAudioStats {
        public long userId;
        public int receivedBitrate;
        public int lossRate;
    }

    class GSVideoStats {
        public long userId;
        public int bitrate;
        public int frameRate;
        public int lossRate;
    }

    /** result 0: entered; any other value: failed. */
    void onEnterRoom(int result, int elapsed);

    void onExitRoom();

    void onDisconnected(int result);
}
