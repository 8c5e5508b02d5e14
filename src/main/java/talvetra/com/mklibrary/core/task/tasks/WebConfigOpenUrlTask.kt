/*
 * When run, reports the "open_mk_url" event through FepManager and does nothing else. Because the
 * task is synchronous, start() completes it as soon as performRun returns.
 */
package talvetra.com.mklibrary.core.task.tasks

import com.galravan.mdlog.MDLog
import talvetra.com.mklibrary.core.task.listener.TaskListener
import talvetra.com.mklibrary.core.webview.config.WebViewConfig
import talvetra.com.mklibrary.fep.FepManager

/**
 * 按web_config打开url的任务，执行时上报open_mk_url
 */
class WebConfigOpenUrlTask(private val mkBaseTaskRequest: WebViewConfig) : Task {

    companion object {
        fun create(requestBase: WebViewConfig) = WebConfigOpenUrlTask(requestBase)
    }

    /**
     * False lets start()'s finally block call complete() even if the report throws.
     */
    override fun isAsync(): Boolean = false

    override fun getBaseRequest(): WebViewConfig {
        return mkBaseTaskRequest
    }

    override fun performRun(listener: TaskListener?) {
        MDLog.i("MKTaskExecutor", "开始执行任务MKTaskByWebConfigOpenUrl")
        FepManager.getInstance().report("open_mk_url")
    }
}
