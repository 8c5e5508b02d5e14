/*
 * Serializable feed post: author, avatar and border, age, place names, text, picture URL lists,
 * counts, status ints, a follow flag and room fields.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedItemData implements Serializable {

    /**
     * feedId starts as an empty string and userSex at 0, while the other object fields start as
     * null.
     */
    public String feedId = "";
    public int contentType;
    public String uid;
    public int realPersonStatus;
    public int realStatus;
    public String userName;
    public int userSex = 0;
    public String iconUrl;
    public String iconBorder;
    public String age;
    public long time;
    public String cityName;
    public String provinceName;
    public String regionName;
    public String text;
    public ArrayList<String> picsUrl;
    public int like;
    public int replyNum;
    public int videoStatus;
    public int isMatchmaker;
    public String roomid;
    public long thumbNum;
    public String avatarUrl;
    public int follow;
    public ArrayList<String> picsOriginUrl;
    public String roomMode;

}
