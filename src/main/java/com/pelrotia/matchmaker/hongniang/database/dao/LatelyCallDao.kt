/*
 * Reads and writes rows of the recent-call list table, keyed by the "callid" column, through
 * BaseDao helpers. Writes turn a LatelyCallBean into a column map with toContentValues and pass it
 * to insertFromMap or updateFromMap. Reads rebuild a bean from each cursor row in fillFromCursor.
 * Deletes, updates and the block flag all target rows by callid.
 */
package com.pelrotia.matchmaker.hongniang.database.dao

import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteFullException
import android.database.sqlite.SQLiteReadOnlyDatabaseException
import com.pelrotia.matchmaker.hongniang.db.ChatDatabaseHelper
import com.pelrotia.matchmaker.hongniang.im.beans.LatelyCallBean
import com.pelrotia.matchmaker.util.DateUtils
import com.pelrotia.matchmaker.util.StringUtils

class LatelyCallDao(db: SQLiteDatabase) : BaseDao<LatelyCallBean, String>(db, ChatDatabaseHelper.LATELY_CALL_LIST_TABLE, "callid") {

    /**
     * The keys are the table's column names and must match the names read back in fillFromCursor.
     * A null bean gives an empty map.
     */
    private fun toContentValues(bean: LatelyCallBean?): MutableMap<String, Any> {
        val map = hashMapOf<String, Any>()
        bean?.run {
            map["callid"] = callId
            map["fromid"] = fromId
            map["msgid"] = msgId
            map["is_reply"] = isReply
            map["name"] = name
            map["sex"] = sex
            map["avatar"] = avatar
            map["content"] = content
            map["timestamp"] = timestamp
            map["unreadcount"] = unreadCount
            map["msgtablename"] = msgTableName
            map["display_type"] = displayType
            map["msg_call_type"] = msgCallType
            map["isBlock"] = isBlock
            map["ext"] = ext
            map["msg_is_read"] = msgIsRead
        }
        return map
    }

    override fun mapRow(cursor: Cursor?): LatelyCallBean {
        return LatelyCallBean().also {
            fillFromCursor(it, cursor)
        }
    }

    override fun fillFromCursor(obj: LatelyCallBean, cursor: Cursor?) {
        obj.callId = getString(cursor, "callid")
        obj.fromId = getString(cursor, "fromid")
        obj.msgId = getString(cursor, "msgid")
        obj.name = getString(cursor, "name")
        obj.sex = getString(cursor, "sex")
        obj.avatar = getString(cursor, "avatar")
        obj.content = getString(cursor, "content")
        // The timestamp is read as text. Null or empty gives 0, and text that is not a number
        // throws NumberFormatException.
        obj.timestamp = if (StringUtils.isNotEmpty(getString(cursor, "timestamp"))) getString(cursor, "timestamp").toLong() else 0
        obj.msgTableName = getString(cursor, "msgtablename")
        obj.isReply = getString(cursor, "is_reply")
        obj.unreadCount = getInt(cursor, "unreadcount")
        obj.isBlock= getInt(cursor, "isBlock")
        obj.msgIsRead= getInt(cursor, "msg_is_read")
        obj.displayType = getString(cursor, "display_type")
        obj.msgCallType = getString(cursor, "msg_call_type")
        obj.ext = getString(cursor, "ext")
    }

    /**
     * Only callid identifies the row to remove, and a null bean does nothing.
     */
    override fun deleteEntity(bean: LatelyCallBean?) {
        bean?.let {
            deleteWhere(arrayOf("callid"), arrayOf<Any>(it.callId))
        }
    }

    // 最多尝试 3 次，约束、磁盘已满、只读异常直接抛出
    override fun insertEntity(t: LatelyCallBean) {
        // A constraint, disk-full or read-only error is rethrown on its first occurrence. Any
        // other exception is swallowed on attempts 0 and 1 and rethrown on attempt 2, when i + 1
        // == 3. A success breaks out at once.
        for (i in 0..2) {
            try {
                insertFromMap(toContentValues(t))
                break
            } catch (e: SQLiteConstraintException) {
                throw e
            } catch (e: SQLiteFullException) {
                throw e
            } catch (e: SQLiteReadOnlyDatabaseException) {
                throw e
            } catch (e: Exception) {
                if (i + 1 == 3) {
                    throw e
                }
            }

        }

    }

    fun queryAll(): List<LatelyCallBean>? {
        // The empty column and value arrays put no filter on the rows, and the result is ordered
        // on callid with the flag passed as false.
        return findListOrdered(arrayOf(), arrayOf(), "callid", false)
    }

    /**
     * 获取近期未被拉黑的通话，按时间倒序
     */
    fun queryRecentUnblocked(): List<LatelyCallBean>? {
        // The ORDER BY is appended to the condition text, so it reaches the query only because
        // findListByCondition uses this text as the tail of the query. A null isBlock counts as
        // not blocked. The timestamp cutoff is whatever DateUtils.timeBefore returns for the
        // current time and 30.
        val condition = ("(isBlock is null or isBlock = 0) AND timestamp > "
                + DateUtils.timeBefore(System.currentTimeMillis(), 30)
                + " ORDER BY timestamp DESC")
        return findListByCondition(condition, arrayOf())
    }

    override fun updateEntity(bean: LatelyCallBean?) {
        bean?.let {
            // Every mapped column of the row whose callid matches is overwritten with the bean's
            // values.
            updateFromMap(toContentValues(it), arrayOf("callid"), arrayOf<Any>(it.callId))
        }
    }

    fun setBlockedAndClearUnread(callId: String?, isBlocked: Int) {
        callId?.let {
            // The block flag is set and the unread count reset to 0 in one update. A null callId
            // does nothing.
            updateFieldsById(arrayOf("isBlock", "unreadcount"), arrayOf<Any>(isBlocked, 0), callId)
        }
    }
}
