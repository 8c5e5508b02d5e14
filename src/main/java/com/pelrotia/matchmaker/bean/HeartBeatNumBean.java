package com.pelrotia.matchmaker.bean;

/**
 * Heartbeat chances already used today (kept in prefs).
 */
public class HeartBeatNumBean {
    public String date;
    public String num;
}
