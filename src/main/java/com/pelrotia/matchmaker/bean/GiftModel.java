/*
 * Plain holder of an icon string, an int amount and a name.
 */
package com.pelrotia.matchmaker.bean;

public class GiftModel {
    public String giftIcon;
    public int goldNum;
    public String name;
}
