package talvetra.com.mklibrary.core.task.tasks

import talvetra.com.mklibrary.core.task.listener.TaskListener
import talvetra.com.mklibrary.core.webview.config.LoggingWebViewConfig
import talvetra.com.mklibrary.core.webview.config.WebViewConfig

/**
 * 日志上传任务，执行时刷出配置中的日志
 */
class LogLevelTaskWrapper(private val config: LoggingWebViewConfig) : Task {

    companion object {
        @JvmStatic
        fun create(config: LoggingWebViewConfig) = LogLevelTaskWrapper(config)
    }

    override fun isAsync(): Boolean = false

    override fun getBaseRequest(): WebViewConfig = config

    override fun performRun(taskListener: TaskListener?) {
        config.logger?.flush()
    }
}
