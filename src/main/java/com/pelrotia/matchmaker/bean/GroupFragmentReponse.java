/*
 * Plain data holder with three GroupTabReponse lists and an int makerFlag, with no logic.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

public class GroupFragmentReponse {
    public ArrayList<GroupTabReponse> recommendGroup;
    public ArrayList<GroupTabReponse> myGroup;
    public ArrayList<GroupTabReponse> myEnterGroup;
    public int makerFlag;

}
