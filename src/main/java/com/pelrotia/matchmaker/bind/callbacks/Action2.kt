/*
 * No-argument, no-result callback; as a fun interface it accepts Kotlin lambdas.
 */
package com.pelrotia.matchmaker.bind.callbacks

/**
 * 无参无返回值的回调
 */
fun interface Action2 {
    fun call()
}
