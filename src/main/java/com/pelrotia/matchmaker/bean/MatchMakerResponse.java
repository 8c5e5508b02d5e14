/*
 * Maker flag, page URLs, free-room flag string and a list of friend-room titles.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

public class MatchMakerResponse {

    public int makerFlag;
    public String url;
    public String vipRoomUrl;
    public String vipRoomFlag;  //  0 关闭免费房全开 ， 1 开启免费房
    public List<String> friendRoomTitles;

}
