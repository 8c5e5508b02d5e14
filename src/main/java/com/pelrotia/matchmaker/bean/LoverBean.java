package com.pelrotia.matchmaker.bean;

public class LoverBean {

    /**
     * The field name is spelled defalltId.
     */
    public int defalltId;//默认告白id
    public int angelLv;//天使等级
    public String twoName;//羽毛皇冠图片
    public String firstName;//中间图片
    public String avatar;//男女默认头像
    public String sexName;//男女默认name
    public String iconUrl;//开发版iconurl前缀
    public String iconBorder;//开发版替换vip框
}
