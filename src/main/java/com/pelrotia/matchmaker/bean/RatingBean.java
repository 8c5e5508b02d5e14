/*
 * One rating option: an id, its name and its default score, all as strings.
 */
package com.pelrotia.matchmaker.bean;

public class RatingBean {
    public String id;
    //评分选项名字
    public String name;
    //默认分数
    public String score;
}
