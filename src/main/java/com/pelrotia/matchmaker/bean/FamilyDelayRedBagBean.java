package com.pelrotia.matchmaker.bean;

/**
 * A family red packet that opens after a delay (seconds).
 */
public class FamilyDelayRedBagBean {
    public String bagId;
    public long delayTime;
    public String startType;
    public long timeStamp;

    public FamilyDelayRedBagBean(String bagId, long delayTime, String startType) {
        this.bagId = bagId;
        this.delayTime = delayTime;
        this.startType = startType;
        this.timeStamp = System.currentTimeMillis();
    }

}
