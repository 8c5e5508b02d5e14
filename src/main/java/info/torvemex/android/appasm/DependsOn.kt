package info.torvemex.android.appasm

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.CLASS

/**
 * you can use this annotation on any class, as long as they can be instantiated without ever-written constructor.
 */
@MustBeDocumented
@Retention(RUNTIME)
@Target(CLASS)
annotation class DependsOn(val dependsOn: Array<Bean> = [])
