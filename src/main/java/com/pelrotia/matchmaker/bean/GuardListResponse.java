/*
 * One page of a user list with index, remain and total counters, gender totals in Ext, and
 * per-user Infos rows carrying profile strings and int or boolean flags.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

public class GuardListResponse {

    public int index;
    public int remain;
    public int total;
    public Ext ext ;
    public ArrayList<Infos> infos;


    /**
     * Non-static inner class, so constructing one directly needs an enclosing GuardListResponse
     * instance, unlike the static Infos.
     */
    public class Ext {
        public int maleCount;
        public int femaleCount;
    }

    public static class Infos {

        public String uid;
        public String name;
        public String iconUrl;
        public String avatar;
        public String declaration;
        public String age;
        public String sex;
        public String city;
        public String province;
        public String phoneFlag;
        public String fortuneFlag;
        public String realFlag;
        public String height;
        public String onlineString;
        public String iconBorder;
        public boolean isInvite;  //标识是否邀请按钮
        public String cost;
        public int makerLv;
        public int makerFlag;
        //0：未申请,1：审核中,2：通过
        public int isHand;
    }

}
