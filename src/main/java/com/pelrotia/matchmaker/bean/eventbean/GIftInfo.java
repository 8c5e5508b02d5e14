/*
 * Plain gift record; level and gift_num are strings while price and repeatTimes are ints.
 */
package com.pelrotia.matchmaker.bean.eventbean;

public class GIftInfo {

    public String id;
    public String name;
    public String img;
    public String level;
    public String gift_num;
    public int price;
    public int repeatTimes;
}
