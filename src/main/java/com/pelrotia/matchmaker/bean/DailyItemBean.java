/*
 * Combines an image URL, an isImage flag and one DailyRecommend member.
 */
package com.pelrotia.matchmaker.bean;

public class DailyItemBean {
    public  String imageUrl;
    public  boolean isImage;
    public  DailyRecommend.MemberListDTO member;
}
