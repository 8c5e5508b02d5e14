/*
 * Compares two session lists for DiffUtil. Two sessions count as the same item when both have the
 * same non-empty sessionid, and as unchanged when onlineTime, name and avatar all match. A null
 * list counts as empty.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionDiffCallback  extends DiffUtil.Callback {


    private List<Session> oldList = new ArrayList<>();
    private List<Session> newList = new ArrayList<>();

    public SessionDiffCallback(List<Session> oldList, List<Session> newList) {
        // The constructor replaces the empty default lists with the given references, which may be
        // null.
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        Session oldSession = oldList.get(oldItemPosition);
        Session newSession = newList.get(newItemPosition);

        if (oldSession != null && newSession != null) {

            if (!StringUtils.isEmpty(oldSession.sessionid) && !StringUtils.isEmpty(newSession.sessionid)) {
                return oldSession.sessionid.equals(newSession.sessionid);
            }
        }

        // A null session, or a missing or empty sessionid on either side, never matches, so
        // DiffUtil treats the pair as a removal plus an insertion.
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Session oldUser = oldList.get(oldItemPosition);
        Session newUser = newList.get(newItemPosition);
        return oldUser != null && newUser != null &&
                StringUtils.equals(oldUser.onlineTime, newUser.onlineTime)
                && StringUtils.equals(oldUser.name, newUser.name)
                && StringUtils.equals(oldUser.avatar, newUser.avatar);
    }


    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Always returns a non-null payload, so every change DiffUtil dispatches carries "-1", and
        // the adapter receives it in onBindViewHolder's payload list instead of an empty list.
        return "-1";
    }
}
