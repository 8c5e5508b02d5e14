package com.pelrotia.matchmaker.bean;

/**
 * The two people matched on the love planet and their star values.
 */
public class LovePlanetMatchInfo {
    public Person leftPerson;
    public Person rightPerson;
    public String starTip;
    public String starValue;

    public static class Person {
        public boolean isUpSeat;
        public String starValue;
        public MatchMemberInfo seatInfo;
    }
}
