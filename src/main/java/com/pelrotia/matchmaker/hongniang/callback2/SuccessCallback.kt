/*
 * Callback with two hooks, one for start and one for success.
 */
package com.pelrotia.matchmaker.hongniang.callback2

interface SuccessCallback {
    fun onStart()

    fun onSuccess()
}
