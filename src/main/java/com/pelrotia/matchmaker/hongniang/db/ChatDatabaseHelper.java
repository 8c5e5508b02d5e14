/*
 * Defines and migrates the chat database's schema through Android's SQLiteOpenHelper. Five
 * table-creation strings are built from the column constants in DatabaseColumns. The framework
 * runs onCreate for a new database, or onUpgrade when the stored version is below
 * DATABASE_VERSION. onCreate runs all five statements, so a fresh install gets the full current
 * schema in one step. onUpgrade starts at the stored version and falls through every later step:
 * it adds columns to chatlist and to each table whose name starts with "Chat_", creates tables
 * that older versions lacked, and rewrites a few fixed session rows. tableExists is a static check
 * against sqlite_master that needs no helper instance.
 */
package com.pelrotia.matchmaker.hongniang.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galravan.mdlog.MDLog;
import com.pelrotia.matchmaker.hongniang.db.DatabaseColumns.CallColumns;
import com.pelrotia.matchmaker.hongniang.db.DatabaseColumns.InteractColumns;
import com.pelrotia.matchmaker.hongniang.db.DatabaseColumns.LogColumns;
import com.pelrotia.matchmaker.hongniang.db.DatabaseColumns.MessageColumns;
import com.pelrotia.matchmaker.hongniang.db.DatabaseColumns.SessionColumns;
import com.pelrotia.matchmaker.hongniang.db.DatabaseColumns.UserColumns;
import com.pelrotia.matchmaker.hongniang.db.DatabaseColumns.UserListColumns;
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal;

