package com.pelrotia.matchmaker.bean;

/**
 * Answer to confirming a video call: free calls left, price and who pays.
 */
public class ConfirmCallV2Bean {
    public int freeCount;
    public int loveCount;
    public String senderId;

    public ConfirmCallV2Bean(int freeCount, int loveCount, String senderId) {
        this.freeCount = freeCount;
        this.loveCount = loveCount;
        this.senderId = senderId;
    }

}
