/*
 * Hands out each ThreadPools executor type as a CoroutineDispatcher, plus the main-thread
 * dispatcher. Each call goes through ExecutorType.scope, so a replaced executor yields a fresh
 * dispatcher.
 */
package com.talvetra.mmutil.task

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineScopes {

    fun getInnerScope() = ThreadPools.inner.scope

    fun getIsolatedScope() = ThreadPools.isolated.scope

    fun getMessageScope() = ThreadPools.message.scope

    fun getRightNowScope() = ThreadPools.rightNow.scope

    fun getRightNowLocalScope() = ThreadPools.rightNowLocal.scope

    fun getStatisticsScope() = ThreadPools.statistics.scope

    /**
     * The main-thread dispatcher, created on first call.
     */
    fun getMainDispatcher(): CoroutineDispatcher = mainDispatcherLazy.value

    private val mainDispatcherLazy = lazy { Dispatchers.Main }
}
