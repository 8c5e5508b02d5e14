package com.pelrotia.matchmaker.bean;

/**
 * One chat message attached to a report.
 */
public class ReportChatBean {
    public String msgId;
    /** Sender id. */
    public String id;
    public String content;
    public String time;
    public String type;
    public ReportChatUserBean from;
    public ReportChatUserBean to;

    public ReportChatBean() {
    }

}
