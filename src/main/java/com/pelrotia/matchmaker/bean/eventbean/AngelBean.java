/*
 * Holds the display data for an angel gift in public, mutable fields and has no behavior of its
 * own.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 天使礼物bean
 */
public class AngelBean {

    public int angelLv;
    public String angelType;
    public String avatar;
    public String iconBorder;
    public String iconUrl;
    public String name;
}
