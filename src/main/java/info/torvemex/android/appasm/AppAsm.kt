/*
 * Acts as the single entry point for the app: a lazily built AppAsmContext holds the registered
 * application objects and the bean definitions, and it is created on first use of any member.
 * Lifecycle callbacks received here are forwarded to every entry of applicationList, in list
 * order. Bean lookups go through BeanResolver. Scheduling hands the bean set resolved for a class
 * to a strategy.
 */
package info.torvemex.android.appasm

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import info.torvemex.android.appasm.strategy.AbstractScheduleStrategy
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.Future
import kotlin.reflect.KClass

object AppAsm {
    private val appAsmContextLazy = lazy { AppAsmContext() }
    private val appAsmContext: AppAsmContext
        get() = appAsmContextLazy.value

    @JvmStatic
    fun attachBaseContext(context: Context) {
        appAsmContext.applicationList.forEach {
            try {
                // attachBaseContext is protected on ContextWrapper, so it is reached by reflection
                // and made accessible before it is invoked on each application.
                val m: Method = ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                m.isAccessible = true
                m.invoke(it, context)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                // If the method cannot be found or called, the error is only printed and the loop
                // moves on. An exception thrown inside the application's own attachBaseContext is
                // rethrown, which skips the remaining entries.
                e.targetException?.let { throw it }
            }
        }
    }

    fun <T> getBean(clazz: Class<T>, qualifier: Qualifier? = null): T {
        return BeanResolver.getBean(appAsmContext, clazz, qualifier)
    }

    internal fun <T> getBean(beanId: Int): T? {
        val beanDefinition = appAsmContext.beanDefinitionIdMap[beanId]
        // A definition whose source class is Void yields null. Any other definition is created, or
        // taken from the shared instance cache.
        return if (beanDefinition.sourceClass != Void::class.java) {
            BeanResolver.createBean(appAsmContext, beanDefinition)
        } else {
            null
        } as T?
    }

    @JvmStatic
    fun <T> getRouter(clazz: Class<T>): T {
        return getBean(clazz)
    }

    @JvmStatic
    fun <T> f(clazz: Class<T>): T {
        return getRouter(clazz)
    }

    fun <T : Any> getRouter(kClazz: KClass<T>): T {
        return getBean(kClazz.java)
    }

    /**
     * Resolution waits until the returned Lazy is first read, so the bean need not be resolvable
     * when the property is declared.
     */
    inline fun <reified T> inject(qualifier: Qualifier? = null): Lazy<T> {
        return lazy { getBean(T::class.java, qualifier) }
    }

    @JvmStatic
    fun onConfigurationChanged(configuration: Configuration?) {
        appAsmContext.applicationList.forEach { it.onConfigurationChanged(configuration) }
    }

    @JvmStatic
    fun onCreate() {
        appAsmContext.applicationList.forEach { it.onCreate() }
    }

    @JvmStatic
    fun onLowMemory() {
        appAsmContext.applicationList.forEach { it.onLowMemory() }
    }

    @JvmStatic
    fun onTerminate() {
        appAsmContext.applicationList.forEach { it.onTerminate() }
    }

    @JvmStatic
    fun onTrimMemory(level: Int) {
        appAsmContext.applicationList.forEach { it.onTrimMemory(level) }
    }

    @JvmStatic
    fun <T : Any> schedule(config: Class<T>, executeStrategy: AbstractScheduleStrategy<T>) {
        // BeanResolver computes the bean set once per config class and caches it, then the
        // strategy runs it on the calling thread.
        executeStrategy.execute(BeanResolver.getBeanSetByClass(appAsmContext, config))
    }

    @JvmStatic
    fun <T : Any> scheduleAsync(config: Class<T>, executeStrategy: AbstractScheduleStrategy<T>): Future<*> {
        return executeStrategy.executeAsync(BeanResolver.getBeanSetByClass(appAsmContext, config))
    }
}
