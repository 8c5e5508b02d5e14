package com.pelrotia.matchmaker.bean;

/**
 * Event: report the remote user (type of report).
 */
public class ReportRemote {
    public int type;

    public ReportRemote(int type) {
        this.type = type;
    }

}
