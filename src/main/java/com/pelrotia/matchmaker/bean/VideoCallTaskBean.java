package com.pelrotia.matchmaker.bean;

/**
 * Challenge tasks shown during a call.
 */
public class VideoCallTaskBean {
    public String img;
    public String gotoUrl;
    public java.util.List<String> challengeTasks;

    public String getImg() {
        return img;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public java.util.List<String> getChallengeTasks() {
        return challengeTasks;
    }

}
