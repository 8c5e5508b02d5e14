package com.dorviria.pipline.core.record;

public class StartPushParams extends com.dorviria.pipline.core.record.StringRecord {
    public static int AUDIO_CHANNELS;
    public static int AUDIO_SAMPLE_RATE;
    public static int GROUP;
    public static int HEVC_SUPPORTED;
    public static int PROTOCOL_TYPE;
    public static int RESERVED;
    public static int RETRY_COUNT;
    public static int SERVER_IP;
    public static int STREAM_ID;
    public static int TIMESTAMP;
    public static int VIDEO_BITRATE;
    public static int VIDEO_FPS;
    public static int VIDEO_HEIGHT;
    public static int VIDEO_WIDTH;
    public StartPushParams() {
    }
}
