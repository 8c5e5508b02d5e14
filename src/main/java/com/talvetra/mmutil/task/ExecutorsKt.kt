/*
 * Maps integer executor types to ScheduledExecutorServices. -1 goes to a lazily built isolated
 * pool and every other type goes to ThreadUtils. The file also wraps pool setup and teardown. It
 * offers a supervisor job factory and an onError hook that reports a Deferred's failure on the
 * main thread.
 */
package com.talvetra.mmutil.task

import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

private val isolatedPoolHolder: ScheduledExecutorService by lazy {
    NamedScheduledExecutor(
        "MMEIsolate",
        0,
        2,
        10L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>(),
        IsolatedThreadFactory(),
        // rejected tasks are silently dropped
        RejectedExecutionHandler { _, _ -> }
    ).apply {
        allowCoreThreadTimeOut(true)
    }
}

fun getExecutor(executorType: Int): ScheduledExecutorService =
    resolveExecutor(executorType)

private fun resolveExecutor(executorType: Int): ScheduledExecutorService {
    // -1 selects the isolated pool
    return if (executorType != -1) {
        ThreadUtils._getExecutor(executorType)
    } else {
        getIsolatedExecutor()
    }
}

/**
 * With a SupervisorJob, a failing child cancels neither its siblings nor this job.
 */
fun newJob(): CompletableJob = SupervisorJob()

inline fun <T> Deferred<T>.onError(crossinline block: suspend (Throwable) -> Unit): Deferred<T> {
    invokeOnCompletion {
        var e = it
        // If the Deferred was not cancelled, a CancellationException is replaced by its cause, and
        // a null cause means block is not called. If the Deferred was cancelled, its
        // CancellationException reaches block unchanged.
        if (!isCancelled) {
            if (e is CancellationException) {
                e = e.cause
            }
        }
        if (e != null) {
            // block runs in GlobalScope on Dispatchers.Main, so cancelling the Deferred's own
            // scope does not stop the report.
            GlobalScope.launch(Dispatchers.Main) {
                block(e)
            }
        }
    }
    return this
}

fun initPools() {
    val ioCoreCount = 2
    ThreadUtils.initExecutors(ioCoreCount)
}

fun releasePools() {
    ThreadUtils.releaseExecutors()
}

private fun getIsolatedExecutor(): ScheduledExecutorService {
    return isolatedPoolHolder
}
