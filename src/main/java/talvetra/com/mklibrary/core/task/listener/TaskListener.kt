/*
 * Callbacks a task reports through. Only onIntercepted has a default empty body, so implementers
 * must supply the other four.
 */
package talvetra.com.mklibrary.core.task.listener

import talvetra.com.mklibrary.core.task.tasks.Task

/**
 * 任务执行监听器，包括执行时、执行完、执行错误、执行进度等
 */
interface TaskListener {

    fun onProgress(task: Task, message: String)

    fun onStart(task: Task)

    fun onComplete(task: Task)

    fun onError(task: Task, e: Throwable)

    fun onIntercepted(task: Task, reason: String) {
    }
}
