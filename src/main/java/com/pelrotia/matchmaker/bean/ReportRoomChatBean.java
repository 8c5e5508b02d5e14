package com.pelrotia.matchmaker.bean;

/**
 * One room chat line kept for a report.
 */
public class ReportRoomChatBean {
    public String type;
    public String uid;
    public String name;
    public String content;
    public long time;

    public ReportRoomChatBean() {
    }

}
