/*
 * Hooks for the start, failure and end of an upload retry.
 */
package com.pelrotia.matchmaker.hongniang.callback

public  interface RetryUploadCallback{

     fun onStart()

     fun onError(throwable: Throwable)

    fun onFinish()

}
