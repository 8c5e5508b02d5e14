/*
 * Sends the request that turns on teenager mode with the code and the session uid. It reports
 * success only through the caller's callback, not through LiveData.
 */
package com.pelrotia.matchmaker.hongniang.blank

import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper

/**
 * 青少年开启VM
 */
class TeenagerPasswordCheckViewModel : BaseViewModel(){

    /**
     *  开启青少年模式
     *
     *  @param code
     *  @param onSuccess 开启成功回调
     */
    fun openYoungMode(code: String, onSuccess: () -> Unit) {
        // The response value is ignored, and failures go to onOpenError, which does nothing, so
        // the caller hears about success only.
        d(ApiHelper.getApiService().openYoungMode(code, AppSessionManager.getInstance().uid)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(
                        { onSuccess.invoke() },
                        { onOpenError(it) }
                ))
    }

    /**
     * 青少年开启error, 不做处理
     * @param throwable
     */
    private fun onOpenError(throwable: Throwable){

    }
}
