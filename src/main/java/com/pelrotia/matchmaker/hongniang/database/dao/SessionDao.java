/*
 * Maps rows of the chat session table to and from Session beans, and offers the queries and
 * single-column updates that the session list needs. Writes go through toContentValues, which
 * turns a bean into a column map. Reads go through mapRow, which creates a bean and lets
 * fillFromCursor copy each column back, parsing numeric text and treating empty values as zero.
 * Rows are keyed by sessionid, and the deletes and per-session updates filter on it. The
 * reward-expiry columns are written only when the table has them, but reads still look them up by
 * name.
 */
package com.pelrotia.matchmaker.hongniang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.blankj.utilcode.util.r;
import com.pelrotia.matchmaker.hongniang.bean.PayMessageListBean;
import com.pelrotia.matchmaker.hongniang.db.ChatDatabaseHelper;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表数据库操作类
 */
public class SessionDao extends BaseDao<Session, String> {
    public SessionDao(SQLiteDatabase db) {
        // sessionid is passed to the base class as this table's key column.
        super(db, ChatDatabaseHelper.CHAT_LIST_TABLE, "sessionid");
    }

    /**
     * Builds the column map shared by insert and update; every map it builds stores sorder as 0
     * and sets uniteType and draft to empty strings.
     */
    private Map<String, Object> toContentValues(Session bean) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", bean.type);
        map.put("fromid", bean.fromid);
        map.put("sessionid", bean.sessionid);
        map.put("msgid", bean.msgid);
        map.put("sorder", 0);
        map.put("is_reply", bean.isReply);
        map.put("is_reply_new", bean.isReplyNew);
        map.put("name", bean.name);
        map.put("sex", bean.sex);
        map.put("uniteType", "");
        map.put("avatar", bean.avatar);
        map.put("content", bean.content);
        map.put("timestamp", bean.timestamp);
        map.put("unreadcount", bean.unreadCount);
        map.put("msgtablename", bean.msgTableName);

        map.put("guideEndMill", bean.guideEndMill);

        // 仅当表中存在对应列时才写入奖励过期时间
        if (hasColumn("extRewardHour")) {
            // The first entry of msgExtReward supplies the hour expiry. If the check on the list
            // fails, -1 is stored, and fillFromCursor parses that back as -1, not 0.
            if (r.t(bean.msgExtReward))
                map.put("extRewardHour", bean.msgExtReward.get(0).oneHourExpMill);
            else
                map.put("extRewardHour", -1);
        }
        if (hasColumn("extRewardMin")) {
            // Mirrors the hour case for the minute expiry: the first entry supplies it, and
            // otherwise -1 is stored.
            if (r.t(bean.msgExtReward))
                map.put("extRewardMin", bean.msgExtReward.get(0).oneMinExpMill);
            else
                map.put("extRewardMin", -1);
        }

