/*
 * Holds one lazily created ExecutorType per pool type. Each one maps an integer type to both an
 * RxJava WorkExecutor and a coroutine dispatcher. The WorkExecutor is built once per type. The
 * dispatcher is re-checked on every read of scope and rebuilt only when getExecutor returns a
 * different executor object than last time, for example after the pools are released and
 * initialised again.
 */
package com.talvetra.mmutil.task

import app.rx.scheduler.WorkExecutor
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

internal object ThreadPools {

    val inner by lazy { ExecutorType("TYPE_INNER", 1) }

    // -1 selects the isolated pool instead of a ThreadUtils executor
    val isolated by lazy { ExecutorType("TYPE_ISOLATED", -1) }

    val message by lazy { ExecutorType("TYPE_MESSAGE", 4) }

    val rightNow by lazy { ExecutorType("TYPE_RIGHT_NOW", 2) }

    val rightNowLocal by lazy { ExecutorType("TYPE_RIGHT_NOW_LOCAL", 3) }

    val statistics by lazy { ExecutorType("TYPE_STATISTICS", 5) }

    class ExecutorType(
        private val executorName: String,
        private val type: Int
    ) {

        private val schedulerLazy = lazy { TypedWorkExecutor(type) }

        private var cachedScope: CoroutineDispatcher? = null

        private var executor: Executor? = null

        val scheduler: WorkExecutor
            get() = schedulerLazy.value

        val scope: CoroutineDispatcher
            @Synchronized
            get() {
                val lastExecutor = executor
                val newExecutor = getExecutor(type)
                if (lastExecutor != newExecutor) {
                    executor = newExecutor
                    cachedScope = DelegatingExecutor(newExecutor).asCoroutineDispatcher()
                }
                return cachedScope ?: throw IllegalStateException("Executor=$executorName init failed")
            }
    }
}
