/*
 * Holds the conversation-list table through one SessionDao, owned by a single shared instance.
 * Methods first call getTable(), which rebuilds the DAO on the current handle when close() or
 * release() has cleared it. Update methods print and swallow exceptions, and queries return null
 * when no table is available. getActiveSessions filters out stale sessions using day limits read
 * from the user data config. saveSession adds two columns to older tables before it updates or
 * inserts a row.
 */
package com.pelrotia.matchmaker.hongniang.cache;

import android.database.sqlite.SQLiteDatabase;

import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.db.ChatDatabaseHelper;
import com.pelrotia.matchmaker.hongniang.database.dao.SessionDao;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionStore {

    private SessionDao sessionTable;
    private static SessionStore instance;
    protected SQLiteDatabase database = null;
    
    private SessionStore() {
        database = UserManager.getApp().getSqliteInstance();
        sessionTable = new SessionDao(database);
    }

    /**
     * Clears the DAO and the instance without closing the database; the next getInstance() builds
     * a new store.
     */
    public static void release() {
        if (instance != null) {
            if(instance.sessionTable!=null){
                instance.sessionTable = null;
            }
            instance = null;
        }
    }

    private SessionDao getTable() {
        if (sessionTable == null && getDatabase() != null) {
            sessionTable = new SessionDao(database);
        }
        return sessionTable;
    }

    public static SessionStore getInstance() {
        if (instance == null) {
            synchronized (SessionStore.class) {
                instance = new SessionStore();
            }
        }
        return instance;
    }

    /**
     * Uses the config's noReplyDayLimit when it is present and parses as an int, otherwise 7. For
     * example, "14" gives 14, while "abc" prints the error and keeps 7.
     */
    private int getNoReplyDayLimit() {
        // 默认超过7天没聊天，表示过滤了
        int limit = 7;
        if (UserManager.getInstance().getDataConfig() != null &&
                UserManager.getInstance().getDataConfig().conf != null) {
            String noReplyDayLimit = UserManager.getInstance().getDataConfig().conf
                    .noReplyDayLimit;
            if (StringUtils.isNotBlank(noReplyDayLimit)) {
                try {
                    limit = Integer.parseInt(noReplyDayLimit);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return limit;
    }

    /**
     * Same lookup as getNoReplyDayLimit but with replyDayLimit and a default of 1.
     */
    private int getReplyDayLimit() {
        int limit = 1;
        if (UserManager.getInstance().getDataConfig() != null &&
                UserManager.getInstance().getDataConfig().conf != null) {
            String replyDayLimit = UserManager.getInstance().getDataConfig().conf.replyDayLimit;
            if (StringUtils.isNotBlank(replyDayLimit)) {
                try {
                    limit = Integer.parseInt(replyDayLimit);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return limit;
    }

    /**
     * Delegates to markMsgRead for dataId.
     */
    public void deleteBySessionId(String dataId) {
        try {
            if (getTable() != null) {
                sessionTable.markMsgRead(dataId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateRelation(String dataId, String newState) {
        try {
            if (getTable() != null) {
                sessionTable.updateIsReply(dataId, newState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateTimestamp(String dataId, long timestamp) {
        try {
            if (getTable() != null) {
                sessionTable.updateTimestamp(dataId, timestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateUnreadCount(String dataId, int unreadCount) {
        try {
            if (getTable() != null) {
                sessionTable.updateUnreadCount(dataId, unreadCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAll() {
        try {
            if (getTable() != null) {
                sessionTable.resetUnreadCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the handle is closed and cleared, getDatabase() fetches it again. The cached
     * sessionTable is cleared too, so getTable() builds it again on the new handle.
     */
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        sessionTable = null;
    }

    public void deleteSession(Session session) {
        if (getTable() != null) {
            sessionTable.deleteEntity(session);
        }
    }
    public void removeSession(String sessionId) {
        if (getTable() != null) {
            sessionTable.deleteBySessionId(sessionId);
        }
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            database = UserManager.getApp().getSqliteInstance();
        }
        return database;
    }

    /**
     * Returns false without writing when no table is available or sessionid is blank. Otherwise it
     * returns whether the row already existed: true means it was updated and false means it was
     * inserted.
     */
    public boolean saveSession(Session session) {
        if (getTable() == null || !StringUtils.isNotBlank(session.sessionid)) {
            return false;
        }
        // 表的结构改变，增加了字段，升级时先加字段
        try {
            // Each column is added only if missing, so repeated calls are harmless. A failure here
            // is printed and the save still goes ahead.
            if (!sessionTable.hasColumn("extRewardMin")) {
                String sql = "ALTER TABLE " + ChatDatabaseHelper.CHAT_LIST_TABLE + " ADD " +
                        "extRewardMin VARCHAR(50)";
                sessionTable.execSql(sql);
            }

            if (!sessionTable.hasColumn("extRewardHour")) {
                String sql = "ALTER TABLE " + ChatDatabaseHelper.CHAT_LIST_TABLE + " ADD " +
                        "extRewardHour VARCHAR(50)";
                sessionTable.execSql(sql);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sessionTable != null) {
            // The lookup and the write sit outside the try, so their exceptions reach the caller.
            boolean sessionExists = sessionTable.existsWhere(new String[]{"sessionid"},
                    new String[]{session.sessionid});
            if (sessionExists) {
                sessionTable.updateEntity(session);
            } else {
                sessionTable.insertEntity(session);
            }
            return sessionExists;
        }
        return false;
    }

    public void insertSessionRow(Session newSession) {
        if (getTable() != null) {
            sessionTable.insertEntity(newSession);
        }
    }

    public boolean exists(String sessionId) {
        if (getTable() != null) {
            return sessionTable.existsWhere(new String[]{"sessionid"}, new String[]{sessionId});
        }
        return false;
    }

    public List<Session> getAllSessions() {
        if (getTable() != null) {
            return sessionTable.queryUnblocked();
        }
        return null;
    }

    public List<Session> getSessionsByType(String remoteId) {
        if (getTable() != null) {
            return sessionTable.queryByRelation(remoteId);
        }
        return null;
    }

    /**
     * Sessions with relation 0 or 1 are dropped once they are older than the day limit; sessions
     * with any other relation are always kept. When the query returns null or nothing, the result
     * is an empty list; null is returned only when there is no table.
     */
    public List<Session> getActiveSessions(String sessionId, String... relations) {
        if (getTable() != null) {
            List<Session> allSession = sessionTable.queryBySessionIdOrRelations(sessionId, relations);
            List<Session> result = new ArrayList<>();
            if (ListUtils.isNotEmpty(allSession)) {
                for (Session item : allSession) {
                    if (item.relation == 0 || item.relation == 1) {
                        // 超过指定天数则过滤
                        if (TimeUtils.isOlderThanDays(item.timestamp, StringUtils.equals("1", item
                                .isReplyNew) ? getReplyDayLimit() : getNoReplyDayLimit())) {
                            continue;
                        }
                    }
                    result.add(item);
                }
            }
            return result;
        }
        return null;
    }

    public List<Session> getSessionsByRemote(String remoteId) {
        if (getTable() != null) {
            return sessionTable.queryByUniteType(remoteId);
        }
        return null;
    }

    public Session getSession(String sessionId) {
        if (getTable() != null) {
            return sessionTable.findBySessionId(sessionId);
        }
        return null;
    }

    public void resetUnread() {
        if (getTable() != null) {
            // Passes empty match arrays, so no match column is given to the DAO.
            sessionTable.updateWhere(new String[]{"unreadcount"}, new String[]{"0"},
                    new String[]{}, new String[]{});
        }
    }

    public void setExtra(String costType, String recordId) {
        try {
            if (getTable() != null) {
                sessionTable.updateMsgCostType(costType, recordId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSession(Session session) {
        if (getTable() != null) {
            sessionTable.updateEntity(session);
        }
    }

    /**
     * Passes the column name through to updateColumn for the row with sessionId.
     */
    public void updateField3(String sessionId, String field, String value) {
        try {
            if (getTable() != null) {
                sessionTable.updateColumn(sessionId, field, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateField(String sessionId, String extra1) {
        try {
            if (getTable() != null) {
                sessionTable.updateExtra1(sessionId, extra1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateField2(String sessionId, String draft) {
        try {
            if (getTable() != null) {
                sessionTable.updateDraft(sessionId, draft);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFields(String age, String nickname, String avatar, String sessionId) {
        try {
            if (getTable() != null) {
                sessionTable.updateUserInfo(age, nickname, avatar, sessionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes count to updateBlockAndUnread for the given session.
     */
    public void setCount(String sessionId, int count) {
        try {
            if (getTable() != null) {
                sessionTable.updateBlockAndUnread(sessionId, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
