package com.pelrotia.matchmaker.bean.eventbean;

/**
 * Event: the super-room purchase page closed (type) for a user.
 */
public class SuperBuyDestory {
    public int type;
    public String userId;
}
