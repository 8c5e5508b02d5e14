/*
 * Wraps a list of Member entries, each with a user id, an avatar, a room id, a room mode and a
 * hasOther flag.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.util.ArrayList;

public class FamilyTopBean {

    public ArrayList<Member> list;


    public static class Member {

        public String uid;
        public String avatar;
        public String roomId;
        public String roomMode;
        public boolean hasOther;
    }
}
