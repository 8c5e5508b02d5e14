/*
 * Serializable record of one family listing: ids, status ints, text fields, a tag list and a long
 * cost, plus the isApplying flag.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FamilyItem implements Serializable {
    public String familyId;
    public int avatarStatus;
    public int status;
    public String name;
    public String avatar;
    public String declaration;
    public ArrayList<String> tags;
    public String bottom;
    public int memberNum;
    public String count;
    public int familyLeaderType;
    public long cost;

    public boolean isApplying;
}
