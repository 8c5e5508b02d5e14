/*
 * Hooks for the start, failure and end of an upload.
 */
package com.pelrotia.matchmaker.hongniang.callback

public  interface UploadCallback{

     fun onStart()

    fun onError(throwable: Throwable)

    fun onFinish()

}
