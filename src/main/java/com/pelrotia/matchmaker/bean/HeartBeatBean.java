package com.pelrotia.matchmaker.bean;

/**
 * Heartbeat (free pick-up) chances of today.
 */
public class HeartBeatBean {
    public int canUse;
    public int heartbeatTime;
    public int freePickupCanUse;
    public int freePickupNums;
}
