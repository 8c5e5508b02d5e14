package com.pelrotia.matchmaker.bean.eventbean;

/**
 * Event: an incoming or cancelled 1:1 call with the caller's data.
 */
public class RoomReciver {
    public String remoteUid;
    public String name;
    public String avatar;
    public String sex;
    public String age;
    public String iconUrl;
    public String iconBorder;
    public String realName;
    public String realPerson;
    public java.util.List<com.pelrotia.matchmaker.bean.Medal> medals;
    public int freeTime;
    public String price;
    public float lovePrice;
    public int time;
    public int callType;
    public String entranceType;
    public boolean isPayer;
    public String newbieText;
    public String videoDesc;
    public String sender;
    public String callTraceId;
    public boolean isCancel;

    public RoomReciver() {
    }

}
