package com.pelrotia.matchmaker.bean;

/**
 * Result of starting a video call.
 */
public class SendCallV2Bean {
    public int code;
    public String message;
    public String roomId;
    public String callTraceId;
    public int freeCount;
    public String newbieText;
    public String data;

    public SendCallV2Bean(int code, String message, String roomId, String callTraceId, int freeCount, String newbieText, String data) {
        this.code = code;
        this.message = message;
        this.roomId = roomId;
        this.callTraceId = callTraceId;
        this.freeCount = freeCount;
        this.newbieText = newbieText;
        this.data = data;
    }

}
