/*
 * Builds the rows of the message-session list from session maps held by UserManager. A session
 * with relation 0 or 1 counts as stale when its timestamp fails the day-limit check, with the
 * limit taken from config depending on isReplyNew. loadSessions folds stale sessions into one
 * synthetic row and keeps them, newest first, in sessionList; getSortedSessions refills
 * sessionList the same way from the 999 group. loadSessions also sets count, the number of rows
 * placed before the ordinary sessions, and enabled; getCount, decrementCount, getNextCount,
 * getViewType and isEnabled read those back. Returned rows get onlineTime from AutoPollingManager
 * when its map is non-empty.
 */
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
    /**
     * Starts at 1 until loadSessions sets it to the number of leading rows; decrementCount lowers
     * it and getNextCount reads it plus one.
     */
    private int count = 1;
    /**
     * Set by each loadSessions call from SessionItemFactory.getHasFamily(), and stays true until
     * the first load.
     */
    private boolean enabled = true;
    /**
     * Holds the stale sessions, newest first. It is cleared and refilled by loadSessions, and by
     * getSortedSessions when its map is non-empty. getSessionList hands out this live list.
     */
    private final List<Session> sessionList = new ArrayList<>();

    /**
     * Config is re-read on every call, which happens once per checked session. A missing config,
     * an empty value or a non-integer such as "abc" (its NumberFormatException is logged) falls
     * back to 7.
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
     * Same lookup as getNoReplyDayLimit, but for replyDayLimit and with a fallback of 1.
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
     * The caller supplies the summed unread count and the newest stale timestamp. Relation -1
     * keeps this row outside the 0/1 relation test used for staleness.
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
     * Sorts in place, newest first, with null entries last. For example, timestamps 100, 300, 200
     * become 300, 200, 100.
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
                // The arguments are swapped relative to natural order, which gives descending
                // timestamps.
                return Long.compare(session2.timestamp, session.timestamp);
            }
        });
    }

    /**
     * Reads count without changing it.
     */
    public int getNextCount() {
        return count + 1;
    }

    public List<Session> getSessionList() {
        return sessionList;
    }

    /**
     * Scans the type-0 map for stale sessions and sums their unread counts. It returns null when
     * the map is empty or nothing is stale, and it leaves sessionList untouched. For example,
     * stale sessions with unread 2 and 3 and timestamps 50 and 80 give one row with unread 5 and
     * timestamp 80.
     */
    public Session getAggregatedSession() {
        Map<String, Session> sessionsByType = UserManager.getInstance().getSessionsByType(0);
        List<Session> staleSessions = new ArrayList<>();
        if (MapUtils.isMapNotEmpty(sessionsByType)) {
            int unreadCount = 0;
            for (Map.Entry<String, Session> entry : sessionsByType.entrySet()) {
                Session session = entry.getValue();
                int relation = session.relation;
                if (relation == 0 || relation == DEFAULT_RELATION) {
                    // An isReplyNew of "1" selects the reply limit (default 1 day); any other
                    // value selects the no-reply limit (default 7). The chosen limit goes to
                    // TimeUtils.isOlderThanDays.
                    if (TimeUtils.isOlderThanDays(session.timestamp, StringUtils.isEqual("1", session.isReplyNew) ? getReplyDayLimit() : getNoReplyDayLimit())) {
                        staleSessions.add(session);
                        unreadCount += session.unreadCount;
                    }
                }
            }
            if (!staleSessions.isEmpty()) {
                // After the descending sort, index 0 holds the newest stale timestamp.
                sortByTimestamp(staleSessions);
                return createNoReplySession(unreadCount, staleSessions.get(0).timestamp);
            }
        }
        return null;
    }

    /**
     * Non-stale sessions are searched first, newest first, so a stale unread session is returned
     * only when no non-stale session has unread messages. The result is null when none has any.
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
        // By now getSortedSessions has refilled sessionList with the stale sessions. If the 999
        // map was empty, the clear was skipped and the previous contents are searched instead.
        if (!getSessionList().isEmpty()) {
            for (Session session : getSessionList()) {
                if (session.unreadCount > 0) {
                    return session;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list of the stale sessions from the 999 group, newest first, and does not
     * touch sessionList.
     */
    public List<Session> getFilteredSessions() {
        Map<String, Session> sessionsByType = UserManager.getInstance().getSessionsByType(ALL_MESSAGE_GROUP);
        List<Session> sessions = new ArrayList<>();
        List<Session> staleSessions = new ArrayList<>();
        if (MapUtils.isMapNotEmpty(sessionsByType)) {
            for (Map.Entry<String, Session> entry : sessionsByType.entrySet()) {
                Session session = entry.getValue();
                // Sessions whose isShowReply contains ':' are skipped, which matches the
                // reply-marker split made in loadSessions.
                if (StringUtils.isEmpty(session.isShowReply) || !session.isShowReply.contains(":")) {
                    int relation = session.relation;
                    if (relation == 0 || relation == DEFAULT_RELATION) {
                        if (TimeUtils.isOlderThanDays(session.timestamp, StringUtils.isEqual("1", session.isReplyNew) ? getReplyDayLimit() : getNoReplyDayLimit())) {
                            staleSessions.add(entry.getValue());
                        }
                    }
                }
            }
            if (ListUtils.isNotEmpty(staleSessions)) {
                sortByTimestamp(staleSessions);
                sessions.addAll(staleSessions);
            }
        }
        // For each listed session, onlineTime is overwritten with the map value for the id
        // extracted from its session id.
        if (MapUtils.isMapNotEmpty(AutoPollingManager.getInstance().onlineTimes)) {
            for (int i = 0; i < sessions.size(); i++) {
                Session session = sessions.get(i);
                if (session != null) {
                    session.onlineTime = AutoPollingManager.getInstance().onlineTimes.get(ImSessionUtils.getIdFromSessionId(session.sessionid));
                }
            }
        }
        return sessions;
    }

    // Sessions waiting too long for a reply go to sessionList; all others are returned.
    private List<Session> getSortedSessions() {
        // Unlike getFilteredSessions, reply-marker sessions are not excluded here, so each entry
        // lands in exactly one of the two lists.
        List<Session> sessions = new ArrayList<>();
        Map<String, Session> sessionsByType = UserManager.getInstance().getSessionsByType(ALL_MESSAGE_GROUP);
        List<Session> staleSessions = new ArrayList<>();
        List<Session> otherSessions = new ArrayList<>();
        if (MapUtils.isMapNotEmpty(sessionsByType)) {
            for (Map.Entry<String, Session> entry : sessionsByType.entrySet()) {
                Session session = entry.getValue();
                int relation = session.relation;
                if ((relation == 0 || relation == DEFAULT_RELATION)
                        && TimeUtils.isOlderThanDays(session.timestamp, StringUtils.isEqual("1", session.isReplyNew) ? getReplyDayLimit() : getNoReplyDayLimit())) {
                    staleSessions.add(session);
                } else {
                    otherSessions.add(session);
                }
            }
            // Clearing happens only inside the non-empty branch, so an empty map leaves
            // sessionList as the previous call left it.
            this.sessionList.clear();
            if (ListUtils.isNotEmpty(staleSessions)) {
                sortByTimestamp(staleSessions);
                this.sessionList.addAll(staleSessions);
            }
            if (ListUtils.isNotEmpty(otherSessions)) {
                sortByTimestamp(otherSessions);
                sessions.addAll(otherSessions);
            }
        }
        return sessions;
    }

    /**
     * Picks TYPE_3 while enabled and TYPE_2 otherwise.
     */
    public int getViewType() {
        return this.enabled ? TYPE_3 : TYPE_2;
    }

    /**
     * Row order is: leading rows, then the factory row unless suppressed, then the folded stale
     * row, then the ordinary sessions plus the who-see-me session, newest first. For example, a
     * female user with the switch on, 2 reply-marker sessions, an official session, the factory
     * row and stale sessions gives count 1+2+1+1+1 = 6.
     */
    public List<Session> loadSessions() {
        List<Session> rows = new ArrayList<>();
        Map<String, Session> sessionsByType = UserManager.getInstance().getSessionsByType(0);
        // sessions showing a reply marker
        List<Session> replyMarkerSessions = new ArrayList<>();
        // sessions waiting too long for a reply, folded into one entry
        List<Session> staleSessions = new ArrayList<>();
        // all remaining sessions
        List<Session> otherSessions = new ArrayList<>();
        boolean isMapNotEmpty = MapUtils.isMapNotEmpty(sessionsByType);
        Session officialSession = null;
        // Sums unread counts of stale sessions only; the total goes into the folded row.
        int unreadCount = 0;
        if (isMapNotEmpty) {
            for (Map.Entry<String, Session> entry : sessionsByType.entrySet()) {
                Session session = entry.getValue();
                // Sessions from the official message sender, and the "msg_-100001" session, fall
                // through to officialSession. If several match, the last one met in the map wins.
                if (!StringUtils.isEqual(session.fromid, EventLocal.OfficalMessage.eventId)) {
                    // The reply-marker test runs before the stale test, so a stale session
                    // carrying ':' stays visible in its own group instead of being folded.
                    if (StringUtils.isNotEmpty(session.isShowReply) && session.isShowReply.contains(":")) {
                        replyMarkerSessions.add(session);
                        continue;
                    }
                    int relation = session.relation;
                    if ((relation == 0 || relation == DEFAULT_RELATION)
                            && TimeUtils.isOlderThanDays(session.timestamp, StringUtils.isEqual("1", session.isReplyNew) ? getReplyDayLimit() : getNoReplyDayLimit())) {
                        staleSessions.add(session);
                        unreadCount += session.unreadCount;
                        continue;
                    }
                    if (!StringUtils.isEqual(session.sessionid, "msg_-100001")) {
                        otherSessions.add(session);
                        continue;
                    }
                }
                officialSession = session;
            }
        }
        // The female branch puts the square row first, then the reply-marker sessions, then the
        // official session. The other branch puts the official session before the reply-marker
        // sessions.
        if (UserManager.isFemale() && UserManager.getInstance().faceScoreSquareEntrySwitch == DEFAULT_RELATION) {
            Session squareSession = new Session();
            EventLocal local = EventLocal.BeautyGirlSquareMessage;
            squareSession.sessionid = local.eventId;
            squareSession.content = "官方认证高颜值用户，等你来邂逅不一样的她";
            squareSession.name = local.message;
            rows.add(squareSession);
            if (!replyMarkerSessions.isEmpty()) {
                sortByTimestamp(replyMarkerSessions);
                rows.addAll(replyMarkerSessions);
            }
            if (officialSession != null) {
                rows.add(officialSession);
            }
        } else {
            if (officialSession != null) {
                rows.add(officialSession);
            }
            if (!replyMarkerSessions.isEmpty()) {
                sortByTimestamp(replyMarkerSessions);
                rows.addAll(replyMarkerSessions);
            }
        }
        // Reads the Walle channel of the installed package. A null result leaves "primary" in
        // place.
        String c = WalleChannelReader.getChannel(GameApplication.getContext());
        String channel = "primary";
        if (c != null) {
            channel = WalleChannelReader.getChannel(GameApplication.getContext());
        }
        // The factory row is dropped only when the user has follows and the channel is "huawei".
        if (UserManager.getInstance().followCount == 0 || !StringUtils.isEqual(channel, "huawei")) {
            rows.add(SessionItemFactory.getInstance().getSession());
        }
        this.enabled = SessionItemFactory.getInstance().getHasFamily();
        if (!staleSessions.isEmpty()) {
            sortByTimestamp(staleSessions);
            // The folded row is placed after the factory row, so it counts toward count.
            rows.add(createNoReplySession(unreadCount, staleSessions.get(0).timestamp));
        }
        // Same stale sessions as the folded row, newest first, kept for later lookups through
        // getSessionList.
        this.sessionList.clear();
        if (ListUtils.isNotEmpty(staleSessions)) {
            sortByTimestamp(staleSessions);
            this.sessionList.addAll(staleSessions);
        }
        // Taken before the ordinary sessions are appended, so count covers only the leading rows.
        this.count = rows.size();
        Session whoSeeMeSession = UserManager.getInstance().getWhoSeeMeSession();
        if (whoSeeMeSession != null) {
            // The who-see-me session is sorted by timestamp together with the ordinary sessions.
            otherSessions.add(whoSeeMeSession);
        }
        if (ListUtils.isNotEmpty(otherSessions)) {
            sortByTimestamp(otherSessions);
            rows.addAll(otherSessions);
        }
        // This pass also covers the synthetic rows, keyed by whatever id ImSessionUtils extracts
        // from their session ids.
        if (MapUtils.isMapNotEmpty(AutoPollingManager.getInstance().onlineTimes)) {
            for (int i = 0; i < rows.size(); i++) {
                Session session = rows.get(i);
                if (session != null) {
                    session.onlineTime = AutoPollingManager.getInstance().onlineTimes.get(ImSessionUtils.getIdFromSessionId(session.sessionid));
                }
            }
        }
        return rows;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Returns the new value. No lower bound is enforced; the next loadSessions resets count.
     */
    public int decrementCount() {
        this.count--;
        return this.count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
