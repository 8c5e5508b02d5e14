/*
 * Holds the column names for the tables the two database helpers create or alter, grouped into one
 * nested interface per table. Interface fields are implicitly public static final, so each value
 * is a compile-time constant. The helpers build every CREATE, ALTER, UPDATE and DELETE from these
 * values, so each value is the actual SQLite column name. Several groups reuse the same literal,
 * such as "avatar", "timestamp" and "isBlock", so a constant from one group can name the matching
 * column of another table. Changing a value renames the column in new tables and in every
 * statement that uses it, while tables already on a device keep the old name.
 */
package com.pelrotia.matchmaker.hongniang.db;

public class DatabaseColumns {
    // 好友、关注、粉丝表的列
    public interface UserColumns {
        /**
         * hi_id is the INTEGER PRIMARY KEY of the friends, followers and fans tables.
         * FriendsDatabaseHelper.createTable builds those tables from part of this group.
         */
        String HI_ID = "hi_id";
        String NAME = "name";
        String GENDER = "gender";
        String AVATAR = "avatar";
        String AGE = "age";
        String CITY = "city";
        String BIRTHDAY = "birthday";
        String REG_TIME = "reg_time";
        String RELATION = "relation";
        String CONSTELLATION = "constellation";
        String DISTANCE = "distance";
        String CHARM = "charm";
        String RECENT_PLAYGAMES = "recent_playgames";
        String TIMESTAMP = "timestamp";
        String LOC_LAT = "loc_lat";
        String LOC_LNG = "loc_lng";
        String EXTRA1 = "extra1";
        String EXTRA2 = "extra2";
    }

    // 会话列表的列
    public interface SessionColumns {
        //会话ID
        String SESSION_ID = "sessionid";
        /**
         * These name the chatlist columns. Its primary key, sessionid, holds ids such as
         * 'msg_-100009' for built-in sessions, and ChatDatabaseHelper's UPDATE and DELETE filters
         * match on these constants.
         */
        String TYPE = "type";
        String FROM_ID = "fromid";
        String MSG_ID = "msgid";
        String NAME = "name";
        String SEX = "sex";
        String UNITE_TYPE = "uniteType";
        String AVATAR = "avatar";
        String CONTENT = "content";
        String TIMESTAMP = "timestamp";
        String GUIDE_TIME = "guideTime";
        String GUIDE_END_MILL = "guideEndMill";
        String EXT_REWARD_MIN = "extRewardMin";
        String EXT_REWARD_HOUR = "extRewardHour";
        String GUIDE_TYPE = "guideType";
        /**
         * ChatDatabaseHelper also uses this constant to add the column to the call table. That
         * works because CallColumns.IS_BLOCK has the same value.
         */
        String IS_BLOCK = "isBlock"; // 是否被屏蔽
        //未读消息的个数
        String UNREAD_COUNT = "unreadcount";
        String MSG_TABLE_NAME = "msgtablename";
        String DRAFT = "draft";
        //排序标记
        String SORDER = "sorder";
        /**
         * is_reply, msg_cost_type, msg_is_read and is_reply_new are added during upgrade with
         * string defaults of '0' or '1', so older rows get a value rather than NULL.
         */
        String IS_REPLY = "is_reply";
        String RELATION = "relation";
        String MSG_COST_TYPE = "msg_cost_type";
        String MSG_IS_READ = "msg_is_read";

        String EXTRA1 = "extra1";
        String EXTRA2 = "extra2";
        String EXTRA3 = "extra3";
        String MSG_BUBBLE_TYPE = "msgBubbleType";
        String IS_REPLY_NEW = "is_reply_new";
    }

    // 最近通话列表的列
    public interface CallColumns {
        /**
         * callid is the lately_call_list primary key, so each call id has at most one row.
         */
        String CALL_ID = "callid";
        String FROM_ID = "fromid";
        String MSG_ID = "msgid";
        String NAME = "name";
        String SEX = "sex";
        String AVATAR = "avatar";
        String CONTENT = "content";
        String TIMESTAMP = "timestamp";
        //未读消息的个数
        String UNREAD_COUNT = "unreadcount";
        String MSG_TABLE_NAME = "msgtablename";
        String IS_REPLY = "is_reply";

        String MSG_IS_READ = "msg_is_read";


        String MSG_CALL_TYPE = "msg_call_type";
        String DISPLAY_TYPE = "display_type";

        String IS_BLOCK = "isBlock";

