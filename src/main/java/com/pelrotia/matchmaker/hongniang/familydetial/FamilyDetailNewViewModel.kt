/*
 * Loads a family profile and sends a request to join the family, and publishes the outcomes
 * through LiveData fields for the screen to observe. Each call sets showLoading, sends its request
 * through ResponseTransformer.handleResult and TheadHelper.applySchedulers, and clears showLoading
 * in both callbacks. Certain ApiException codes map to their own fields rather than to the generic
 * error field.
 */
package com.pelrotia.matchmaker.hongniang.familydetial

import androidx.lifecycle.MutableLiveData
import com.pelrotia.matchmaker.bean.FamilyReponse
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil

class FamilyDetailNewViewModel: BaseViewModel() {
    val familyReponse = MutableLiveData<FamilyReponse>()
    val error = MutableLiveData<String>()
    val finish = MutableLiveData<Boolean>()
    val addFamily = MutableLiveData<Boolean>()
    val autoAddFamily = MutableLiveData<Boolean>()
    val showLoading = MutableLiveData<Boolean>()
    fun addFamily(familyId:String){
        showLoading.value = true
        ApiHelper.getApiService().addFamily("applyEnterFamily",familyId)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({ result ->
                    showLoading.value = false
                    addFamily.value = true
                    // Only auto == 1 posts true; any other value, including 0, posts false.
                    autoAddFamily.value = result.auto==1
                    StatUtil.logSimpleClick("familydata_applysuccess")
                },  {
                    showLoading.value = false
                    // Only ApiException code 11030 posts addFamily = false and logs the failure;
                    // any other error only hides the loading state.
                    if (it is ApiException){
                        if (it.code==11030){
                            StatUtil.logSimpleClick("familydata_applyfail")
                            addFamily.value = false
                        }
                    }
                })
    }
    fun getData(familyId:String) {
        showLoading.value = true
        ApiHelper.getApiService().queryFamilyProfile("queryFamilyProfile",familyId)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ result ->
                showLoading.value = false
                familyReponse.value = result
            },  {
                showLoading.value = false
                // ApiException 11023 asks the screen to close through finish; other ApiExceptions
                // post nothing, and non-API errors post their message, which may be null.
                if (it is ApiException){
                    if (it.code==11023){
                        finish.value = true
                    }
                }else{
                    error.value = it.message
                }
            })
    }
}
