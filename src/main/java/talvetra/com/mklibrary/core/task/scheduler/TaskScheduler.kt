/*
 * Queues tasks, runs at most five at a time, and holds dispatch back while recent web-task
 * timestamps exist. add appends to pendingTasks and flags a sort when the new priority beats the
 * tail's. dispatch then moves tasks from pending to running in priority order and starts them in
 * one coroutine. dispatch is called only from onTaskFinished and onTaskCancelled, so add alone
 * never starts anything. The timestamps map is filled by recordTimestamp and emptied by
 * removeTimestamp or pruneTimeouts, and it blocks dispatch unless auto is true.
 */
package talvetra.com.mklibrary.core.task.scheduler

import android.os.SystemClock
import com.galravan.mdlog.MDLog
import com.talvetra.mmutil.StringUtils
import com.talvetra.mmutil.task.CoroutineScopes
import talvetra.com.mklibrary.core.task.TaskExecutor
import talvetra.com.mklibrary.core.task.tasks.Task
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 任务执行器
 */
object TaskScheduler {

    /**
     * 最大支持并发任务数
     */
    private const val MAX_RUNNING = 5

    /**
     * 超时时间
     */
    private const val TIMEOUT_MS = 5000

    /**
     * 是否需要对等待任务按优先级排序
     */
    private val needsSort: AtomicBoolean = AtomicBoolean(false)

    /**
     * 按 key 记录网页任务的时间戳
     */
    @Volatile
    var timestamps: LinkedHashMap<String, Long> = LinkedHashMap()

    /**
     * 等待执行的任务列表
     */
    @Volatile
    var pendingTasks: MutableList<Task> = mutableListOf()

    /**
     * 正在运行的任务列表
     */
    @Volatile
    var runningTasks: MutableList<Task> = mutableListOf()

    /**
     * Supervisor job shared by every scope from getScope, so one failing child does not cancel the
     * others.
     */
    private val scope = SupervisorJob()

    private val coroutineContext: CoroutineContext
        get() = (CoroutineScopes.getMainDispatcher() + scope)

    /**
     * 计算正在运行的任务数量
     */
    private fun runningCount(): Int = runningTasks.size

    /**
     * 是否有待执行任务
     */
    private fun hasPending(): Boolean = pendingTasks.isNotEmpty()

    private fun hasTimestamps(): Boolean = timestamps.isNotEmpty()

    private fun containsTag(tasks: List<Task>, tag: String? = null): Boolean {
        return tasks.any { StringUtils.isEqual(it.getConfigName(), tag) }
    }

    private fun isFull() = runningCount() >= MAX_RUNNING

    /**
     * A null task is rejected, and a type 0 task is always accepted. Any other task is rejected if
     * a running or pending task has the same config name; for example, a second task named X is
     * dropped while X is still waiting.
     */
    private fun canEnqueue(task: Task?) = task != null && with(task.getConfigName()) {
        when {
            task.getType() == 0 -> true
            containsTag(runningTasks, this) || containsTag(pendingTasks, this) -> false
            else -> {
                true
            }
        }
    }

    /**
     * 添加任务
     */
    @Synchronized
    fun add(task: Task?) {
        // 添加到等待队列，优先级高于队尾任务时标记需要排序
        if (canEnqueue(task)) {
            // Example: tail priority 3 and new priority 5 sets needsSort. The actual sort is
            // deferred until the next dispatch.
            if (pendingTasks.isNotEmpty() && task!!.getPriority() > pendingTasks.last()
                    .getPriority()
            ) {
                needsSort.set(true)
            }
            pendingTasks.add(task!!)
        }
    }

    fun clearPending() {
        runCatching {
            if (hasPending()) {
                pendingTasks.clear()
            }
        }.onFailure {
            MDLog.printErrStackTrace(TaskExecutor.TAG, it)
        }
    }

    fun getScope(): CoroutineScope = CoroutineScope(coroutineContext)

    /**
     * The key's stamp is removed first, so if it was the last fresh one, dispatch is no longer
     * held back.
     */
    fun onTaskFinished(auto: Boolean = false, appName: String?) {
        removeTimestamp(appName)
        dispatch(auto)
    }

    /**
     * 处理超时检测
     */
    @Synchronized
    fun pruneTimeouts() = when {
        hasTimestamps() -> {
            // Example: a stamp at uptime 10000 checked at 15001 has age 5001, which is over 5000,
            // so it is removed; at exactly 5000 it stays. The result is true while fresh stamps
            // remain.
            timestamps.entries.removeAll { (_, timestamp) -> (SystemClock.uptimeMillis() - timestamp) > TIMEOUT_MS }
            hasTimestamps()
        }

        else -> {
            false
        }
    }

    @Synchronized
    private fun dispatch(auto: Boolean = false) {
        runCatching {
            // 先处理超时检测
            if (pruneTimeouts() && !auto) return
            // 如果没有等待中的任务或者正在执行的任务满了则不处理
            if (!hasPending() || isFull()) return
            // 准备此次分发的任务列表
            val toStart = ArrayList<Task>()
            // sortWith is stable, so tasks of equal priority keep their insertion order.
            if (needsSort.get()) {
                if (pendingTasks.size > 1) {
                    pendingTasks.sortWith(compareByDescending { it.getPriority() })
                }
                needsSort.set(false)
            }
            val pendingIterator = pendingTasks.iterator()
            // Fills running up to MAX_RUNNING. For example, with 3 running and 4 pending, the
            // first 2 pending tasks move over and 2 stay waiting.
            while (pendingIterator.hasNext() && !isFull()) {
                val task = pendingIterator.next()
                toStart.add(task)
                runningTasks.add(task)
            }
            // 从待执行队列移除已分发的任务
            pendingTasks.removeAll(toStart)
            // 启动任务
            if (toStart.size > 0) {
                // Every task in this round starts one after another in a single coroutine. Each is
                // already in runningTasks before its start is called.
                getScope().launch(CoroutineScopes.getRightNowScope()) {
                    toStart.forEach { it.start() }
                }
            }
        }.onFailure {
            MDLog.printErrStackTrace(TaskExecutor.TAG, it)
        }
    }

    /**
     * 任务完成或取消后尝试分发下一个
     */
    @Synchronized
    fun onTaskCancelled(task: Task?) {
        // Removing the task frees a slot, which dispatch fills unless an unexpired stamp remains.
        if (task != null) {
            task.cancel()
            // 从运行中移除
            if (runningTasks.contains(task)) {
                runningTasks.remove(task)
            }
            dispatch()
        }
    }

    @Synchronized
    fun removeTimestamp(appName: String?) {
        // A null key is ignored. Removing an absent key has no effect.
        if (appName != null && hasTimestamps()) {
            timestamps.remove(appName)
        }
    }

    @Synchronized
    fun recordTimestamp(appName: String?, webUrl: String?) {
        // A null or blank name or url is ignored, and only http or https urls are stamped.
        // Stamping an existing key again replaces its time and restarts its 5000 ms window.
        if (appName != null && !appName.isBlank() && webUrl != null && !webUrl.isBlank()) {
            // 只针对网页任务有效
            if (webUrl.startsWith("https://") || webUrl.startsWith("http://")) {
                timestamps[appName] = SystemClock.uptimeMillis()
            }
        }
    }
}
