/*
 * Stores and queries ChatMessage rows in a table whose name is passed in, using BaseDao. Rows are
 * read by mapRow and fillFromCursor, which copy the columns and then overlay fields parsed from
 * the ext JSON. Single writes go through toContentValues and are keyed by msgid rather than _id,
 * while insertBatch writes a smaller column set in one transaction. insertEntity and
 * lacksInteractMessage share the tableChecked flag: they create the table before their first
 * operation and clear the flag on failure, so the next attempt recreates it. The other finders
 * build SQL conditions over type, message_type, state and receive.
 */
package com.pelrotia.matchmaker.hongniang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.database.sqlite.SQLiteStatement;

import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.chat.ChatTableHelper;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MatchLogger;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDao extends BaseDao<ChatMessage, String> {

    /**
     * Set once ChatTableHelper.createTable has run for tableName, and cleared after any retried
     * failure so the next attempt creates the table again. Only insertEntity and
     * lacksInteractMessage read or write it.
     */
    private boolean tableChecked;

    public MessageDao(SQLiteDatabase db, String tableName) {
        super(db, tableName);
    }

    @Override
    protected ChatMessage mapRow(Cursor cursor) {
        ChatMessage msg = new ChatMessage();
        // Each mapped row gets its own new RoomMessageEvent, set before any column is copied.
        msg.setEvent(new RoomMessageEvent());
        fillFromCursor(msg, cursor);
        return msg;
    }

    @Override
    protected void fillFromCursor(ChatMessage item, Cursor cursor) {
        // getColumnIndex is used directly, so every column named below must exist in the table.
        // content is read with setContent but written from getContentBean().getText(), and
        // user_sex is read with setUserSex but written from the content bean's sex.
        item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        item.setAction(cursor.getString(cursor.getColumnIndex("action")));
        item.setMsgId(cursor.getString(cursor.getColumnIndex("msgid")));
        item.setType(cursor.getInt(cursor.getColumnIndex("type")));
        item.setFromId(cursor.getString(cursor.getColumnIndex("fromid")));
        item.setToId(cursor.getString(cursor.getColumnIndex("toid")));
        // The timestamp text must parse as a long, or Long.parseLong throws NumberFormatException
        // and mapping fails.
        item.setTimestamp(Long.parseLong(cursor.getString(cursor.getColumnIndex("timestamp"))));
        item.setState(cursor.getInt(cursor.getColumnIndex("state")));
        item.setLocalFilePath(cursor.getString(cursor.getColumnIndex("local_filepath")));
        item.setContent(cursor.getString(cursor.getColumnIndex("content")));
        item.setContentDes(cursor.getString(cursor.getColumnIndex("content_des")));
        item.getContentBean().setUsername(cursor.getString(cursor.getColumnIndex("user_name")));
        item.getContentBean().setAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
        item.setUserSex(cursor.getString(cursor.getColumnIndex("user_sex")));
        item.setFailCount(cursor.getInt(cursor.getColumnIndex("fail_count")));
        item.setExtra1(cursor.getInt(cursor.getColumnIndex("extra1")));
        item.setReceive(cursor.getInt(cursor.getColumnIndex("receive")));
        item.getContentBean().setExt(cursor.getString(cursor.getColumnIndex("ext")));
        item.getContentBean().setHighlightText(cursor.getString(cursor.getColumnIndex("highlight_text")));
        item.getContentBean().setContentSource(cursor.getString(cursor.getColumnIndex("message_type")));
        // extra3 and extra4 hold the cost type and cost label, matching how toContentValues writes
        // them.
        item.getContentBean().setMsgCostType(cursor.getInt(cursor.getColumnIndex("extra3")));
        item.getContentBean().setMsgCostLabel(cursor.getString(cursor.getColumnIndex("extra4")));
        item.getContentBean().setHighlightTextColor(cursor.getString(cursor.getColumnIndex("highlight_text_color")));
        // extra2 is read here, but neither toContentValues nor insertBatch writes it.
        item.setExtra2(cursor.getString(cursor.getColumnIndex("extra2")));

        // The ext JSON is applied after all the plain columns, so parseExt sees a fully populated
        // item. A malformed ext is only printed, and the row is still returned with its column
        // values. optString returns an empty string for a missing key, so pushTaskId and the at
        // fields become empty rather than null.
        if (item.getContentBean() != null && StringUtils.isNotEmpty(item.getContentBean().getExt())) {
            try {
                JSONObject jsonObject = new JSONObject(item.getContentBean().getExt());
                ChatMessageSender.parseExt(item, jsonObject, item.getType());
                item.pushTaskId = jsonObject.optString("pushTaskId");
                item.getContentBean().setAtUid(jsonObject.optString("atUid"));
                item.getContentBean().setAtColor(jsonObject.optString("atColor"));
                item.getContentBean().setAtName(jsonObject.optString("atName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private Map<String, Object> toContentValues(ChatMessage item) {
        Map<String, Object> cv = new HashMap<>();
        // _id is not in the map, and single-row updates match on msgid, so a row's _id is never
        // rewritten here.
        cv.put("msgid", item.getMsgId());
        cv.put("action", item.getAction());
        cv.put("content", item.getContentBean().getText());
        cv.put("content_des", item.getContentDes());
        cv.put("type", item.getType());
        cv.put("fromid", item.getFromId());
        cv.put("toid", item.getToId());
        cv.put("receive", item.getReceive());
        cv.put("timestamp", item.getTimestamp());
        cv.put("local_filepath", item.getLocalFilePath());
        cv.put("user_name", item.getContentBean().getUsername());
        cv.put("user_avatar", item.getContentBean().getAvatar());
        cv.put("user_sex", item.getContentBean().getSex());
        cv.put("state", item.getState());
        cv.put("fail_count", item.getFailCount());
        cv.put("extra1", item.getExtra1());
        cv.put("ext", item.getContentBean().getExt());
        cv.put("highlight_text", item.getContentBean().getHighlightText());
        cv.put("message_type", item.getContentBean().getContentSource());
        cv.put("extra3", item.getContentBean().getMsgCostType());
        cv.put("extra4", item.getContentBean().getMsgCostLabel());
        cv.put("highlight_text_color", item.getContentBean().getHighlightTextColor());
        return cv;
    }

    @Override
    public void insertEntity(ChatMessage item) {
        // Up to three attempts; the table check is redone after a failure.
        int retries = 0;
        while (retries < 3) {
            try {
                // createTable runs before the first insert, and again on the attempt after any
                // general failure.
                if (!tableChecked) {
                    ChatTableHelper.createTable(tableName);
                    tableChecked = true;
                }
                insertFromMap(toContentValues(item));
                // Only after the row is stored, and only when it is unread and sent by someone
                // other than the current user, is its packetId and sequence passed to
                // ImMessageThread.consumePacket2. Messages from the current user skip this call.
                if (item.readFlag == 0 && !StringUtils.isEqual(item.getFromId(), UserManager.getInstance().getUid())) {
                    ImMessageThread.getInstance().consumePacket2(item.packetId, item.sequence);
                }
                return;
            } catch (SQLiteConstraintException | SQLiteFullException | SQLiteReadOnlyDatabaseException e) {
                throw e;
            } catch (Exception e) {
                tableChecked = false;
                retries++;
                if (retries == 3) throw e;
                // Logged only after the first and second failures; the third failure throws before
                // reaching the log.
                MatchLogger.INSTANCE.logImCost("---------->", "insertFields fail " + item.getMsgId() + " " + e.getMessage(), "imCost", true);
            }
        }
    }

    @Override
    public void updateEntity(ChatMessage item) {
        updateFromMap(toContentValues(item), new String[]{"msgid"}, new Object[]{item.getMsgId()});
    }

    public void updateByMsgId(String msgId, ChatMessage item) {
        // Matches by the given msgId but writes item's own msgid, so a msgId of tmp1 with an item
        // carrying srv9 rewrites the tmp1 row to hold srv9.
        updateFromMap(toContentValues(item), new String[]{"msgid"}, new Object[]{msgId});
    }

    public void updateByType(String type, ChatMessage item) {
        // Every row whose message_type equals type receives the same values, msgid included.
        updateFromMap(toContentValues(item), new String[]{"message_type"}, new Object[]{type});
    }

    @Override
    public void deleteEntity(ChatMessage item) {
        // Removes rows whose msgid matches the item's msgid, not by _id.
        deleteByField("msgid", item.getMsgId());
    }

    public void insertBatch(java.util.List<ChatMessage> items) {
        // Only these sixteen columns are written, so ext, highlight text, message_type and the
        // cost columns are not set for batched rows. Unlike insertEntity, there is no table check
        // and no consumePacket2 call.
        String sql = "INSERT INTO " + tableName + " ("
                + "msgid" + ","
                + "type" + ","
                + "action" + ","
                + "fromid" + ","
                + "toid" + ","
                + "receive" + ","
                + "content" + ","
                + "timestamp" + ","
                + "content_des" + ","
                + "local_filepath" + ","
                + "user_name" + ","
                + "user_avatar" + ","
                + "user_sex" + ","
                + "state" + ","
                + "extra1" + ","
                + "fail_count"
                + ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        // All rows share one transaction. setTransactionSuccessful is reached only after every
        // insert, so endTransaction in finally either commits the whole batch or rolls it all back
        // on any exception. An empty list commits nothing.
        db.beginTransaction();
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            // The single compiled statement is reused. Each row rebinds all sixteen parameters
            // before executeInsert, so no value carries over from the previous row.
            for (ChatMessage item : items) {
                bindNullableString(statement, 1, item.getMsgId());
                statement.bindLong(2, item.getType());
                bindNullableString(statement, 3, item.getAction());
                bindNullableString(statement, 4, item.getFromId());
                bindNullableString(statement, 5, item.getToId());
                statement.bindLong(6, item.getReceive());
                bindNullableString(statement, 7, item.getContent());
                // The long timestamp is bound as its decimal text, which fillFromCursor later
                // parses back with Long.parseLong.
                bindNullableString(statement, 8, item.getTimestamp() + "");
                bindNullableString(statement, 9, item.getContentDes());
                bindNullableString(statement, 10, item.getLocalFilePath());
                bindNullableString(statement, 11, item.getContentBean().getUsername());
                bindNullableString(statement, 12, item.getContentBean().getAvatar());
                bindNullableString(statement, 13, item.getContentBean().getSex());
                statement.bindLong(14, item.getState());
                statement.bindLong(15, item.getExtra1());
                statement.bindLong(16, item.getFailCount());
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void bindNullableString(SQLiteStatement statement, int index, String value) {
        // SQLiteStatement.bindString rejects null, so null values are bound as SQL NULL instead.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public java.util.List<ChatMessage> listAll() {
        // No field conditions are passed, so every row of the table is requested.
        return findListMatching(new String[0], new String[0], false, false);
    }

    public java.util.List<ChatMessage> findUnread() {
        // For a row whose message_type is NULL, message_type != x evaluates to NULL rather than
        // true, so the is null branch is needed to keep those rows. Unlike
        // findUnreadExcludingSystem, this query also drops message_type 3.
        return findListByCondition("receive = 1 and ((message_type != 3 and message_type != -11 and message_type != -12 and message_type != -13 and message_type != -15 and message_type != -14) or message_type is null)", new String[0]);
    }

    public java.util.List<ChatMessage> findUnreadExcludingSystem() {
        return findListByCondition("receive = 1 and ((message_type != -11 and message_type != -12 and message_type != -13 and message_type != -15 and message_type != -14) or message_type is null)", new String[0]);
    }

    public java.util.List<ChatMessage> findRecent(int limit) {
        // The ordering and limit travel inside the condition string; a limit of 10 yields '...
        // order by timestamp desc limit 10'.
        return findListByCondition("type = 0 or type = 1 or type = 110 or type = 107 order by timestamp desc limit " + limit, new String[0]);
    }

    public java.util.List<ChatMessage> findPending() {
        // Rows with state 0, newest timestamp first.
        return findListByCondition("state = 0 order by timestamp desc", new String[0]);
    }

    /**
     * Returns true when no type-20 row exists. It has the same lazy table creation and
     * three-attempt retry as insertEntity. The final return is reached only if the loop exits
     * without returning or throwing.
     */
    public boolean lacksInteractMessage() {
        int retries = 0;
        while (retries < 3) {
            try {
                if (!tableChecked) {
                    ChatTableHelper.createTable(tableName);
                    tableChecked = true;
                }
                return ListUtils.isEmpty(findListByCondition("type = 20", new String[0]));
            } catch (SQLiteConstraintException | SQLiteFullException | SQLiteReadOnlyDatabaseException e) {
                throw e;
            } catch (Exception e) {
                tableChecked = false;
                retries++;
                if (retries == 3) throw e;
            }
        }
        return false;
    }

    public boolean lacksRealAuthPassedTip() {
        // Returns true only when no type 13 row has content equal to realAuthPassedTip. The
        // constant is placed inside single quotes in the SQL text.
        return ListUtils.isEmpty(findListByCondition("type = 13 and content = '" + MatchmakerConstants.realAuthPassedTip + "'", new String[0]));
    }

    public boolean hasWelcomeMessage() {
        // Returns true only when no type 19 row has content equal to paidMessageTipText, that is,
        // when such a row is absent.
        return ListUtils.isEmpty(findListByCondition("type = 19 and content = '" + MatchmakerConstants.paidMessageTipText + "'", new String[0]));
    }

    public java.util.List<ChatMessage> findByMessageType12() {
        return findListByCondition("message_type = -12", new String[0]);
    }

    public java.util.List<ChatMessage> findCostMessages() {
        // Rows whose cost type, stored in extra3, equals 2.
        return findListByCondition("extra3 = 2", new String[0]);
    }

    public java.util.List<ChatMessage> findByFields(String[] fields, String[] values) {
        // Mismatched lengths return an empty list without querying.
        if (fields.length != values.length) return new ArrayList<>();

        StringBuilder condition = new StringBuilder();
        // Fields {fromid, toid} with values {a, b'c} build "fromid = 'a' and toid = 'b''c'". A
        // null value becomes the text 'null' through String.valueOf, and field names are inserted
        // exactly as given.
        for (int i = 0; i < fields.length; i++) {
            // Quotes in values are doubled so they stay inside the SQL literal.
            condition.append(fields[i]).append(" = '").append(String.valueOf(values[i]).replace("'", "''")).append("'");
            if (i < fields.length - 1) {
                condition.append(" and ");
            }
        }
        return findListByCondition(condition.toString(), new String[0]);
    }

    public java.util.List<ChatMessage> findByMessageType14() {
        return findListByCondition("message_type = -14", new String[0]);
    }

    public java.util.List<ChatMessage> findByMessageType(String typeValue) {
        // Unlike the fixed message_type finders, this one binds its value as a query argument
        // instead of writing it into the SQL.
        return findListByCondition("message_type = ?", new String[]{typeValue});
    }

    public java.util.List<ChatMessage> findByMessageType15() {
        return findListByCondition("message_type = -15", new String[0]);
    }

    public java.util.List<ChatMessage> findByMessageType13() {
        return findListByCondition("message_type = -13", new String[0]);
    }

    public java.util.List<ChatMessage> findPage(int lastId, int size) {
        // Both branches exclude state 5 and types 1003 and 3. A lastId of -1 asks for the first
        // size rows ordered by _id at offset 0. Any other lastId adds _id < lastId, so lastId 120
        // and size 30 asks for up to 30 qualifying rows below 120.
        if (lastId == -1) {
            return findListRange(
                    new String[]{"state", "type", "type"},
                    new String[]{"!=", "!=", "!="},
                    new String[]{"5", "1003", "3"},
                    "_id", false, 0, size);
        }
        return findListLimited(
                new String[]{"state", "type", "type", "_id"},
                new String[]{"!=", "!=", "!=", "<"},
                new String[]{"5", "1003", "3", lastId + ""},
                "_id", false, size);
    }

    public boolean hasSentFriendRequest() {
        // True only when there is no type 13 row and at least one message_type 3 row sent from the
        // current uid. The && skips the second query whenever a type 13 row exists.
        return ListUtils.isEmpty(findListByCondition("type = 13", new String[0]))
                && ListUtils.isNotEmpty(findListByCondition("fromid = " + UserManager.getInstance().getUid() + " and message_type = 3", new String[0]));
    }
}
