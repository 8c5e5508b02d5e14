/*
 * Loads every label group for SelfSettingActivity through getAllLabels and posts the result on
 * liveData, while netLiveData tracks the request state that the activity maps to its loading,
 * content or error view.
 */
package com.pelrotia.matchmaker.hongniang.activity.selfhoob

import androidx.lifecycle.MutableLiveData

import com.galravan.mdlog.MDLog
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.hongniang.bean.SelfTagBean
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper

class SelfSettingViewModel : BaseViewModel() {

    val liveData = MutableLiveData<SelfTagBean>()
    // 0: loading, 1: success, 2: failure
    val netLiveData = MutableLiveData<Int>()

    fun getData(){
        // The loading state is set synchronously before subscribing, so each retry shows the
        // loading view again before any result arrives.
        netLiveData.value = 0
        addDisposable(ApiHelper.getApiService().getAllLabels("getAllLabels").compose(TheadHelper.applySchedulers()).compose(ResponseTransformer.handleResult()
        ).subscribe({ it ->
            netLiveData.value = 1
            liveData.value = it
        }, { throwable ->
            MDLog.e("ssss", throwable.toString())
            netLiveData.value = 2
        }))
    }
}
