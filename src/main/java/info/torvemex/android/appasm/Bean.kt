package info.torvemex.android.appasm

import kotlin.reflect.KClass

/**
 * Names a bean type inside DependsOn and Provides.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class Bean(val value: KClass<*>)
