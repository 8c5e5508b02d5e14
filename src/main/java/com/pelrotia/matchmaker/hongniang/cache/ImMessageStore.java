/*
 * Routes chat-message reads and writes to one MessageDao per conversation, held by a single shared
 * instance. Each public method turns a session type and remote id into a DAO through getTableFor,
 * which caches up to 10 DAOs under the key "type-remoteId". Each DAO is built on the
 * SQLiteDatabase the app hands out through getDatabase. Most methods catch any exception, print it
 * and return null, false or an empty list. updateMessage, deleteMessage, deleteSession,
 * saveMessages and hasMessage let exceptions, such as the one thrown for a blank remote id, reach
 * the caller. close drops the handle and the cached DAOs, and release drops the whole instance.
 */
package com.pelrotia.matchmaker.hongniang.cache;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.LruCache;

import com.galravan.mdlog.MDLog;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.chat.ChatTableHelper;
import com.pelrotia.matchmaker.hongniang.database.dao.BaseDao;
import com.pelrotia.matchmaker.hongniang.database.dao.MessageDao;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MatchLogger;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImMessageStore {

    /**
     * LRU cache of DAOs keyed "sessionType-remoteId"; the capacity of 10 counts entries, so the
     * eleventh distinct conversation evicts the least recently used DAO.
     */
    private LruCache<String, MessageDao> tableCache;
    private static ImMessageStore instance;
    /**
     * Shared handle from the app; close() sets it to null and getDatabase() fetches it again.
     */
    protected SQLiteDatabase database = null;

    private ImMessageStore() {
        database = UserManager.getApp().getSqliteInstance();
        tableCache = new LruCache<String, MessageDao>(10);
    }

    /**
     * Evicts all cached DAOs, ignoring any error from that, and sets the cache to null in finally.
     * It then clears the instance, so the next getInstance() call builds a new store with a fresh
     * handle and an empty cache.
     */
    public static void release() {
        if (instance != null) {
            synchronized (ImMessageStore.class){
                if(instance.tableCache!=null){
                    try {
                        instance.tableCache.evictAll();
                    } catch (Exception e) {
                    }finally {
                        instance.tableCache = null;
                    }
                }
                instance = null;
            }
        }
    }

    /**
     * Throws NullPointerException for a blank remoteId; most callers catch it and return their
     * default. A null return means no database was available, and in that case nothing is cached,
     * so the next call tries again.
     */
    private MessageDao getTableFor(String sessionType, String remoteId) {
        if (StringUtils.isBlank(remoteId)) {
            throw new NullPointerException("trying to get a no id table");
        }
        // For example, session type "1" and remote id "42" give the key "1-42"; deleteSession
        // builds the same form to evict the entry.
        String key = sessionType + "-" + remoteId;
        if (tableCache.get(key) != null) {
            return tableCache.get(key);
        }

        // A new DAO is bound to the handle current at this moment, which is why close() evicts the
        // cache after it drops the handle.
        if (getDatabase() != null) {
            MessageDao dao = new MessageDao(getDatabase(),
                    ChatTableHelper.getChatTableName(sessionType, remoteId));
            tableCache.put(key, dao);
            return dao;
        }
        return null;
    }

    /**
     * Creates the store lazily on first use and returns the same instance until release() clears
     * it.
     */
    public static ImMessageStore getInstance() {
        if (instance == null) {
            synchronized (ImMessageStore.class) {
                instance = new ImMessageStore();
            }
        }
        return instance;
    }

    public List<ChatMessage> getMessagesPage(String sessionType, String remoteId, int page,
                                             int limit) {
        try {
            MessageDao table = getTableFor(sessionType, remoteId);
            return table != null ? table.findPage(page, limit) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean hasSentFriendRequest(ChatMessage message) {
        try {
            MessageDao table = getTableFor(message.getSessionType(), message.getRemoteId());
            return table != null && table.hasSentFriendRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes "state" = "4" as the update and the receive/state columns with "1", "4", "3", "7" to
     * updateWhereNotEqual; what matching means there is up to the DAO.
     */
    public void resetReceiveState(ChatMessage message) {
        try {
            MessageDao table = getTableFor(message.getSessionType(), message.getRemoteId());
            if (table != null) {
                table.updateWhereNotEqual(new String[] {"state"}, new String[] {"4"},
                        new String[] {"receive", "state", "state", "state"},
                        new String[] {"1", "4", "3", "7"});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMessage(ChatMessage bean) {
        MessageDao table = getTableFor(bean.getSessionType(), bean.getRemoteId());
        if (table != null) {
            table.updateEntity(bean);
        }
    }

    public void updateWithType(String type, ChatMessage message) {
        try {
            MessageDao table = getTableFor(message.getSessionType(), message.getRemoteId());
            if (table != null) {
                table.updateByType(type, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The concatenation with "" stores the extra1 value as text. The row is picked by the
     * message's msgid.
     */
    public void updateExtra1(ChatMessage message) {
        try {
            MessageDao table = getTableFor(message.getSessionType(), message.getRemoteId());
            if (table != null) {
                table.updateWhere(new String[]{"extra1"}, new String[]{message.getExtra1() + ""},
                        new String[]{"msgid"}, new String[]{message.getMsgId()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateExtra2(ChatMessage message) {
        try {
            MessageDao table = getTableFor(message.getSessionType(), message.getRemoteId());
            if (table != null) {
                table.updateWhere(new String[]{"extra2"}, new String[]{message.getStatus() + ""},
                        new String[]{"msgid"}, new String[]{message.getMsgId()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the message's status, as text, into the state column of the row with the same msgid.
     */
    public void updateState(ChatMessage message) {
        try {
            MessageDao table = getTableFor(message.getSessionType(), message.getRemoteId());
            if (table != null) {
                table.updateWhere(new String[]{"state"}, new String[]{message.getStatus() + ""},
                        new String[]{"msgid"}, new String[]{message.getMsgId()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Bundle must carry "messageId", "SESSION_TYPE", "REMOTE_ID" and the parallel arrays
     * "keys" and "values", with keys[i] taking values[i]. A missing REMOTE_ID makes getTableFor
     * throw, and that exception is caught here.
     */
    public void updateFromBundle(Bundle data) {
        try {
            String msgId = data.getString("messageId");
            String sessionType = data.getString("SESSION_TYPE");
            String remoteId = data.getString("REMOTE_ID");
            String[] keys = data.getStringArray("keys");
            String[] values = data.getStringArray("values");
            MessageDao table = getTableFor(sessionType, remoteId);
            if (table != null) {
                table.updateWhere(keys, values, new String[]{"msgid"}, new String[]{msgId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets state to "4" on rows whose receive equals type, written as text, and whose state is
     * "2", using the same set-then-match array form as updateState.
     */
    public void markRead(String sessionType, String remoteId, int type) {
        try {
            MessageDao table = getTableFor(sessionType, remoteId);
            if (table != null) {
                table.updateWhere(new String[] {"state"}, new String[] {"4"},
                        new String[] {"receive", "state"}, new String[] {type + "", "2"});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the shared handle taken from the app and clears the field, so getDatabase() fetches
     * it again. Cached DAOs are dropped so that they are rebuilt with the new handle.
     */
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        if (tableCache != null) {
            tableCache.evictAll();
        }
    }

    /**
     * Nothing is caught here, so a blank remote id or a DAO failure reaches the caller.
     */
    public void deleteMessage(ChatMessage message) {
        MessageDao table = getTableFor(message.getSessionType(), message.getRemoteId());
        if (table != null) {
            table.deleteEntity(message);
        }
    }

    /**
     * updateByMsgId receives the old id along with the message that carries the new one.
     */
    public void replaceMessageId(String oldId, ChatMessage message) {
        try {
            MessageDao table = getTableFor(message.getSessionType(), message.getRemoteId());
            if (table != null) {
                table.updateByMsgId(oldId, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Drops the message table of a session id of the form type_uid. */
    public void deleteSession(String sessionId) {
        // A sessionId such as "1_42" yields the uid through Session; if the uid is empty, nothing
        // is evicted or dropped.
        String uid = Session.getIDFromSessionID(sessionId);
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        // The session type is the text before the first underscore, for example "1" from "1_42".
        String sessionType = sessionId.split("_")[0];
        // The cached DAO is evicted before the drop, so a later getTableFor builds a new DAO
        // instead of handing back one for the dropped table.
        tableCache.remove(sessionType + "-" + uid);
        dropTable(ChatTableHelper.getChatTableName(sessionType, uid));
    }

    /**
     * Reads the field directly instead of calling getDatabase(), so after close() no drop runs
     * until something calls getDatabase() again. The table name is concatenated into the SQL as
     * given.
     */
    public void dropTable(String tableName) {
        if (database != null && database.isOpen()) {
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
    }

    /**
     * Lazily refetches the app's handle after close() has set the field to null.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null) {
            database = UserManager.getApp().getSqliteInstance();
        }
        return database;
    }

    public List<ChatMessage> findUnread(ChatMessage self) {
        try {
            MessageDao table = getTableFor(self.getSessionType(), self.getRemoteId());
            return table != null ? table.findUnread() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ChatMessage> findUnreadExcludingSystem(ChatMessage self) {
        try {
            MessageDao table = getTableFor(self.getSessionType(), self.getRemoteId());
            return table != null ? table.findUnreadExcludingSystem() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ChatMessage> getMessagesLimit(String sessionType, String remoteId,
                                              int offset) {
        try {
            MessageDao table = getTableFor(sessionType, remoteId);
            return table != null ? table.findRecent(offset) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when insertEntity returns without throwing. On failure it logs the msgId
     * and the exception message through MatchLogger before returning false.
     */
    public boolean insertMessage(ChatMessage message) {
        try {
            MessageDao table = getTableFor(message.getSessionType(), message.getRemoteId());
            if (table != null) {
                table.insertEntity(message);
                return true;
            }
        } catch (Exception e) {
            MatchLogger.INSTANCE.logImCost("---------->",
                    "DB insert fail " + message.getMsgId() + " " + e.getMessage(), "imCost",
                    true);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Groups messages by Session.getSessionID(type, remoteId) so that each conversation gets one
     * insertBatch call. For example, A(1,42), B(1,7) and C(1,42) give two batches, [A, C] and [B].
     * A null list, or a blank remote id in any group, throws out of this method.
     */
    public void saveMessages(List<ChatMessage> messages) {
        Map<String, List<ChatMessage>> map = new HashMap<>();
        for (ChatMessage msg : messages) {
            String fromId = msg.getRemoteId();
            String session_type = msg.getSessionType();
            List<ChatMessage> childList = map.get(Session.getSessionID(session_type, fromId));
            if (childList == null) {
                childList = new ArrayList<>();
                childList.add(msg);
                map.put(Session.getSessionID(session_type, fromId), childList);
            } else {
                childList.add(msg);
            }
        }

        // HashMap iteration order is unspecified, so if a group fails, which groups were already
        // inserted is not fixed.
        for (Map.Entry<String, List<ChatMessage>> item : map.entrySet()) {
            List<ChatMessage> childList = item.getValue();
            if (childList != null && childList.size() > 0) {
                MessageDao table = getTableFor(childList.get(0).getSessionType(),
                        childList.get(0).getRemoteId());
                if (table != null) {
                    table.insertBatch(childList);
                } else {
                    // A null table means no database, which is the same for every group, so the
                    // remaining groups are skipped.
                    break;
                }
            }
        }
    }

    /**
     * Checks for the msgid first, then updates or inserts; the check and the write are two
     * separate DAO calls.
     */
    public void saveOrUpdate(ChatMessage message) {
        try {
            MessageDao table = getTableFor(message.getSessionType(), message.getRemoteId());
            if (table != null) {
                if (table.existsWhere(new String[]{"msgid"}, new String[]{message.getMsgId()})) {
                    table.updateEntity(message);
                } else {
                    table.insertEntity(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike most methods here, this one does not catch exceptions.
     */
    public boolean hasMessage(ChatMessage message) {
        BaseDao table = getTableFor(message.getSessionType(), message.getRemoteId());
        return table != null && table
                .existsWhere(new String[] {"msgid"}, new String[] {message.getMsgId()});
    }

    public List<ChatMessage> getAllMessages(String sessionType, String otherId) {
        try {
            MessageDao table = getTableFor(sessionType, otherId);
            return table != null ? table.findAll() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ChatMessage> getUnreadMessages(String sessionType, String otherId) {
        try {
            MessageDao table = getTableFor(sessionType, otherId);
            return table != null ? table.findPending() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean lacksInteractMessage(String sessionType, String otherId) {
        try {
            MessageDao table = getTableFor(sessionType, otherId);
            return table != null && table.lacksInteractMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The result is exactly lacksRealAuthPassedTip() for this table, and false if there is no
     * table or an exception is thrown.
     */
    public boolean lacksRealAuthPassedTip(String sessionType, String otherId) {
        try {
            MessageDao table = getTableFor(sessionType, otherId);
            return table != null && table.lacksRealAuthPassedTip();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean hasWelcomeMessage(ChatMessage message) {
        try {
            MessageDao table = getTableFor(message.getSessionType(), message.getRemoteId());
            return table != null && table.hasWelcomeMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false when findByMessageType12 finds any rows. Otherwise it returns whether
     * findCostMessages finds any. It returns true when there is no table and false on an
     * exception.
     */
    public boolean isSessionEmpty(String sessionType, String remoteId) {
        try {
            MessageDao table = getTableFor(sessionType, remoteId);
            if (table != null) {
                if (ListUtils.isNotEmpty(table.findByMessageType12())) {
                    return false;
                } else {
                    return ListUtils.isNotEmpty(table.findCostMessages());
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns an empty list, not null, when there is no table or a query fails.
     */
    public List<ChatMessage> queryMessages(String sessionType, String remoteId,
                                           String[] columns, String[] values) {
        try {
            MessageDao table = getTableFor(sessionType, remoteId);
            if (table != null) {
                return table.findByFields(columns, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * True only when the table exists and findByMessageType14 returns an empty list or null; false
     * on no table or error.
     */
    public boolean hasPending(String sessionType, String remoteId) {
        try {
            MessageDao table = getTableFor(sessionType, remoteId);
            return (table != null) && ListUtils.isEmpty(table.findByMessageType14());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean hasPendingWith(String sessionType, String remoteId, String specificType) {
        try {
            MessageDao table = getTableFor(sessionType, remoteId);
            if (table != null) {
                return ListUtils.isEmpty(table.findByMessageType(specificType));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike its neighbours, this defaults to true when there is no table or the query throws.
     */
    public boolean needsSync(String sessionType, String remoteId) {
        try {
            MessageDao table = getTableFor(sessionType, remoteId);
            if (table != null) {
                return ListUtils.isEmpty(table.findByMessageType15());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean hasLocalChange(String sessionType, String remoteId) {
        try {
            MessageDao table = getTableFor(sessionType, remoteId);
            if (table != null) {
                return ListUtils.isEmpty(table.findByMessageType13());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Logs under the "match_maker_im" tag when a duplicate is found and returns whether any row
     * matched.
     */
    public boolean isDuplicateMsg(String sessionType, String remoteId, String msgId) {
        try {
            //查詢是否有該msgId的重複數據
            BaseDao table = getTableFor(sessionType, remoteId);
            if (table != null) {
                // The msgId is wrapped in single quotes before it is passed as the match value.
                // The two boolean arguments are passed through to findListMatching as false and
                // true.
                boolean hasMsgID = ListUtils.isNotEmpty(table.findListMatching(new String[]{"msgid"},
                        new String[]{"'" + msgId + "'"}, false, true));
                if (hasMsgID) {
                    MDLog.i("match_maker_im", "已去重msgID："+msgId);
                }
                return hasMsgID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
