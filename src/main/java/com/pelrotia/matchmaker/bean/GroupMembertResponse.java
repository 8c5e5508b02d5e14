/*
 * Page of group members with index and remain, reusing GroupTabReponse.GroupMember.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

public class GroupMembertResponse {

    public int index;
    public int remain;
    public ArrayList<GroupTabReponse.GroupMember> infos;

}
