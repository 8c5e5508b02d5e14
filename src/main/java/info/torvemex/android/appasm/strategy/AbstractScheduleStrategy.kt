package info.torvemex.android.appasm.strategy

import info.torvemex.android.appasm.BeanDefinitionSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Runs the beans scheduled for one config type; executeAsync runs execute on a background thread.
 */
abstract class AbstractScheduleStrategy<T> {

    abstract fun execute(beans: BeanDefinitionSet)

    open fun executeAsync(beans: BeanDefinitionSet): Future<*> {
        return EXECUTOR.submit { execute(beans) }
    }

    companion object {
        private val EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()
    }
}
