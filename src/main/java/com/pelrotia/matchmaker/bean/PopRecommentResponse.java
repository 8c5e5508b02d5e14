/*
 * Plain Serializable data holder for a recommended user and room: profile fields, several integer
 * approval flags, matcher level and star, plus button label, title, way and room fields for
 * display. It has no behavior, and every field is public.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

public class PopRecommentResponse implements Serializable {
    public String address;
    public int age;
    public String height;
    public String iconUrl;
    public String reason;
    public String roomid;
    public String uid;
    public String userName;
    public int realApprove;
    public int videoApprove;
    public int approveEnum;
    public int phoneApprove;
    public int realPersonApprove;
    public int makerLv;
    public int makerApprove;
    public int userSex;
    public String buttonDes; // 按钮的名称

    public String title;

    public String way; // 方式
    public String roomName;
    public String icon; // 房间icon
    public String roomMode;

    public String makerStar;

}
