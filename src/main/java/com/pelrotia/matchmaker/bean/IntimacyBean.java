/*
 * One user's intimacy level and level icon, both kept as strings.
 */
package com.pelrotia.matchmaker.bean;

public class IntimacyBean {

    public String uid;
    public String intimacyLv;//亲密度等级
    public String intimacyLvUrl;//亲密度等级图标
}
