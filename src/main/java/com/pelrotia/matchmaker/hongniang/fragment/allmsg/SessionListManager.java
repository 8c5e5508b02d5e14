package com.pelrotia.matchmaker.hongniang.fragment.allmsg;

import com.meituan.android.walle.WalleChannelReader;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.adapter.SessionItemFactory;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal;
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MapUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Builds the message-list rows from the user manager's session maps, folding sessions left
 * unanswered too long into one "no reply" entry and keeping those sessions in sessionList.
 */
public class SessionListManager {
    public static final String NO_REPLY_SESSION_ID = "msg_-100012";
    public static final int TYPE_777 = 777;
    public static final int TYPE_888 = 888;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int NO_RELATION = -1;
    public static final int RELATION_PRIMARY = 0;
    public static final int RELATION_SECONDARY = 1;
    public static final int MAX_RELATION_CODE = 5;
    public static final int DEFAULT_RELATION = 1;
    public static final int ALL_MESSAGE_GROUP = 999;
    private int count = 1;
    private boolean enabled = true;
    private final List<Session> sessionList = new ArrayList<>();

    /**
     * Days before an unanswered session counts as stale; a missing, empty or non-numeric config
     * value falls back to 7.
     */
    private int getNoReplyDayLimit() {
        if (UserManager.getInstance().getDataConfig() != null && UserManager.getInstance().getDataConfig().conf != null) {
            if (StringUtils.isNotEmpty(UserManager.getInstance().getDataConfig().conf.noReplyDayLimit)) {
                try {
                    return Integer.parseInt(UserManager.getInstance().getDataConfig().conf.noReplyDayLimit);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return 7;
    }

    /**
     * Day limit used when isReplyNew is "1"; a missing, empty or non-numeric config value falls
     * back to 1.
     */
    private int getReplyDayLimit() {
        if (UserManager.getInstance().getDataConfig() != null && UserManager.getInstance().getDataConfig().conf != null) {
            if (StringUtils.isNotEmpty(UserManager.getInstance().getDataConfig().conf.replyDayLimit)) {
                try {
                    return Integer.parseInt(UserManager.getInstance().getDataConfig().conf.replyDayLimit);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }

    /**
     * Synthetic row standing for all stale sessions; relation is NO_RELATION so it never meets the
     * relation 0/1 test that selects stale sessions.
     */
    private Session createNoReplySession(int unreadCount, long timestamp) {
        Session session = new Session();
        session.sessionid = NO_REPLY_SESSION_ID;
        session.name = "待回复消息";
        session.content = "你已经很久没有回复这些消息啦～";
        session.unreadCount = unreadCount;
        session.timestamp = timestamp;
        session.relation = NO_RELATION;
        return session;
    }

    /**
     * Sorts newest first, with null entries pushed to the end, so index 0 always holds the latest
     * timestamp.
     */
    private void sortByTimestamp(List<Session> list) {
        Collections.sort(list, new Comparator<Session>() {
            @Override
            public int compare(Session session, Session session2) {
                if (session == null && session2 == null) {
                    return 0;
                }
                if (session == null) {
                    return 1;
                }
                if (session2 == null) {
                    return -1;
                }
                // Arguments are reversed on purpose to get a descending order; Long.compare avoids
                // the overflow a subtraction could cause.
                return Long.compare(session2.timestamp, session.timestamp);
            }
        });
    }

    /**
     * One past the current count, for example 4 when loadSessions produced 3 leading rows.
     */
    public int getNextCount() {
        return count + 1;
    }

    public List<Session> getSessionList() {
        return sessionList;
    }

    /**
     * Returns the "no reply" row built from type-0 sessions, or null when none are stale. Its
     * unread count is the sum over stale sessions and its timestamp is the newest one.
     */
    public Session getAggregatedSession() {
        Map<String, Session> sessionsByType = UserManager.getInstance().getSessionsByType(0);
        List<Session> arrayList = new ArrayList<>();
        if (MapUtils.isMapNotEmpty(sessionsByType)) {
            int i = 0;
            for (Map.Entry<String, Session> entry : sessionsByType.entrySet()) {
                Session session = entry.getValue();
                int i2 = session.relation;
                if (i2 == 0 || i2 == DEFAULT_RELATION) {
                    if (TimeUtils.isOlderThanDays(session.timestamp, StringUtils.isEqual("1", session.isReplyNew) ? getReplyDayLimit() : getNoReplyDayLimit())) {
                        arrayList.add(session);
                        i += session.unreadCount;
                    }
                }
            }
            if (!arrayList.isEmpty()) {
                sortByTimestamp(arrayList);
                return createNoReplySession(i, arrayList.get(0).timestamp);
            }
        }
        return null;
    }

    /**
     * Looks for an unread session among the non-stale ones first, then among the stale ones.
     * getSortedSessions refills sessionList, so the second loop sees fresh data.
     */
    public Session getFirstUnreadSession() {
        List<Session> sortedSessions = getSortedSessions();
        if (!sortedSessions.isEmpty()) {
            for (Session session : sortedSessions) {
                if (session.unreadCount > 0) {
                    return session;
                }
            }
        }
        if (!getSessionList().isEmpty()) {
            for (Session session2 : getSessionList()) {
                if (session2.unreadCount > 0) {
                    return session2;
                }
            }
        }
        return null;
    }

    /**
     * Stale sessions sorted newest first, leaving out those whose isShowReply carries a ':'
     * marker. Online times are attached when polling has any.
     */
    public List<Session> getFilteredSessions() {
        Map<String, Session> sessionsByType = UserManager.getInstance().getSessionsByType(ALL_MESSAGE_GROUP);
        List<Session> arrayList = new ArrayList<>();
        List<Session> arrayList2 = new ArrayList<>();
        if (MapUtils.isMapNotEmpty(sessionsByType)) {
            for (Map.Entry<String, Session> entry : sessionsByType.entrySet()) {
                Session session = entry.getValue();
                if (StringUtils.isEmpty(session.isShowReply) || !session.isShowReply.contains(":")) {
                    int i = session.relation;
                    if (i == 0 || i == DEFAULT_RELATION) {
                        if (TimeUtils.isOlderThanDays(session.timestamp, StringUtils.isEqual("1", session.isReplyNew) ? getReplyDayLimit() : getNoReplyDayLimit())) {
                            arrayList2.add(entry.getValue());
                        }
                    }
                }
            }
            if (ListUtils.isNotEmpty(arrayList2)) {
                sortByTimestamp(arrayList2);
                arrayList.addAll(arrayList2);
            }
        }
        if (MapUtils.isMapNotEmpty(AutoPollingManager.getInstance().onlineTimes)) {
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                Session session2 = arrayList.get(i2);
                if (session2 != null) {
                    // Overwrites onlineTime with whatever the map holds, which may be null when
                    // the id is absent.
                    session2.onlineTime = AutoPollingManager.getInstance().onlineTimes.get(ImSessionUtils.getIdFromSessionId(session2.sessionid));
                }
            }
        }
        return arrayList;
    }

    // Sessions waiting too long for a reply go to sessionList; all others are returned.
    private List<Session> getSortedSessions() {
        List<Session> arrayList = new ArrayList<>();
        Map<String, Session> sessionsByType = UserManager.getInstance().getSessionsByType(ALL_MESSAGE_GROUP);
        List<Session> arrayList2 = new ArrayList<>();
        List<Session> arrayList3 = new ArrayList<>();
        if (MapUtils.isMapNotEmpty(sessionsByType)) {
            for (Map.Entry<String, Session> entry : sessionsByType.entrySet()) {
                Session session = entry.getValue();
                int i = session.relation;
                if ((i == 0 || i == DEFAULT_RELATION)
                        && TimeUtils.isOlderThanDays(session.timestamp, StringUtils.isEqual("1", session.isReplyNew) ? getReplyDayLimit() : getNoReplyDayLimit())) {
                    arrayList2.add(session);
                } else {
                    arrayList3.add(session);
                }
            }
            // Cleared only when the map is non-empty, so an empty map leaves the previous contents
            // in place.
            this.sessionList.clear();
            if (ListUtils.isNotEmpty(arrayList2)) {
                sortByTimestamp(arrayList2);
                this.sessionList.addAll(arrayList2);
            }
            if (ListUtils.isNotEmpty(arrayList3)) {
                sortByTimestamp(arrayList3);
                arrayList.addAll(arrayList3);
            }
        }
        return arrayList;
    }

    /**
     * TYPE_3 while the factory item is enabled, otherwise TYPE_2. The flag is refreshed only by
     * loadSessions.
     */
    public int getViewType() {
        return this.enabled ? TYPE_3 : TYPE_2;
    }

    /**
     * Order: optional square row, reply-marker sessions and the official row, factory item, "no
     * reply" row, then all other sessions newest first. count records how many rows come before
     * that last group.
     */
    public List<Session> loadSessions() {
        List<Session> arrayList = new ArrayList<>();
        Map<String, Session> sessionsByType = UserManager.getInstance().getSessionsByType(0);
        // sessions showing a reply marker
        List<Session> arrayList3 = new ArrayList<>();
        // sessions waiting too long for a reply, folded into one entry
        List<Session> arrayList4 = new ArrayList<>();
        // all remaining sessions
        List<Session> arrayList5 = new ArrayList<>();
        boolean isMapNotEmpty = MapUtils.isMapNotEmpty(sessionsByType);
        Session session = null;
        int i = 0;
        if (isMapNotEmpty) {
            for (Map.Entry<String, Session> entry : sessionsByType.entrySet()) {
                Session session2 = entry.getValue();
                // Sessions from the official message sender, and the "msg_-100001" session, fall
                // through to session. If several match, the last one met in the map wins.
                if (!StringUtils.isEqual(session2.fromid, EventLocal.OfficalMessage.eventId)) {
                    if (StringUtils.isNotEmpty(session2.isShowReply) && session2.isShowReply.contains(":")) {
                        arrayList3.add(session2);
                        continue;
                    }
                    int i2 = session2.relation;
                    if ((i2 == 0 || i2 == DEFAULT_RELATION)
                            && TimeUtils.isOlderThanDays(session2.timestamp, StringUtils.isEqual("1", session2.isReplyNew) ? getReplyDayLimit() : getNoReplyDayLimit())) {
                        arrayList4.add(session2);
                        i += session2.unreadCount;
                        continue;
                    }
                    if (!StringUtils.isEqual(session2.sessionid, "msg_-100001")) {
                        arrayList5.add(session2);
                        continue;
                    }
                }
                session = session2;
            }
        }
        // For female users with the switch on, the square row leads and the official row follows
        // the reply-marker group; otherwise the official row comes first.
        if (UserManager.isFemale() && UserManager.getInstance().faceScoreSquareEntrySwitch == DEFAULT_RELATION) {
            Session session3 = new Session();
            EventLocal local = EventLocal.BeautyGirlSquareMessage;
            session3.sessionid = local.eventId;
            session3.content = "官方认证高颜值用户，等你来邂逅不一样的她";
            session3.name = local.message;
            arrayList.add(session3);
            if (!arrayList3.isEmpty()) {
                sortByTimestamp(arrayList3);
                arrayList.addAll(arrayList3);
            }
            if (session != null) {
                arrayList.add(session);
            }
        } else {
            if (session != null) {
                arrayList.add(session);
            }
            if (!arrayList3.isEmpty()) {
                sortByTimestamp(arrayList3);
                arrayList.addAll(arrayList3);
            }
        }
        // Falls back to "primary" when no channel is set; the channel is read a second time only
        // to copy it.
        String c = WalleChannelReader.getChannel(GameApplication.getContext());
        String str2 = "primary";
        if (c != null) {
            str2 = WalleChannelReader.getChannel(GameApplication.getContext());
        }
        // The factory item is left out only on the "huawei" channel while followCount is non-zero.
        if (UserManager.getInstance().followCount == 0 || !StringUtils.isEqual(str2, "huawei")) {
            arrayList.add(SessionItemFactory.getInstance().getSession());
        }
        this.enabled = SessionItemFactory.getInstance().getHasFamily();
        // The sort must run before get(0) so that the row carries the newest timestamp.
        if (!arrayList4.isEmpty()) {
            sortByTimestamp(arrayList4);
            arrayList.add(createNoReplySession(i, arrayList4.get(0).timestamp));
        }
        this.sessionList.clear();
        if (ListUtils.isNotEmpty(arrayList4)) {
            sortByTimestamp(arrayList4);
            this.sessionList.addAll(arrayList4);
        }
        // Taken before the remaining sessions are appended, so count is the size of the leading
        // block only.
        this.count = arrayList.size();
        Session whoSeeMeSession = UserManager.getInstance().getWhoSeeMeSession();
        if (whoSeeMeSession != null) {
            // The who-sees-me session is sorted together with the ordinary sessions rather than
            // pinned.
            arrayList5.add(whoSeeMeSession);
        }
        if (ListUtils.isNotEmpty(arrayList5)) {
            sortByTimestamp(arrayList5);
            arrayList.addAll(arrayList5);
        }
        if (MapUtils.isMapNotEmpty(AutoPollingManager.getInstance().onlineTimes)) {
            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                Session session4 = arrayList.get(i3);
                if (session4 != null) {
                    session4.onlineTime = AutoPollingManager.getInstance().onlineTimes.get(ImSessionUtils.getIdFromSessionId(session4.sessionid));
                }
            }
        }
        return arrayList;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Lowers the leading-block size, for example after one of those rows is removed; there is no
     * lower bound.
     */
    public int decrementCount() {
        this.count--;
        return this.count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
