package com.dorviria.pipline.core.record;

public class StopPushParams extends com.dorviria.pipline.core.record.StringRecord {
    public static int DEVICE_INFO;
    public static int ERROR;
    public static int FIRST_SCREEN_TIME;
    public static int GROUP;
    public static int SERVER_IP;
    public static int START_TIMESTAMP;
    public static int STREAM_ID;
    public static int TIMESTAMP;
    public StopPushParams() {
    }
}
