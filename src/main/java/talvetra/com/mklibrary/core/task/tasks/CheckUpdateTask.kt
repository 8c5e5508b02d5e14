/*
 * Asks UpdateChecker to check for updates for the task's URL and tag, and stores a successful
 * result through FepManager. The task is asynchronous, so completion is left to this class: the
 * success or failure callback calls complete(), or it runs at once when there is no usable tag.
 */
package talvetra.com.mklibrary.core.task.tasks

import com.galravan.mdlog.MDLog
import talvetra.com.mklibrary.core.bridge.WeakCallback
import talvetra.com.mklibrary.core.task.listener.TaskListener
import talvetra.com.mklibrary.core.webview.config.WebViewConfig
import talvetra.com.mklibrary.core.update.UpdateChecker
import talvetra.com.mklibrary.fep.FepManager
import org.json.JSONObject

/**
 * 检查更新任务。
 * 任务在检查更新的回调返回后才结束。
 */
class CheckUpdateTask(private val mkBaseTaskRequest: WebViewConfig) : Task {

    companion object {
        fun create(requestBase: WebViewConfig) = CheckUpdateTask(requestBase)
    }

    /**
     * True means start() skips complete() after performRun, so the callbacks below must call it.
     */
    override fun isAsync(): Boolean = true

    override fun getBaseRequest(): WebViewConfig {
        return mkBaseTaskRequest
    }

    override fun performRun(listener: TaskListener?) {
        val URL = getUrl()
        MDLog.i("MKTaskExecutor", "开始执行任务MKTaskByCheckUpdate=$URL")
        // A null, blank or "0" tag completes the task here and passes checkUpdate a null callback,
        // so nothing is saved.
        val listenerWeakCallback = if (getTag().isNullOrBlank() || getTag() == "0") {
            complete()
            null
        } else object : WeakCallback<Any>(Any()) {
            override fun onSuccess(json: JSONObject?) {
                FepManager.saveUpdateInfo(URL, json, getTag())
                complete()
            }

            override fun onFailure(message: String?) {
                complete()
            }
        }
        UpdateChecker.getInstance().checkUpdate(getTag(), URL, listenerWeakCallback)
    }
}
