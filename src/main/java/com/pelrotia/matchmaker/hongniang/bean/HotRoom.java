/*
 * Plain holder for one room listing: ids, a name, host details, a player count, a type, background
 * images and a goto string, with no behavior of its own.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.util.ArrayList;

public class HotRoom {
    public String roomid;
    public String name;
    public String hostId;
    public String hostName;
    public String hostGender;
    public String hostAvatar;
    public int playerCount;

    public String roomType; //类型  WEREWOLF  H1V1  TRUTH_OR_DARE

    public ArrayList<String> images;//背景图片

    public String gotoStr;
}
