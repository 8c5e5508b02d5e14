/*
 * Pairs one list of users with a total count; the constructor stores the given list reference as
 * is, without copying it.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.util.List;

public class LoadFriendsResult {
    public List<HiGameUser> list;
    public int totalCount;

    public LoadFriendsResult(List<HiGameUser> list, int totalCount) {
        this.list = list;
        this.totalCount = totalCount;
    }
}
