/*
 * Groups three lists, date types, times and gifts, each null until assigned.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

public class AuctionConfig {

    public ArrayList<String> dateType;
    public ArrayList<String> time;
    public ArrayList<Gift> gifts;

    /**
     * Each gift has an int price and an enabled flag.
     */
    public static class Gift {
        public String id;
        public String name;
        public String icon;
        public int price;
        public boolean isEnable;
    }
}
