/*
 * Generic callback that receives a request's result, which may be null, or a failure notice.
 */
package com.pelrotia.matchmaker.widget.widgetimpl

interface IRequestCallBack<R> {
    fun onSuccess(result: R?)
    fun onFailed()
}
