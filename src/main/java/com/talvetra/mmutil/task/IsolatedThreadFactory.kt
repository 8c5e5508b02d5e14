/*
 * Creates threads for the isolated pool. Each one is named "MMIsolated #n" from a counter that
 * starts at 1 and is shared by all factory instances, and gets priority 10.
 */
package com.talvetra.mmutil.task

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class IsolatedThreadFactory: ThreadFactory {

    companion object {
        private val threadCounter = AtomicInteger(1)
    }

    override fun newThread(runnable: Runnable?): Thread {
        return NamedThread(runnable, "MMIsolated #${threadCounter.getAndIncrement()}").apply {
            priority = 10
        }
    }

}
