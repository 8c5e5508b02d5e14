/*
 * Stores log records keyed by "logid", each with an upload flag, through BaseDao helpers. The
 * upload path reads up to 20 rows of a type that are not yet uploaded and then marks them with
 * markUploaded, which sets is_upload to '1' for their ids. cleanOldLogs empties the whole table on
 * its first run. On later runs it loads the old rows and deletes them in batches of ten through
 * deleteLogRange, which builds one OR-joined DELETE per batch.
 */
package com.pelrotia.matchmaker.hongniang.database.dao

import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteFullException
import android.database.sqlite.SQLiteReadOnlyDatabaseException
import com.galravan.mdlog.MDLog
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.hongniang.db.ChatDatabaseHelper
import com.pelrotia.matchmaker.hongniang.im.beans.LogInfoBean
import com.pelrotia.matchmaker.util.DateUtils
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.MatchLogger
import com.pelrotia.matchmaker.util.StringUtils

class LogInfoDao(db: SQLiteDatabase) : BaseDao<LogInfoBean, String>(db, ChatDatabaseHelper.LOG_INFO_LIST_TABLE, "logid") {

    /**
     * The bean's ext field is stored in the extra1 column.
     */
    private fun toContentValues(bean: LogInfoBean?): MutableMap<String, Any> {
        val map = hashMapOf<String, Any>()
        bean?.run {
            map["logid"] = logId
            map["type"] = type
            map["content"] = content
            map["timestamp"] = timestamp
            map["is_upload"] = isUpload
            map["extra1"] = ext
        }
        return map
    }

    override fun mapRow(cursor: Cursor?): LogInfoBean {
        return LogInfoBean().also { fillFromCursor(it, cursor) }
    }

    override fun fillFromCursor(obj: LogInfoBean, cursor: Cursor?) {
        obj.logId = getString(cursor, "logid")
        obj.type = getString(cursor, "type")
        obj.content = getString(cursor, "content")
        obj.timestamp = if (StringUtils.isNotEmpty(getString(cursor, "timestamp"))) getString(cursor, "timestamp").toLong() else 0
        // An empty or null is_upload reads as 0, the not-uploaded value that queryUnuploadedByType
        // matches. markUploaded sets it to '1'.
        obj.isUpload = if (StringUtils.isNotEmpty(getString(cursor, "is_upload"))) getString(cursor, "is_upload").toInt() else 0
        obj.ext = getString(cursor, "extra1")
    }

    /**
     * 清除较久的数据
     */
    fun cleanOldLogs() {
        try {
            val context = GameApplication.getContext()
            // 首次执行时直接清空整张表
            if(!GiftPrefs.getBoolean(context,"has_clean_log_data",false)){
                execSql("DELETE FROM $tableName")
                GiftPrefs.putBoolean4(GameApplication.getContext(),"has_clean_log_data",true)
                return
            }
            // Every row whose timestamp is older than DateUtils.timeBefore(now, 3) is loaded into
            // memory before deletion.
            val list = findListByCondition("timestamp < ${DateUtils.timeBefore(System.currentTimeMillis(), 3)}", arrayOf())
            // 超过 10 条时每 10 条分批删除
            if (list.size > 10) {
                // For example, 25 rows give loop = 2, and i = 0, 1, 2 deletes [0,10), [10,20) and
                // [20,25). With exactly 20 rows, the last pass is [20,20), which builds no SQL and
                // deletes nothing.
                val loop = list.size / 10
                for (i in 0..loop) {
                    deleteLogRange(list, i * 10, if (i == loop) list.size else (i + 1) * 10)
                }
            } else {
                // Ten or fewer rows go in one range. An empty list returns early inside
                // deleteLogRange.
                deleteLogRange(list, 0, list.size)
            }
        } catch (e: Exception) {
            // The failure is logged and swallowed, so callers of cleanOldLogs never see an
            // exception.
            MatchLogger.logImCost("---------->", "cleanLog erro ${e.cause}", "imCost", true)
            e.printStackTrace()
        }
    }


    override fun deleteEntity(bean: LogInfoBean?) {
        bean?.let {
            deleteWhere(arrayOf("logid"), arrayOf<Any>(it.logId))
        }
    }

    // 最多尝试 3 次，约束、磁盘已满、只读异常直接抛出
    override fun insertEntity(t: LogInfoBean) {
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

    fun queryUnuploadedByType(msgType: String): List<LogInfoBean>? {
        // msgType is placed inside quotes in the SQL text, and the trailing "limit 20" caps each
        // fetch at 20 rows.
        val condition = "type = '$msgType' AND is_upload = '0' limit 20"
        return findListByCondition(condition, arrayOf())
    }

    override fun updateEntity(bean: LogInfoBean?) {
        bean?.let {
            updateFromMap(toContentValues(it), arrayOf("logid"), arrayOf<Any>(it.logId))
        }
    }

    /**
     * The ids are joined into one OR chain, so ids a and b give WHERE logid='a' or logid='b'. Null
     * beans and empty ids are skipped, and if none remain no statement runs.
     */
    fun markUploaded(logInfos: List<LogInfoBean?>) {
        var log = ""
        logInfos.forEachIndexed { index, logInfoBean ->
            logInfoBean?.let {
                if (StringUtils.isNotEmpty(it.logId)) {
                    if (log.isNotEmpty()) {
                        log += " or "
                    }
                    log += "logid='${it.logId}'"
                }
            }
        }
        if (log.isNotEmpty()) {
            execSql("UPDATE $tableName SET is_upload = '1' WHERE $log")
        }

    }

    /**
     * 分页删除
     */
    private fun deleteLogRange(list: List<LogInfoBean>?, start: Int, end: Int) {
        try {
            if (list == null || list.isEmpty()) return
            var log = ""
            // end is exclusive, and callers keep it no larger than list.size.
            for (index in start until end) {
                val logInfoBean = list[index]
                logInfoBean?.let {
                    if (StringUtils.isNotEmpty(it.logId)) {
                        if (log.isNotEmpty()) {
                            log += (" or ")
                        }
                        log += ("logid='${it.logId}'")
                    }
                }
            }

            if (log.isNotEmpty()) {
                val sql = "DELETE FROM $tableName WHERE $log"
                // The same statement is logged before it runs.
                MDLog.i("imCost", sql)
                execSql("DELETE FROM $tableName WHERE $log")
            }
        } catch (e: Exception) {
            MatchLogger.logImCost("---------->", "deleteLogByPage erro ${e.cause}", "imCost", true)
            e.printStackTrace()
        }
    }

}
