/*
 * Creates one SQLite message table per conversation. getChatTableName builds a plain name with a
 * "single_" or "group_" prefix plus the target id, encrypts it with Rc4Cipher under a fixed key,
 * and puts "Chat_" in front of the hex result. createChatTable passes that name to createTable,
 * which skips all work when the table already exists. Otherwise createTable runs the CREATE TABLE
 * statement and then adds two indexes.
 */
package com.pelrotia.matchmaker.hongniang.chat;

import android.database.sqlite.SQLiteDatabase;

import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.db.ChatDatabaseHelper;

public class ChatTableHelper {

    public static void createTable(final String table) {
        // Checking first lets repeat calls skip the DDL entirely, and the IF NOT EXISTS clauses
        // keep creation idempotent anyway.
        final boolean existTable = ChatDatabaseHelper.tableExists(table, UserManager.getApp().getSqliteInstance());
        if (existTable) {
            return;
        }
        // This column set is shared by every chat table. msgid gets a unique index below, so
        // inserting a second row with the same msgid fails.
        final String createMsgTable = "CREATE TABLE IF NOT EXISTS " + table
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "type INTEGER," // 消息类型
                + "action VARCHAR(50)," //消息的action
                + "fromid VARCHAR(50)," // 发送人ID
                + "toid VARCHAR(50)," // 接收人id
                + "content VARCHAR(500)," // 内容
                + "timestamp VARCHAR(50)," // 时间戳
                + "msgid VARCHAR(50)," // 消息id
                + "receive INTEGER,"
                + "content_des VARCHAR(500)," // 内容描述
                + "local_filepath VARCHAR(500)," // 本地文件路径
                + "state INTEGER," // 消息状态
                + "fail_count INTEGER," // 发送消息失败次数
                + "user_name VARCHAR(50)," // 聊天人的昵称
                + "user_avatar VARCHAR(500)," // 聊天人的头像url
                + "user_sex VARCHAR(50)," // 聊天人的性别
                + "extra1 VARCHAR(50)," // 扩展列表
                + "extra2 VARCHAR(50)," // 扩展列表
                + "extra3 VARCHAR(50)," // 扩展列表
                + "extra4 VARCHAR(50)," // 扩展列表
                + "extra5 VARCHAR(50)," // 扩展列表
                + "extra6 VARCHAR(50)," // 扩展列表
                + "ext VARCHAR(500)," // 扩展字段
                + "highlight_text VARCHAR(500)," // 高亮文字
                + "highlight_text_color VARCHAR(50)," // 高亮文字颜色
                + "message_type VARCHAR(50))"; // 消息类型
        SQLiteDatabase instance = UserManager.getApp().getSqliteInstance();
        // With no database handle nothing is created, and the caller gets no error.
        if (instance != null) {
            instance.execSQL(createMsgTable);
            // Index errors are swallowed, so a table can exist without its indexes. A failure of
            // the CREATE TABLE above is not caught and propagates to the caller.
            try {
                instance.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS MessageIdIndex on " + table + "(msgid);");
                instance.execSQL("CREATE INDEX IF NOT EXISTS MessageStatusIndex on " + table + "(state);");
            } catch (Exception e) {
            }
        }
    }

    public static void createChatTable(final String chatType, final String toEnid) {
        createTable(getChatTableName(chatType, toEnid));
    }

    public static String getChatTableName(final String chatType, final String toEnid) {
        // For a chatType other than "msg" or "gmsg", chatTable stays null. encrypt returns null
        // for null input, so the concatenation produces "Chat_null".
        String chatTable = null;
        switch (chatType) {
            case "msg":
                chatTable = "single_" + toEnid;
                break;
            case "gmsg":
                chatTable = "group_" + toEnid;
                break;
        }
        // With a fixed key the name is deterministic, so the same chat always maps to the same
        // table. The hex part has two characters per byte, e.g. "single_42" (9 bytes) gives
        // "Chat_" plus 18 hex digits.
        chatTable = "Chat_" + Rc4Cipher.encrypt(chatTable, "tableNameKey");
        return chatTable;
    }
}
