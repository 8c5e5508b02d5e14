package com.pelrotia.matchmaker.bean;

/**
 * A member of a match (seat info in room events).
 */
public class MatchMemberInfo {
    public String uid;
    public String name;
    public String avatar;
    public String sex;
}
