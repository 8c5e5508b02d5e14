/*
 * Property delegate that asks getExecutor on every read for the executor of its fixed type.
 */
package com.talvetra.mmutil.task

import java.util.concurrent.ScheduledExecutorService
import kotlin.reflect.KProperty

class ExecutorDelegate(private val executorType: Int) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): ScheduledExecutorService = getExecutor(executorType)
}
