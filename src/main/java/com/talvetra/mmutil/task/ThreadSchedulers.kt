/*
 * RxJava counterpart of CoroutineScopes. It returns the WorkExecutor each ThreadPools executor
 * type builds once, and a SchedulerProvider for the Android main thread.
 */
package com.talvetra.mmutil.task

import app.rx.scheduler.SchedulerProvider
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

object ThreadSchedulers {

    fun getInnerScheduler() = ThreadPools.inner.scheduler

    fun getIsolatedScheduler() = ThreadPools.isolated.scheduler

    fun getMainScheduler() = mainSchedulerLazy.value

    fun getMessageScheduler() = ThreadPools.message.scheduler

    fun getRightNowScheduler() = ThreadPools.rightNow.scheduler

    fun getRightNowLocalScheduler() = ThreadPools.rightNowLocal.scheduler

    fun getStatisticsScheduler() = ThreadPools.statistics.scheduler

    private val mainSchedulerLazy = lazy<SchedulerProvider> { MainThreadScheduler }

    /**
     * provide() asks AndroidSchedulers.mainThread() on each call instead of holding on to a
     * Scheduler.
     */
    private object MainThreadScheduler: SchedulerProvider {
        override fun provide(): Scheduler {
            return AndroidSchedulers.mainThread()
        }

    }
}