public class ChatDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Table names used both by the CREATE strings below and by the statements in onUpgrade. The
     * CREATE strings are instance fields, so they take the values these names hold when a helper
     * is constructed.
     */
    public static String CHAT_LIST_TABLE = "chatlist";
    public static String LATELY_CALL_LIST_TABLE = "lately_call_list";
    public static String LOG_INFO_LIST_TABLE = "log_info_list";
    public static String USER_LIST_TABLE = "userlist";
    public static String INTERACT_LIST_TABLE = "interactlist";
    /**
     * Stored schema version. The highest upgrade case is 14, so a database at version 14 runs only
     * that case to reach 15. Raising this needs a matching new case at the end of onUpgrade's
     * switch, or existing databases get no new columns.
     */
    private static final int DATABASE_VERSION = 15;
    // 创建会话列表的SQL
    private final String createChatListSql = "CREATE TABLE IF NOT EXISTS " + CHAT_LIST_TABLE + "("
            + SessionColumns.SESSION_ID + " VARCHAR(50) PRIMARY KEY,"
            + SessionColumns.TYPE + " VARCHAR(50),"
            + SessionColumns.FROM_ID + " VARCHAR(50),"
            + SessionColumns.MSG_ID + " VARCHAR(50),"
            + SessionColumns.NAME + " VARCHAR(50),"
            + SessionColumns.AVATAR + " VARCHAR(500),"
            + SessionColumns.CONTENT + " VARCHAR(500),"
            + SessionColumns.TIMESTAMP + " VARCHAR(50),"
            + SessionColumns.UNREAD_COUNT + " INTEGER,"
            + SessionColumns.SORDER + " INTEGER,"
            + SessionColumns.MSG_TABLE_NAME + " VARCHAR(500),"
            + SessionColumns.DRAFT + " VARCHAR(500),"
            + SessionColumns.RELATION + " VARCHAR(50),"
            + SessionColumns.SEX + " VARCHAR(50),"
            + SessionColumns.IS_REPLY + " VARCHAR(50),"
            + SessionColumns.UNITE_TYPE + " VARCHAR(50),"
            + SessionColumns.MSG_COST_TYPE + " VERCHAR(50),"
            + SessionColumns.MSG_IS_READ + " VERCHAR(50),"
            + SessionColumns.EXTRA1 + " VARCHAR(50),"
            + SessionColumns.EXTRA2 + " VARCHAR(50),"
            + SessionColumns.EXTRA3 + " VARCHAR(50),"
            + SessionColumns.MSG_BUBBLE_TYPE + " VARCHAR(50),"
            + SessionColumns.IS_REPLY_NEW + " VARCHAR(50),"
            + SessionColumns.GUIDE_TIME + " VARCHAR(50),"
            + SessionColumns.GUIDE_END_MILL + " VARCHAR(50),"
            + SessionColumns.EXT_REWARD_MIN + " VARCHAR(50),"
            + SessionColumns.EXT_REWARD_HOUR + " VARCHAR(50),"
            + SessionColumns.GUIDE_TYPE + " VARCHAR(50),"
            + SessionColumns.IS_BLOCK + " INTEGER" + ")";

    // 创建最近通话列表的SQL
    private final String createLatelyCallListSql = "CREATE TABLE IF NOT EXISTS " + LATELY_CALL_LIST_TABLE + "("
            + CallColumns.CALL_ID + " VARCHAR(50) PRIMARY KEY,"
            + CallColumns.FROM_ID + " VARCHAR(50),"
            + CallColumns.MSG_ID + " VARCHAR(50),"
            + CallColumns.NAME + " VARCHAR(50),"
            + CallColumns.AVATAR + " VARCHAR(500),"
            + CallColumns.CONTENT + " VARCHAR(500),"
            + CallColumns.TIMESTAMP + " VARCHAR(50),"
            + CallColumns.UNREAD_COUNT + " INTEGER,"
            + CallColumns.MSG_TABLE_NAME + " VARCHAR(500),"
            + CallColumns.SEX + " VARCHAR(50),"
            + CallColumns.IS_REPLY + " VARCHAR(50),"
            + CallColumns.DISPLAY_TYPE + " VARCHAR(50),"
            + CallColumns.MSG_CALL_TYPE + " VERCHAR(50),"
            + CallColumns.MSG_IS_READ + " VERCHAR(50),"
            + CallColumns.IS_BLOCK + " INTEGER,"
            + CallColumns.EXT + " VARCHAR(500),"
            + CallColumns.EXTRA1 + " VARCHAR(50),"
            + CallColumns.EXTRA2 + " VARCHAR(50),"
            + CallColumns.EXTRA3 + " VARCHAR(50)" + ")";

    // 创建日志列表的SQL
    private final String createLogInfoListSql = "CREATE TABLE IF NOT EXISTS " + LOG_INFO_LIST_TABLE + "("
            + LogColumns.LOG_ID + " VARCHAR(50) PRIMARY KEY,"
            + LogColumns.TYPE + " VARCHAR(500),"
            + LogColumns.CONTENT + " VARCHAR(500),"
            + LogColumns.TIMESTAMP + " VARCHAR(50),"
            + LogColumns.IS_UPLOAD + " VARCHAR(50),"
            + LogColumns.EXTRA1 + " VARCHAR(500),"
            + LogColumns.EXTRA2 + " VARCHAR(50),"
            + LogColumns.EXTRA3 + " VARCHAR(50)" + ")";

    // 创建用户列表的SQL
    private final String createUserListSql = "CREATE TABLE IF NOT EXISTS " + USER_LIST_TABLE + "("
            + UserListColumns.USER_UID + " VARCHAR(50) PRIMARY KEY,"
            + UserListColumns.USER_SEX + " VARCHAR(50),"
            + UserListColumns.NAME + " VARCHAR(50),"
            + UserListColumns.AGE + " VARCHAR(50),"
            + UserListColumns.TIMESTAMP + " VARCHAR(50),"
            + UserListColumns.GUARD_TEXT + " VARCHAR(500),"
            + UserListColumns.GUARD_ID + " VARCHAR(50),"
            + UserListColumns.AVATAR + " VARCHAR(500),"
            + UserListColumns.GRADE + " INTEGER,"
            + UserListColumns.EXTRA1 + " VARCHAR(50),"
            + UserListColumns.EXTRA2 + " VARCHAR(50),"
            + UserListColumns.EXTRA3 + " VARCHAR(50),"
            + UserListColumns.EXTRA4 + " VARCHAR(50),"
            + UserListColumns.EXTRA5 + " VARCHAR(50)" + ")";

    // 创建互动列表的SQL
    private final String createInteractListSql = "CREATE TABLE IF NOT EXISTS " + INTERACT_LIST_TABLE + "("
            + InteractColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + InteractColumns.AVATAR_URL + " VARCHAR(500),"
            + InteractColumns.NICK_NAME + " VARCHAR(50),"
            + InteractColumns.UID + " VARCHAR(50),"
            + InteractColumns.INTERACTED_TYPE + " VARCHAR(50),"
            + InteractColumns.INTERACTED_DES + " VARCHAR(50),"
            + InteractColumns.SEX + " VARCHAR(50),"
            + InteractColumns.NEWS_TYPE + " VARCHAR(50),"
            + InteractColumns.NEWS_POSTER_URL + " VARCHAR(500),"
            + InteractColumns.NEWS_ID + " VARCHAR(50),"
            + InteractColumns.NEWS_TEXT + " VARCHAR(50),"
            + InteractColumns.NEWS_OWNER_ID + " VARCHAR(50),"
            + InteractColumns.NEWS_OWNER_NICK_NAME + " VARCHAR(50),"
            + InteractColumns.NEWS_OWNER_AVATAR + " VARCHAR(500),"
            + InteractColumns.NEWS_OWNER_SEX + " VARCHAR(50),"
            + InteractColumns.COMMENT_ID + " VARCHAR(50),"
            + InteractColumns.COMMENT_TEXT + " VARCHAR(50),"
            + InteractColumns.REPLYER_ID + " VARCHAR(50),"
            + InteractColumns.REPLYER_NICK_NAME + " VARCHAR(50),"
            + InteractColumns.REPLYER_AVATAR + " VARCHAR(500),"
            + InteractColumns.REPLYER_SEX + " VARCHAR(50),"
            + InteractColumns.TIMESTAMP + " VARCHAR(50),"
            + InteractColumns.EXTRA1 + " VARCHAR(50),"
            + InteractColumns.EXTRA2 + " VARCHAR(50),"
            + InteractColumns.EXTRA3 + " VARCHAR(50),"
            + InteractColumns.EXTRA4 + " VARCHAR(50),"
            + InteractColumns.EXTRA5 + " VARCHAR(50)" + ")";

    /**
     * Passes no cursor factory and the fixed version; name selects the database file. Nothing is
     * opened here: onCreate or onUpgrade runs later, on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    public ChatDatabaseHelper(
            Context context,
            String name
    ) {
        super(context, name, null, DATABASE_VERSION);
    }

    /**
     * Looks the name up in sqlite_master with a bound parameter, so the name is matched as a value
     * rather than spliced into the SQL. Returns false for a null database, for no matching row,
     * and for any error thrown while querying, so a failure reads the same as a missing table.
     * Example: right after onCreate, tableExists("chatlist", db) is true.
     */
    public static boolean tableExists(
            final String tableName,
            final SQLiteDatabase db
    ) {
        if (db == null) return false;
        boolean exists = false;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master " + "WHERE type='table' " + "AND name=?", new String[]{tableName});
            // Only the row count matters; one row means a table with exactly that name exists.
            if (cursor.getCount() > 0) exists = true;
            cursor.close();
        } catch (Throwable e) {
            // ignore
        }
        return exists;
    }

    /**
     * The framework calls this only for a database with no stored version, and then records
     * version 15. That database never runs the upgrade steps, so every column the steps add must
     * also be in these CREATE strings. IF NOT EXISTS leaves an already present table as it is.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createChatListSql);
        db.execSQL(createLatelyCallListSql);
        db.execSQL(createLogInfoListSql);
        db.execSQL(createUserListSql);
        db.execSQL(createInteractListSql);
    }

    /**
     * Brings a database from oldVersion up to DATABASE_VERSION. The framework calls it inside one
     * transaction and stores newVersion only if it returns normally. newVersion is only logged,
     * because the last case fixes the target schema. An oldVersion outside 1 to 14 matches no case
     * and runs nothing.
     */
    @Override
    public void onUpgrade(
            SQLiteDatabase db,
            int oldVersion,
            int newVersion
    ) {
        MDLog.i("DBOpenHandler", "DBOpenHandler:" + oldVersion + "newVersion:" + newVersion);

        // 从旧版本起依次执行之后各版本的升级，任一步出错即停止
        switch (oldVersion) {
            // The cases have no break, so an install at version N runs case N and every later case
            // in order. For example, oldVersion 12 runs cases 12, 13 and 14. Each step rethrows an
            // SQLException, so later steps never run on top of a failed one; the upgrade
            // transaction is rolled back, the stored version stays the old one, and the whole
            // upgrade is tried again on the next open.
            case 1:
                // Lists the current tables from sqlite_master and matches names with a
                // case-sensitive startsWith. Only tables whose names begin with exactly "Chat_"
                // get the two highlight columns, so "chatlist" is skipped.
                try {
                    // Chat_ 消息表增加高亮字段，并创建用户列表
                    Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' " + "ORDER BY name", new String[]{});
                    while (cursor.moveToNext()) {
                        String tableName = cursor.getString(cursor.getColumnIndex("name"));
                        if (tableName.startsWith("Chat_")) {
                            // ALTER TABLE ADD throws an SQLException when the column already
                            // exists. The catch below rethrows it and the whole upgrade stops, so
                            // each ALTER may only reach tables that lack the column.
                            String alterSql1 = "ALTER TABLE " + tableName + " ADD " + MessageColumns.HIGHLIGHT_TEXT + " VARCHAR(500)";
                            String alterSql2 = "ALTER TABLE " + tableName + " ADD " + MessageColumns.HIGHLIGHT_TEXT_COLOR + " VARCHAR(50)";
                            db.execSQL(alterSql1);
                            db.execSQL(alterSql2);
                        }
                    }
                    // Runs after the loop. IF NOT EXISTS makes it harmless when a user list table
                    // is already present.
                    db.execSQL(createUserListSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 2:
                try {
                    // Removes three fixed session rows by id. A missing row makes its DELETE
                    // affect nothing rather than fail.
                    String sql6 = "DELETE FROM " + CHAT_LIST_TABLE + " WHERE " + SessionColumns.SESSION_ID + " = 'msg_-100002'";
                    String sql7 = "DELETE FROM " + CHAT_LIST_TABLE + " WHERE " + SessionColumns.SESSION_ID + " = 'msg_-100003'";
                    String sql8 = "DELETE FROM " + CHAT_LIST_TABLE + " WHERE " + SessionColumns.SESSION_ID + " = 'msg_-100005'";
                    db.execSQL(sql6);
                    db.execSQL(sql7);
                    db.execSQL(sql8);
                    // Built-in sessions use the id "msg_" followed by an event id from EventLocal.
                    // This marks the friend-apply session with relation '-1', which step 7 later
                    // changes to '-3'.
                    String sql = "UPDATE " //
                            + CHAT_LIST_TABLE + " SET " //
                            + SessionColumns.RELATION + " = '-1'" + " WHERE " + SessionColumns.SESSION_ID + " = 'msg_" + EventLocal.FriendApplyMessage.eventId + "'";
                    db.execSQL(sql);
                    // Refreshes the stored avatar of the official and friend-apply sessions from
                    // EventLocal. Each UPDATE touches only the row whose sessionid matches, and
                    // none if that session is absent.
                    String sql2 = "UPDATE " //
                            + CHAT_LIST_TABLE + " SET " //
                            + SessionColumns.AVATAR + " = '" + EventLocal.OfficalMessage.avatar + "'" + " WHERE " + SessionColumns.SESSION_ID + " = 'msg_" + EventLocal.OfficalMessage.eventId + "'";
                    String sql3 = "UPDATE " //
                            + CHAT_LIST_TABLE + " SET " //
                            + SessionColumns.AVATAR + " = '" + EventLocal.FriendApplyMessage.avatar + "'" + " WHERE " + SessionColumns.SESSION_ID + " = 'msg_" + EventLocal.FriendApplyMessage.eventId + "'";
                    db.execSQL(sql2);
                    db.execSQL(sql3);
                    // 创建新增字段
                    String sql4 = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.SEX + " VARCHAR(50)";
                    String sql5 = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.UNITE_TYPE + " VARCHAR(50)";
                    // No default is given, so existing sessions hold NULL in sex and uniteType.
                    db.execSQL(sql4);
                    db.execSQL(sql5);
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 3:
                try {
                    // chat_ 增加消息扩展字段
                    String sql1;
                    String sql2;
                    Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' " + "ORDER BY name", new String[]{});
                    while (cursor.moveToNext()) {
                        String tableName = cursor.getString(cursor.getColumnIndex("name"));
                        if (tableName.startsWith("Chat_")) {
                            // Same prefix scan as step 1: every "Chat_" table gains message_type
                            // and ext, and other tables are left alone.
                            sql1 = "ALTER TABLE " + tableName + " ADD " + MessageColumns.MESSAGE_TYPE + " VARCHAR(50)";
                            sql2 = "ALTER TABLE " + tableName + " ADD " + MessageColumns.EXT + " VARCHAR(500)";
                            db.execSQL(sql1);
                            db.execSQL(sql2);
                        }
                    }
                    // DEFAULT '1' makes every existing session read '1' for is_reply instead of
                    // NULL.
                    String isReplySql = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.IS_REPLY + " VARCHAR(50) DEFAULT '1'";
                    db.execSQL(isReplySql);
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 4:
                try {
                    // Uses the current definition, so a database that passes this step already has
                    // every interact column and needs no later ALTER for them.
                    db.execSQL(createInteractListSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 5:
                try {
                    // The default gives existing sessions msg_cost_type '0'.
                    String costTypeSql = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.MSG_COST_TYPE + " VARCHAR(50) DEFAULT '0'";
                    db.execSQL(costTypeSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 6:
                try {
                    // 1.会话列表的msgid字段改为空串
                    String setSessionMsgIdNull = "UPDATE " //
                            + CHAT_LIST_TABLE //
                            + " set msgid = '' where 1";

                    // 2.增加msg_is_read列
                    String alterSql = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.MSG_IS_READ + " VARCHAR(50) DEFAULT '0'";

                    // 3.增加谁看过我会话
                    String insert = "";
                    // Counts rows for the built-in session 'msg_-100009' to choose between
                    // updating and inserting it. Either way the step never adds a second row under
                    // the same primary key.
                    Cursor count = db.rawQuery("SELECT count(*) c FROM " + "chatlist" + " WHERE " + SessionColumns.SESSION_ID + " = 'msg_-100009'", new String[]{});

                    int moduleCount = 0;
                    if (count.moveToFirst()) {
                        moduleCount = count.getInt(0);
                    }

                    // Example: a count of 1 produces an UPDATE that sets relation '-1'; a count of
                    // 0 produces an INSERT of a new row with relation '-1' and unread count 0.
                    if (moduleCount > 0) {
                        String replyCountSQL = "UPDATE " //
                                + CHAT_LIST_TABLE + " SET " //
                                + SessionColumns.RELATION + " = '-1'" + " WHERE " + SessionColumns.SESSION_ID + " = 'msg_-100009'";
                        insert = replyCountSQL;
                    } else {
                        insert = "insert into " + CHAT_LIST_TABLE + " (" + SessionColumns.SESSION_ID + ", " + SessionColumns.TYPE + ", " + SessionColumns.FROM_ID + ", " + SessionColumns.MSG_ID + ", " + SessionColumns.NAME + ", " + SessionColumns.AVATAR + ", " + SessionColumns.CONTENT + ", " + SessionColumns.UNREAD_COUNT + ", " + UserColumns.AVATAR + ", " + SessionColumns.RELATION //
                                + ") values ('msg_-100009', '1', '0', '', '谁看过我', '', '', 0, 'https://cdn.example/w/u/others/2020/02/12/1581475332464-whoseeme.png', '-1') ";
                    }

                    // These run after the count query, in this order. First msgid is blanked on
                    // every row (WHERE 1 matches all rows). Then msg_is_read is added, and only
                    // then is the row written, so an inserted row gets that column's default '0'.
                    db.execSQL(setSessionMsgIdNull);
                    db.execSQL(alterSql);
                    db.execSQL(insert);
                } catch (
                        SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 7:
                try {
                    // 更新好友申请会话的relation
                    String replyCountSQL = "UPDATE " //
                            + CHAT_LIST_TABLE + " set " //
                            + SessionColumns.RELATION + " = '-3' where " + SessionColumns.SESSION_ID + " = 'msg_" + EventLocal.FriendApplyMessage.eventId + "'";
                    // Overrides the '-1' that step 2 set for the friend-apply session, so a
                    // database that passes both steps ends at '-3'.
                    db.execSQL(replyCountSQL);
                } catch (
                        SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 8:
                try {
                    // Adds extra3 and msgBubbleType to chatlist with no default, so existing
                    // sessions hold NULL in both.
                    String alterMsgBubbleTypeSql = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.EXTRA3 + " VARCHAR(50)";
                    String alterGreetSql = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.MSG_BUBBLE_TYPE + " VARCHAR(50)";
                    db.execSQL(alterMsgBubbleTypeSql);
                    db.execSQL(alterGreetSql);
                } catch (
                        SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 9:
                try {
                    // 更新官方消息会话的relation
                    String replyCountSQL = "UPDATE " //
                            + CHAT_LIST_TABLE + " set " //
                            + SessionColumns.RELATION + " = '-3' where " + SessionColumns.SESSION_ID + " = 'msg_" + EventLocal.OfficalMessage.eventId + "'";
                    // Same change as step 7 for the official-message session: its relation becomes
                    // '-3'.
                    db.execSQL(replyCountSQL);
                } catch (
                        SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 10:
                try {
                    // DEFAULT '1' gives every existing session is_reply_new '1'.
                    String isReplySql = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.IS_REPLY_NEW + " VARCHAR(50) DEFAULT '1'";
                    db.execSQL(isReplySql);
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 11:
                // Uses the current definition, which already includes isBlock. Step 13 relies on
                // this when it skips adding that column.
                try {
                    // 创建最近通话列表
                    db.execSQL(createLatelyCallListSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 12:
                try {
                    // Creates the log table from its current definition; IF NOT EXISTS keeps an
                    // existing log table as it is.
                    db.execSQL(createLogInfoListSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 13:
                try {
                    // 在已存在的会话列表中创建新增的字段
                    String sql1 = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.GUIDE_TIME + " VARCHAR(50)";
                    String sql2 = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.GUIDE_END_MILL + " VARCHAR(50)";
                    String sql3 = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.GUIDE_TYPE + " VARCHAR(50)";
                    // isBlock is INTEGER with DEFAULT 0, so existing sessions read 0. The three
                    // guide columns above have no default and start as NULL.
                    String sql4 = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.IS_BLOCK + " INTEGER DEFAULT 0";
                    // SessionColumns.IS_BLOCK and CallColumns.IS_BLOCK are both "isBlock", so this
                    // adds the same column name the call table's CREATE uses. Example: oldVersion
                    // 12 skips step 11, so the existing call table gets the column here;
                    // oldVersion 9 runs step 11 and skips this ALTER.
                    String sql5 = "ALTER TABLE " + LATELY_CALL_LIST_TABLE + " ADD " + SessionColumns.IS_BLOCK + " INTEGER DEFAULT 0";
                    db.execSQL(sql1);
                    db.execSQL(sql2);
                    db.execSQL(sql3);
                    db.execSQL(sql4);
                    // Step 11 already creates the call table with this column.
                    if (oldVersion > 11) db.execSQL(sql5);
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            case 14:
                try {
                    // 在已存在的会话列表中创建新增的字段
                    String sql2 = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.EXT_REWARD_MIN + " VARCHAR(50)";
                    String sql3 = "ALTER TABLE " + CHAT_LIST_TABLE + " ADD " + SessionColumns.EXT_REWARD_HOUR + " VARCHAR(50)";
                    // No default, so existing sessions hold NULL. Every upgrade from versions 1 to
                    // 14 ends here, so any later step belongs after this one.
                    db.execSQL(sql2);
                    db.execSQL(sql3);
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
        }
    }
}
