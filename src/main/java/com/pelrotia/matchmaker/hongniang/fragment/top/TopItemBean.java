/*
 * Mutable holder for one top item: tag, icon, title, subtitle, url and a selected flag.
 */
package com.pelrotia.matchmaker.hongniang.fragment.top;

public class TopItemBean {

    public String tag;
    public String icon;
    public String title;
    public String subtitle;
    public String url;
    public boolean selected;
}
