/*
 * Sends the close request for teenager mode with the entered code and the current session uid. It
 * reports progress through closeResult as 0 while the request runs, then 1 on success or -1 on
 * failure.
 */
package com.pelrotia.matchmaker.hongniang.blank

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper

/**
 * 青少年模式密码关闭界面 VM
 */
class TeenagerCloseViewModel : BaseViewModel(){

    /**
     * 关闭青少年模式结果  0准备 1成功 -1失败
     */
    val closeResult = MutableLiveData<Int>()

    /**
     * 关闭青少年模式success
     * @param any 无需数据
     */
    private fun onCloseSuccess(any: Any){
        closeResult.value = 1
    }

    /**
     * 关闭青少年模式error
     * @param throwable 可忽略
     */
    private fun onCloseError(throwable: Throwable){
        closeResult.value = -1
    }
    /**
     *  关闭青少年模式
     *  @param code
     */
    @SuppressLint("CheckResult")
    fun closeYoungMode(code: String) {
        // Set synchronously before the request, so observers see the pending state even when an
        // earlier attempt left 1 or -1.
        closeResult.value = 0
        // Both callbacks set LiveData.value, which needs the main thread, so this relies on
        // applySchedulers delivering there; the response body is ignored.
        d(ApiHelper.getApiService().closeYoungMode(code, AppSessionManager.getInstance().uid)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(
                        { onCloseSuccess(it) },
                        { onCloseError(it) }
                ))
    }
}
