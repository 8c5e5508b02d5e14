/*
 * Each task wraps a WebViewConfig and reads its tag, key, type, URL, priority and listener from
 * it. start() notifies the listener, then either hands off to handleInterceptor or calls
 * performRun. Synchronous tasks are completed there; asynchronous ones must call complete()
 * themselves, which reports the task to TaskScheduler.
 */
package talvetra.com.mklibrary.core.task.tasks

import android.util.Pair
import talvetra.com.mklibrary.core.task.listener.TaskListener
import talvetra.com.mklibrary.core.task.scheduler.TaskScheduler
import talvetra.com.mklibrary.core.webview.config.WebViewConfig

interface Task {

    /**
     * 异步任务，比如文件下载，是否需要立即执行下一个任务
     */
    fun isAsync(): Boolean

    fun getTag(): String? {
        return getBaseRequest().url
    }

    fun getKey(): String? {
        return getBaseRequest().title
    }

    fun getType(): Int {
        return getBaseRequest().type
    }

    fun getUrl(): String? {
        return getBaseRequest().appName
    }

    fun getPriority(): Int {
        return getBaseRequest().cacheLimit
    }

    fun start() {
        val callback = this.getCallback()
        callback?.onStart(this)

        // The early return skips the finally block, so an intercepted task is completed only by
        // handleInterceptor.
        val interceptorTask = this.getInterceptor()
        if (interceptorTask.first) {
            this.handleInterceptor(this.getCallback(), interceptorTask)
            return
        }

        try {
            this.performRun(this.getCallback())
        } catch (t: Throwable) {
            // A Throwable from performRun goes to the listener's onError instead of propagating.
            this.getCallback()?.onError(this, t)
        } finally {
            // 异步任务由自身在结束时调用complete
            if (!this.isAsync()) {
                this.complete()
            }
        }
    }

    /**
     * With the listener cleared, getCallback() returns null, so later onStart, onError and
     * onIntercepted calls are skipped by the ?. calls.
     */
    fun cancel() {
        getBaseRequest().listener = null
    }

    /**
     * 根据任务类型取配置名
     */
    fun getConfigName(): String? {
        // For example, type 2 yields the request's url, and an unlisted type such as 0 yields
        // null.
        return when (this.getType()) {
            101 -> "single_web_config"
            3 -> getKey()
            2 -> getTag()
            1 -> getUrl()
            else -> null
        }
    }

    fun getCallback(): TaskListener? {
        return getBaseRequest().listener
    }

    fun getBaseRequest(): WebViewConfig

    val request: WebViewConfig
        get() = getBaseRequest()

    /**
     * 任务拦截器
     */
    fun getInterceptor(): Pair<Boolean, String> {
        // Because the default first element is false, start() never intercepts unless a task
        // overrides this.
        return Pair(false, "")
    }

    fun onPrepare() {
    }

    fun complete() {
        TaskScheduler.onTaskCancelled(this)
    }

    /**
     * 任务被拦截时，通知回调并结束任务
     */
    fun handleInterceptor(listener: TaskListener?, interceptor: Pair<Boolean, String>) {
        onPrepare()
        listener?.onIntercepted(this, interceptor.second)
        complete()
    }

    /**
     * 每一个任务具体的执行任务
     */
    fun performRun(taskListener: TaskListener?)
}
