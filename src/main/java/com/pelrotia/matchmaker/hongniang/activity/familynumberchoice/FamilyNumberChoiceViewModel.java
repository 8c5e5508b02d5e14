package com.pelrotia.matchmaker.hongniang.activity.familynumberchoice;

import androidx.lifecycle.MutableLiveData;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bind.base.BaseViewModel;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.fragment.SessionTimeComparator;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Recent chats the family card can be sent to (the family "invite member" picker). The list is the
 * same recent-chat selection the invite fragment shows (sessions of relation type 999), newest
 * first; a tap on a row is published through {@link #getSelectedSession()}.
 */
public class FamilyNumberChoiceViewModel extends BaseViewModel {

    /** Relation type that selects all recent chat sessions in {@link UserManager#getSessionsByType(int)}. */
    private static final int RECENT_SESSIONS = 999;

    private final MutableLiveData<List<Session>> sessionList = new MutableLiveData<>();
    private final MutableLiveData<Session> selectedSession = new MutableLiveData<>();

    public FamilyNumberChoiceViewModel() {
        loadSessions();
    }

    public void loadSessions() {
        Map<String, Session> map = UserManager.getInstance().getSessionsByType(RECENT_SESSIONS);
        List<Session> list = map == null ? new ArrayList<>() : new ArrayList<>(map.values());
        Collections.sort(list, new SessionTimeComparator());
        sessionList.setValue(list);
    }

    public MutableLiveData<List<Session>> getSessionList() {
        return sessionList;
    }

    /** The same list, under the name the session adapter reads. */
    public MutableLiveData<List<Session>> getSessionsLiveData() {
        return sessionList;
    }

    public MutableLiveData<Session> getSelectedSession() {
        return selectedSession;
    }

    /** Row click from the item layout. */
    public void handleSessionClick(Session session) {
        selectedSession.setValue(session);
    }

    /** Default avatar for the row, by the session's sex ("2" is female). */
    public int getSexIndex(String sex) {
        return "2".equals(sex) ? R.drawable.avatar_default_all_nv : R.drawable.avatar_default_all_nan;
    }
}
