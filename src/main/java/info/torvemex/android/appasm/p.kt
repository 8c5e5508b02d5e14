package info.torvemex.android.appasm

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.CLASS

/**
 * Marks a router implementation: AppAsm.getRouter hands it out for the router interface it
 * implements, once it is registered in AppAsmContext.
 */
@MustBeDocumented
@Retention(RUNTIME)
@Target(CLASS)
annotation class p
