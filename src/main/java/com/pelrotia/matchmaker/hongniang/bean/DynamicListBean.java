/*
 * Public string fields for one dynamic list entry: person details, image, description and a goto
 * string.
 */
package com.pelrotia.matchmaker.hongniang.bean;

public class DynamicListBean {

    public String address;
    public String name;
    public String height;
    public String relation;
    public String image;
    public String des;
    public String age;
    public String gotoStr;
}
