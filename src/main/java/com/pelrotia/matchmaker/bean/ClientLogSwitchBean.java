package com.pelrotia.matchmaker.bean;

/**
 * Switches of client-side logs (1 = on).
 */
public class ClientLogSwitchBean {
    public int imCost;
}
