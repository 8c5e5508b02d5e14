package com.dorviria.pipline.codec;

public class VideoCodecFilter {
    public VideoCodecFilter() {
    }
    public Object updateVideoBitrate(int bitrate) {
        return null;
    }
}
