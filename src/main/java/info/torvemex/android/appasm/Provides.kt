/*
 * Class-level annotation listing Bean entries, kept at runtime so reflection can read them.
 */
package info.torvemex.android.appasm

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.CLASS

@MustBeDocumented
@Retention(RUNTIME)
@Target(CLASS)
annotation class Provides(val provides: Array<Bean> = [])
