/*
 * Entry point for task requests. When enabled, each request fills in a config object and queues a
 * task on TaskScheduler. When disabled, it falls back to a direct action: an update check, a
 * logger flush or a tracking event. The enabled flag starts from FepConfig.isEnabled, can be
 * changed with setEnabled, and is read by both isAvailable and isEnabled. recordTaskUrl and
 * uploadLogs drive TaskScheduler's per-key timestamps. The first stamps a key and the second
 * removes it and dispatches, so waiting work is held back while a stamp is fresh.
 */
package talvetra.com.mklibrary.core.task

import com.talvetra.momo.mulog.MuLogger
import talvetra.com.mklibrary.core.task.listener.TaskListener
import talvetra.com.mklibrary.core.task.scheduler.TaskScheduler
import talvetra.com.mklibrary.core.task.tasks.CheckUpdateTask
import talvetra.com.mklibrary.core.task.tasks.LogLevelTaskWrapper
import talvetra.com.mklibrary.core.task.tasks.WebConfigOpenUrlTask
import talvetra.com.mklibrary.core.webview.config.LoggingWebViewConfig
import talvetra.com.mklibrary.core.webview.config.WebViewConfig
import talvetra.com.mklibrary.core.update.UpdateChecker
import talvetra.com.mklibrary.fep.FepManager
import talvetra.com.mklibrary.fep.config.FepConfig

/**
 * 任务执行入口，启用时交由 TaskScheduler 调度
 */
object TaskExecutor {
    const val TAG = "MKTaskExecutor"

    /**
     * 是否可用
     */
    private var isEnabled: Boolean = FepConfig.isEnabled

    /**
     * When enabled, this only discards the tasks still waiting in TaskScheduler; running tasks and
     * timestamps are left as they are.
     */
    @JvmStatic
    fun startScheduler() {
        if (isEnabled()) {
            TaskScheduler.clearPending()
        }
    }

    @JvmOverloads
    fun logTask(appName: String?, webUrl: String?, listener: TaskListener? = null) {
        if (isEnabled()) {
            WebViewConfig().apply {
                this.appName = appName
                this.url = webUrl
                this.listener = listener
                this.type = 2
                cacheLimit = 500
                // add silently drops this task if a pending or running task has the same config
                // name, unless the task's type is 0. Nothing starts here; queued tasks run only on
                // a later dispatch.
                TaskScheduler.add(CheckUpdateTask.create(this))
            }
        } else {
            UpdateChecker.getInstance()
                .check(webUrl, appName, FepManager.buildParams(appName, webUrl))
        }
    }

    fun uploadLog(logger: MuLogger?, logLevel: String) {
        // pruneTimeouts first drops stamps older than 5000 ms and returns true only if some
        // remain. So with no fresh stamp, even an enabled executor flushes the logger directly.
        if (isEnabled() && TaskScheduler.pruneTimeouts()) {
            LoggingWebViewConfig().apply {
                this.logger = logger
                this.taskType = 0
                cacheLimit = 100
                TaskScheduler.add(LogLevelTaskWrapper.create(this))
            }
        } else {
            logger?.flush()
        }
    }

    @JvmOverloads
    fun openUrlTask(listener: TaskListener? = null) {
        if (isEnabled()) {
            WebViewConfig().apply {
                this.listener = listener
                this.type = 101
                cacheLimit = 1000
                TaskScheduler.add(WebConfigOpenUrlTask.create(this))
            }
        } else {
            FepManager.getInstance().track("open_mk_url")
        }
    }

    /**
     * 是否可用
     */
    fun isAvailable() = this.isEnabled

    /**
     * 是否启用
     */
    fun isEnabled() = this.isEnabled

    /**
     * 移除指定 key 的时间戳，并分发等待中的任务
     * @param key 时间戳的 key
     * @param auto 为 true 时即使存在未超时的时间戳也进行分发，默认不是
     */
    @JvmOverloads
    fun uploadLogs(key: String? = null, auto: Boolean = false) {
        if (isEnabled()) {
            // Removes the key's stamp, then dispatches. With auto false, dispatch still waits
            // while any other unexpired stamp remains.
            TaskScheduler.onTaskFinished(auto, key)
        }
    }

    fun recordTaskUrl(appName: String?, url: String?) {
        if (isEnabled()) {
            TaskScheduler.recordTimestamp(appName, url)
        }
    }

    /**
     * 设置是否启动
     */
    fun setEnabled(isEnable: Boolean) {
        // This is a plain, unsynchronized write, and it is seen by the next call to any method
        // here.
        isEnabled = isEnable
    }
}
