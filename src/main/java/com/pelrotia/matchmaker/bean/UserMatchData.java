/*
 * Holds match data: approval, charm levels, sex and flags. It also has a list of Medals, its own
 * nested type pairing an int type with a url, separate from Medal.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;
import java.util.ArrayList;

//匹配条件
public class UserMatchData implements Serializable {
    public int realApprove;
    public String avatar;
    public int charmLv;
    public int needCharmLv;
    public String sex;
    public int showFlag;

    public int isWhite;
    public ArrayList<Medals> medals;

    public static class Medals implements Serializable {
        public int type;
        public String url;
    }

}
