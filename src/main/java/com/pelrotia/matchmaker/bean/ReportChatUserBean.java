package com.pelrotia.matchmaker.bean;

/**
 * A user in a chat report.
 */
public class ReportChatUserBean {
    public String uid;
    public String user_name;
    public String avatar;

    public ReportChatUserBean() {
    }

}
