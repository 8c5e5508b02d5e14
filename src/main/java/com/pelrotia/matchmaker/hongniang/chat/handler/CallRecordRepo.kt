/*
 * Keeps recent-call records and log entries in the app's SQLite database through two DAOs, and
 * gives Kotlin and Java callers ways to read them. Each write starts a coroutine on the IO scope
 * and returns at once. Inside, the write runs under its table's lock, so a check-then-insert or
 * check-then-update on one table never interleaves with another write to that table. The DAOs are
 * built once, if a database exists. After release(), initDaos() must run before any call does
 * anything, because every operation quietly skips while its DAO is null.
 */
package com.pelrotia.matchmaker.hongniang.chat.handler

import android.database.sqlite.SQLiteDatabase
import com.galravan.mdlog.MDLog
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.database.dao.LatelyCallDao
import com.pelrotia.matchmaker.hongniang.database.dao.LogInfoDao
import com.pelrotia.matchmaker.hongniang.im.beans.LatelyCallBean
import com.pelrotia.matchmaker.hongniang.im.beans.LogInfoBean
import com.pelrotia.matchmaker.util.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CallRecordRepo {
    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * SupervisorJob keeps one failing launch from cancelling the other jobs in the same scope.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 定义锁对象
    private val callLock = Any()
    /**
     * Calls and logs use separate locks, so work on one table never waits on the other.
     */
    private val logLock = Any()

    private var database: SQLiteDatabase?

    private var latelyCallDao: LatelyCallDao? = null

    private var logInfoDao: LogInfoDao? = null

    init {
        database = UserManager.getApp().sqliteInstance
        if (getDatabase() != null) {
            latelyCallDao = LatelyCallDao(database!!)
            logInfoDao = LogInfoDao(database!!)
        }
    }

    /**
     * Fetches the database again only when it is null, for example after release().
     */
    private fun getDatabase(): SQLiteDatabase? {
        if (database == null) {
            database = UserManager.getApp().sqliteInstance
        }
        return database
    }

    fun addCallSession(callBean: LatelyCallBean?) {
        if (callBean == null || StringUtils.isEmpty(callBean.callId)) {
            return
        }
        // Every saved or re-saved session is stored as unblocked.
        callBean.isBlock = 0

        MDLog.i("match_maker_coroutine", "addCallSes")

        // 启动协程
        ioScope.launch {
            synchronized(callLock) {
                val dao = latelyCallDao
                // The bean is checked again inside the coroutine because the caller still holds it
                // and the launch runs later.
                if (dao == null || StringUtils.isEmpty(callBean.callId)) {
                    return@launch
                }
                // Upsert keyed on callid: an existing row is updated, otherwise a new one is
                // inserted. The lock stops two adds with the same id from both taking the insert
                // branch.
                if (dao.existsWhere(
                        arrayOf("callid"),
                        arrayOf(callBean.callId)
                    )
                ) {
                    dao.update(callBean)
                } else {
                    dao.insert(callBean)
                }
            }
        }
    }

    fun addLogInfo(logInfoBean: LogInfoBean?) {
        if (logInfoBean == null || StringUtils.isEmpty(logInfoBean.logId)) {
            return
        }
        ioScope.launch {
            synchronized(logLock) {
                val dao = logInfoDao
                if (dao == null || StringUtils.isEmpty(logInfoBean.logId)) {
                    return@launch
                }
                if (dao.existsWhere(
                        arrayOf("logid"),
                        arrayOf(logInfoBean.logId)
                    )
                ) {
                    dao.update(logInfoBean)
                } else {
                    dao.insert(logInfoBean)
                }
            }
        }
    }

    /**
     * Only the call to cleanOldLogs is shown here, so what counts as old is decided there.
     */
    fun cleanLogInfoBefore() {
        ioScope.launch {
            synchronized(logLock) {
                MDLog.i("match_maker_coroutine", "IO 协程 cleanLogInfoBefore")
                logInfoDao?.cleanOldLogs()
            }
        }
    }

    fun delLatelyCall(callId: String?) {
        if (callId == null) {
            return
        }
        ioScope.launch {
            synchronized(callLock) {
                // Only callId is set on this bean before it is passed to deleteEntity.
                val bean = LatelyCallBean()
                bean.callId = callId

                latelyCallDao?.deleteEntity(bean)
            }
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Jobs already launched are not cancelled. A job that reads a DAO after this point does
        // nothing.
        latelyCallDao = null
        logInfoDao = null
        database = null
    }

    /**
     * 重新初始化 DAO
     */
    fun initDaos() {
        // Fills in only the DAOs that are null, and leaves existing ones as they are.
        if (getDatabase() != null) {
            if (latelyCallDao == null) {
                latelyCallDao = LatelyCallDao(database!!)
            }
            if (logInfoDao == null) {
                logInfoDao = LogInfoDao(database!!)
            }
        }
    }

    // region 协程方法 ---------------------------------------------------
    suspend fun queryAllLatelyCalls(): List<LatelyCallBean>? {
        // Returns null when the DAO is absent. This path reads queryRecentUnblocked, while the
        // Java path reads queryAll.
        return withContext(Dispatchers.IO) {
            // 这里会自动挂起，直到查询完成
            latelyCallDao?.queryRecentUnblocked()
        }
    }

    fun queryAllLatelyCallsForJava(callBack: Callback) {
        mainScope.launch {
            MDLog.i("match_maker_coroutine", "主协程 queryAllLatelyCallsForJava")

            val list = withContext(Dispatchers.IO) {
                MDLog.i("match_maker_coroutine", "IO 协程 queryAllLatelyCallsForJava")
                latelyCallDao?.queryAll()
            }
            // The callback runs on the main dispatcher and gets null when there is no DAO.
            callBack.onSuccess(list)
        }
    }

    suspend fun queryAllLogInfo(sessionIconName: String): List<LogInfoBean>? {
        return withContext(Dispatchers.IO) {
            // Held under logLock so the query cannot interleave with an upsert, a cleanup or
            // marking uploads.
            synchronized(logLock) {
                return@withContext logInfoDao?.queryUnuploadedByType(sessionIconName)
            }
        }
    }

    suspend fun updateLogInfo(infos: List<LogInfoBean?>) {
        return withContext(Dispatchers.IO) {
            synchronized(logLock) {
                logInfoDao?.markUploaded(infos)
            }
        }
    }
    // endregion

    fun updateSessionIsBlock(callId: String?, isBlock: Int) {
        if (callId == null) {
            return
        }
        ioScope.launch {
            synchronized(callLock) {
                // Sets the block flag and clears the unread count in one DAO call.
                latelyCallDao?.setBlockedAndClearUnread(callId, isBlock)
            }
        }
    }

    interface Callback {
        /**
         * The parameter is typed Any?, so Java callers must cast the list they receive.
         */
        fun onSuccess(obj: Any?)
    }
}
