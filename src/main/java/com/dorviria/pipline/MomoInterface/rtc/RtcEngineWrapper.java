package com.dorviria.pipline.MomoInterface.rtc;

public class RtcEngineWrapper {
    public RtcEngineWrapper() {
    }
}