        map.put("guideTime", bean.guideTime);
        map.put("guideType", bean.guideType);
        map.put("relation", bean.relation);
        map.put("draft", "");
        // displayType, ext and isShowReply live in the generic extra1 to extra3 columns, and
        // fillFromCursor reads them back from those same columns.
        map.put("extra1", bean.displayType);
        map.put("extra2", bean.ext);
        map.put("extra3", bean.isShowReply);
        map.put("msgBubbleType", bean.msgBubbleType);
        map.put("msg_cost_type", bean.msgCostType);
        map.put("msg_is_read", bean.msgIsRead);
        return map;
    }

    @Override
    protected Session mapRow(Cursor cursor) {
        Session bean = new Session();
        fillFromCursor(bean, cursor);
        return bean;
    }

    @Override
    protected void fillFromCursor(Session bean, Cursor cursor) {
        bean.sessionid = getString(cursor, "sessionid");
        bean.type = getString(cursor, "type");
        bean.fromid = getString(cursor, "fromid");
        bean.msgid = getString(cursor, "msgid");
        bean.name = getString(cursor, "name");
        bean.sex = getString(cursor, "sex");
        bean.avatar = getString(cursor, "avatar");
        bean.content = getString(cursor, "content");
        // timestamp is read as text and parsed. An empty value gives 0, while non-numeric text
        // makes Long.parseLong throw NumberFormatException.
        if (StringUtils.isNotEmpty(getString(cursor, "timestamp")))
            bean.timestamp = Long.parseLong(getString(cursor, "timestamp"));
        else
            bean.timestamp = 0L;

        if (StringUtils.isNotEmpty(getString(cursor, "guideEndMill"))) {
            bean.guideEndMill = Long.parseLong(getString(cursor, "guideEndMill"));
        } else
            bean.guideEndMill = 0L;


        // msgExtReward is always rebuilt as a one-element list, even when the row holds no reward,
        // so index 0 is present after any read. Example: empty reward columns give an entry with
        // both expiries 0; a stored -1 stays -1.
        bean.msgExtReward = new ArrayList<>();
        PayMessageListBean.PayMessageBean extReward = new PayMessageListBean.PayMessageBean();
        if (StringUtils.isNotEmpty(getString(cursor, "extRewardMin")))
            extReward.oneMinExpMill = Long.parseLong(getString(cursor, "extRewardMin"));
        else
            extReward.oneMinExpMill = 0L;

        if (StringUtils.isNotEmpty(getString(cursor, "extRewardHour")))
            extReward.oneHourExpMill = Long.parseLong(getString(cursor, "extRewardHour"));
        else
            extReward.oneHourExpMill = 0L;
        bean.msgExtReward.add(extReward);

        if (StringUtils.isNotEmpty(getString(cursor, "guideTime")))
            bean.guideTime = Integer.parseInt(getString(cursor, "guideTime"));
        else
            bean.guideTime = 0;
        bean.guideType = getString(cursor, "guideType");
        bean.msgTableName = getString(cursor, "msgtablename");
        bean.isReply = getString(cursor, "is_reply");
        bean.isReplyNew = getString(cursor, "is_reply_new");
        bean.relation = getInt(cursor, "relation");
        bean.unreadCount = getInt(cursor, "unreadcount");
        bean.displayType = getString(cursor, "extra1");
        bean.ext = getString(cursor, "extra2");
        bean.isShowReply = getString(cursor, "extra3");
        bean.msgBubbleType = getString(cursor, "msgBubbleType");
        bean.msgCostType = getInt(cursor, "msg_cost_type");
        bean.msgIsRead = getInt(cursor, "msg_is_read");
    }

    /**
     * 重置消息未读数
     */
    public void resetUnreadCount() {
        // Clears unread counts only for rows whose relation is -3, -1, 0, 1 or 3. Rows with any
        // other relation keep their counts.
        execSql("update " + tableName + " set unreadcount = 0 where relation = -3 or relation = -1 or relation = 0 or relation = 1 or relation = 3");
    }

    @Override
    public void deleteEntity(Session bean) {
        deleteWhere(new String[]{"sessionid"}, new Object[]{bean.sessionid});
    }

    /**
     * 根据sessionId删除Session
     */
    public void deleteBySessionId(String sessionId) {
        deleteWhere(new String[]{"sessionid"}, new Object[]{sessionId});
    }

    @Override
    public void insertEntity(Session bean) {
        // The insert is tried up to three times. Constraint, disk-full and read-only errors are
        // rethrown at once without a retry, and any other exception is retried. Example: two
        // failures followed by a success insert the row once and return normally.
        int retryCount = 0;
        while (retryCount < 3) {
            try {
                insertFromMap(toContentValues(bean));
                break;
            } catch (SQLiteConstraintException e) {
                throw e;
            } catch (SQLiteFullException e) {
                throw e;
            } catch (SQLiteReadOnlyDatabaseException e) {
                throw e;
            } catch (Exception e) {
                // retryCount goes 1, 2, 3, and the third caught failure is rethrown. The loop
                // therefore ends only through break or a throw, never silently.
                if (++retryCount == 3) {
                    throw e;
                }
            }
        }
    }

    /**
     * 查询未屏蔽的会话列表，按时间倒序
     */
    public List<Session> queryUnblocked() {
        // ORDER BY is part of the condition text passed as the where clause. A null isBlock counts
        // as unblocked, as does 0.
        String where = "isBlock is null or isBlock = 0 ORDER BY timestamp DESC";
        return findListByCondition(where, new String[0]);
    }

    /**
     * 根据关系类型查询列表
     *
     * @param relation 要查询的关系类型
     * @return 会话列表
     */
    public List<Session> queryByRelation(String relation) {
        String[] fields = {"relation"};
        String[] values = {relation};
        return findListWhere(fields, values);
    }

    /**
     * 根据sessionId或者关系类型查询列表
     *
     * @return 查询结果
     */
    public List<Session> queryBySessionIdOrRelations(String sessionIdTag, String... relations) {
        StringBuilder builder = new StringBuilder();
        builder.append("select * from ").append(tableName).append(" ");
        // With no relations, no WHERE clause is added and every row is returned, even when
        // sessionIdTag is set. Otherwise the sessionid match comes first and the relations follow,
        // joined by or. Example: a tag and relations "1" and "3" give where sessionid = '<id>' or
        // relation = 1 or relation = 3.
        if (relations.length > 0) {
            builder.append("where ");
            if (StringUtils.isNotEmpty(sessionIdTag)) {
                // Single quotes in the session id are doubled, so the quoted literal stays intact.
                builder.append("sessionid").append(" = '")
                        .append(String.valueOf(Session.getSessionID("gmsg", sessionIdTag)).replace("'", "''"))
                        .append("' ").append("or ");
            }

            for (int i = 0, j = relations.length; i < j; i++) {
                // Relation values are appended unquoted, so each one must be a numeric literal to
                // form valid SQL.
                builder.append("relation").append(" = ").append(relations[i]);
                if (i + 1 < j) {
                    builder.append(" or ");
                }
            }
        }
        // No bind arguments are passed, because every value is already written into the SQL text.
        return queryList(builder.toString(), null);
    }

    /**
     * 根据uniteType字段查询列表
     *
     * @param uniteType 要查询的关系类型
     * @return 会话列表
     */
    public List<Session> queryByUniteType(String uniteType) {
        String[] fields = {"uniteType"};
        String[] values = {uniteType};
        return findListWhere(fields, values);
    }

    /**
     * 根据sessionId查询
     */
    public Session findBySessionId(String sessionId) {
        // Any exception from the lookup is caught, and null is returned instead.
        try {
            return findByField("sessionid", sessionId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 更新SessionBean
     */
    @Override
    public void updateEntity(Session bean) {
        // A full update also goes through toContentValues, so sorder and uniteType are
        // overwritten; the draft column is left as stored, so a draft saved with updateDraft is kept.
        Map<String, Object> values = toContentValues(bean);
        values.remove("draft");
        updateFromMap(values, new String[]{"sessionid"}, new Object[]{bean.sessionid});
    }

    /**
     * 根据sessionId更新消息收费类型
     */
    public void updateMsgCostType(String sessionId, String msgCostType) {
        // The cost type is written as a string, but fillFromCursor reads this column with getInt.
        updateFieldById("msg_cost_type", msgCostType, sessionId);
    }

    /**
     * 根据sessionId 更新指定的列
     */
    public void updateColumn(String sessionId, String column, String value) {
        updateFieldById(column, value, sessionId);
    }

    /**
     * 根据sessionId更新extra1列
     */
    public void updateExtra1(String sessionId, String value) {
        updateFieldById("extra1", value, sessionId);
    }

    /**
     * 根据sessionId更新草稿
     */
    public void updateDraft(String sessionId, String draft) {
        // The draft is written only here. insertEntity stores an empty draft through
        // toContentValues.
        updateFieldById("draft", draft, sessionId);
    }

    /**
     * 根据sessionId更新用户信息
     */
    public void updateUserInfo(String sessionId, String name, String avatar, String sex) {
        updateFieldsById(new String[]{"name", "avatar", "sex"}, new String[]{name, avatar, sex}, sessionId);
    }

    /**
     * 根据sessionId更新isBlocked、unreadCount
     */
    public void updateBlockAndUnread(String sessionId, int block) {
        // Setting the block state also zeroes the unread count. The stored isBlock value is what
        // queryUnblocked filters on, where 0 or null counts as unblocked.
        updateFieldsById(new String[]{"isBlock", "unreadcount"}, new Integer[]{block, 0}, sessionId);
    }

    /**
     * 根据sessionId更新是否回复
     */
    public void updateIsReply(String sessionId, String isReply) {
        updateFieldById("is_reply", isReply, sessionId);
    }

    /**
     * 将一个session下的消息全部标记为已读
     *
     * @param sessionId sessionId
     */
    public void markMsgRead(String sessionId) {
        // Only rows that have a msgid and are not yet read are changed. Single quotes are doubled,
        // and a null sessionId becomes the text null through String.valueOf.
        execSql("update " + tableName + " set msg_is_read = 1 where sessionid = '" + String.valueOf(sessionId).replace("'", "''") + "' and msgid not null and msg_is_read != 1");
    }

    /**
     * 根据sessionId更新消息时间
     */
    public void updateTimestamp(String sessionId, long timestamp) {
        updateFieldById("timestamp", timestamp, sessionId);
    }

    /**
     * 根据sessionId更新未读消息数
     */
    public void updateUnreadCount(String sessionId, int unreadCount) {
        // Sets one session's count directly. resetUnreadCount, by contrast, clears counts by
        // relation across rows.
        updateFieldById("unreadcount", unreadCount, sessionId);
    }
}
