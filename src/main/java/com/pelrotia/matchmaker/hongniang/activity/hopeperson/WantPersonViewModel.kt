/*
 * Sends two sets of labels to the server in one setUserLabel request and reports the outcome
 * through LiveData. setTag raises the loading flag, serializes each set's tag ids as a JSON array
 * and subscribes; finishData becomes 2 on success or 1 when the error message marks the selection
 * as expired.
 */
package com.pelrotia.matchmaker.hongniang.activity.hopeperson

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.hongniang.bean.SelfTagBean
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper

class WantPersonViewModel : BaseViewModel() {
    /**
     * Java callers see this getter as getResultData rather than getFinishData.
     */
    @get:JvmName("getResultData")
    val finishData = MutableLiveData<Int>()

    fun setTag(selfHoobs: HashSet<SelfTagBean.LableItem>, wants: HashSet<SelfTagBean.LableItem>) {
        getLoadingData().value = true
        // Id order follows HashSet iteration, so it need not match the order the labels were
        // picked.
        val tags = ArrayList<Any?>()
        val fateTags = ArrayList<Any?>()
        for (item in selfHoobs) {
            tags.add(item.tag_id)
        }
        for (item in wants) {
            fateTags.add(item.tag_id)
        }
        val gson = Gson()
        val subscribe = ApiHelper.getApiService().setUserLabel("setUserLabel", gson.toJson(tags), gson.toJson(fateTags))
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(
                {
                    getLoadingData().value = false
                    finishData.value = 2
                },
                {
                    // Only the expired-label case sets finishData; every other error just clears
                    // loading.
                    getLoadingData().value = false
                    if (it is ApiException) {
                        // A message containing "已失效" means the selected tags are no longer valid
                        if (it.displayMessage != null && it.displayMessage!!.contains("已失效")) {
                            finishData.value = 1
                            ToastUtil.show("已选中的标签已失效，请重新选择")
                        }
                    }
                }
            )
        addDisposable(subscribe)
    }
}
