package com.pelrotia.matchmaker.bean;

/**
 * Answer to starting a video call: trace id, price and free-call data, the other side's intro.
 */
public class SendCallV2Bean {
    public String callTraceId;
    public int loveCount;
    public int freeCount;
    public String senderId;
    public String newbieText;
    public double price;
    public String videoDescRemote;

    public SendCallV2Bean(String callTraceId, int loveCount, int freeCount, String senderId, String newbieText, double price, String videoDescRemote) {
        this.callTraceId = callTraceId;
        this.loveCount = loveCount;
        this.freeCount = freeCount;
        this.senderId = senderId;
        this.newbieText = newbieText;
        this.price = price;
        this.videoDescRemote = videoDescRemote;
    }

}