        String EXT = "ext";

        String EXTRA1 = "extra1";
        String EXTRA2 = "extra2";
        String EXTRA3 = "extra3";

    }

    // 聊天消息表(Chat_*)的列
    public interface MessageColumns {
        //消息的主键
        String ID = "_id";
        /**
         * Columns of the per-conversation tables whose names start with "Chat_".
         * ChatDatabaseHelper adds highlight_text, highlight_text_color, message_type and ext to
         * each such table during upgrade.
         */
        String MSG_ID = "msgid";
        String TYPE = "type";
        String ACTION = "action";
        String FROM_ID = "fromid";
        String TO_ID = "toid";
        String RECEIVE = "receive";
        //消息内容
        String CONTENT = "content";
        String TIMESTAMP = "timestamp";
        //消息内容描述
        String CONTENT_DES = "content_des";
        //本地文件的path
        String LOCAL_FILEPATH = "local_filepath";
        //消息的状态
        String STATE = "state";
        //消息发送失败的次数
        String FAIL_COUNT = "fail_count";
        String USER_NAME = "user_name";
        String USER_AVATAR = "user_avatar";
        String USER_SEX = "user_sex";
        //高亮文字及颜色
        String HIGHLIGHT_TEXT_COLOR = "highlight_text_color";
        String HIGHLIGHT_TEXT = "highlight_text";

        String MESSAGE_TYPE = "message_type";
        String EXT = "ext";


        String EXTRA1 = "extra1";
        String EXTRA2 = "extra2";
        String EXTRA3 = "extra3";
        String EXTRA4 = "extra4";
        String EXTRA5 = "extra5";
        String EXTRA6 = "extra6";
    }

    // 日志列表的列
    public interface LogColumns {
        //日志ID
        String LOG_ID = "logid";
        //日志类型
        String TYPE = "type";
        //日志内容
        String CONTENT = "content";
        /**
         * Every timestamp column in these tables is declared VARCHAR(50), which gives it text
         * affinity. Values are therefore stored and compared as text.
         */
        String TIMESTAMP = "timestamp";
        //是否上报
        String IS_UPLOAD = "is_upload";

        String EXTRA1 = "extra1";
        String EXTRA2 = "extra2";
        String EXTRA3 = "extra3";
    }

    // 用户列表的列
    public interface UserListColumns {
        /**
         * user_uid is the userlist primary key; grade is the only INTEGER column in that table.
         */
        String USER_UID = "user_uid";
        String USER_SEX = "user_sex";
        String NAME = "name";
        String AGE = "age";
        String GUARD_TEXT = "guard_text";
        String GUARD_ID = "guard_id";
        String AVATAR = "avatar";
        String TIMESTAMP = "timestamp";
        String GRADE = "grade";
        String EXTRA1 = "extra1";
        String EXTRA2 = "extra2";
        String EXTRA3 = "extra3";
        String EXTRA4 = "extra4";
        String EXTRA5 = "extra5";

    }

    // 互动列表的列
    public interface InteractColumns {
        /**
         * _id is the interactlist INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it on
         * insert and never reuses a value.
         */
        String ID = "_id";
        String AVATAR_URL = "avatarURL";
        String NICK_NAME = "nickName";
        String SEX = "sex";
        String UID = "uid";
        String INTERACTED_TYPE = "interactedType";
        String INTERACTED_DES = "interactedDes";
        String NEWS_TYPE = "newsType";
        String NEWS_POSTER_URL = "newsPosterURL";
        String NEWS_ID = "newsID";
        String NEWS_TEXT = "newsText";
        String NEWS_OWNER_ID = "newsOwnerID";
        String NEWS_OWNER_NICK_NAME = "newsOwnerNickName";
        String NEWS_OWNER_AVATAR = "newsOwnerAvatar";
        String NEWS_OWNER_SEX = "newsOwnerSex";
        String COMMENT_ID = "commentID";
        String COMMENT_TEXT = "commentText";
        String REPLYER_ID = "replyerID";
        String REPLYER_NICK_NAME = "replyerNickName";
        String REPLYER_AVATAR = "replyerAvatar";
        String REPLYER_SEX = "replyerSex";
        String TIMESTAMP = "timestamp";
        String EXTRA1 = "extra1";
        String EXTRA2 = "extra2";
        String EXTRA3 = "extra3";
        String EXTRA4 = "extra4";
        String EXTRA5 = "extra5";
    }

}
