package com.dorviria.pipline.core;

public class SENT_BITRATE {
    public SENT_BITRATE() {
    }
}
