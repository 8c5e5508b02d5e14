/*
 * Checks a teenager-mode code of a given type for the current session uid. It reports through
 * checkResult as 0 while the request runs, then 1 when the server accepts the code or -1 on any
 * error.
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
 * 青少年关闭界面 VM
 */
class TeenagerModeCheckViewModel : BaseViewModel(){

    /**
     * 青少年校验结果  0准备 1成功 -1失败
     */
    val checkResult = MutableLiveData<Int>()

    /**
     * 青少年模式校验success
     * @param any 无需数据
     */
    private fun onCheckSuccess(any: Any){
        checkResult.value = 1
    }

    /**
     * 关青少年模式校验error
     * @param throwable 可忽略
     */
    private fun onCheckError(throwable: Throwable){
        checkResult.value = -1
    }
    /**
     * 青少年模式关闭校验
     * @param  code
     * @param  type 密码类型
     */
    @SuppressLint("CheckResult")
    fun closePopYoungMode(code: String, type: Int) {
        // Reset before each request, so a repeated check with the same outcome still shows 0 and
        // then the result again.
        checkResult.value = 0
        // The type is passed to the service unchanged next to the code; the success value is
        // discarded, and only the fact of success is recorded.
        d(ApiHelper.getApiService().closePopYoungMode(code, type,AppSessionManager.getInstance().uid)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(
                        { onCheckSuccess(it) },
                        { onCheckError(it) }
                ))
    }
}
