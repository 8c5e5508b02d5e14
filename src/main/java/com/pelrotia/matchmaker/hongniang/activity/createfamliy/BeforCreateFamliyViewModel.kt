/*
 * Asks the server whether the user may create a family, sets loadingData while the request runs,
 * and posts the FamilyPermisson result to familyPermisson, which BeforCreateFamliyActivity
 * observes.
 */
package com.pelrotia.matchmaker.hongniang.activity.createfamliy

import androidx.lifecycle.MutableLiveData
import com.pelrotia.matchmaker.bean.FamilyPermisson
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil

class BeforCreateFamliyViewModel : BaseViewModel() {
    //权限信息
    var familyPermisson = MutableLiveData<FamilyPermisson>()
    fun isHavePermisson() {
        StatUtil.logSimpleClick("createfamily_create")
        loadingData.value = true
        // The request passes the action name as an argument, unlike the V2 call in
        // CreateFamliyViewModel.
        addSubscription(ApiHelper.getApiService().beforeCreateFamily("beforeCreateFamily")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                loadingData.value = false
                familyPermisson.value = it
            }, {
                // On failure only loading is cleared; familyPermisson emits nothing new.
                loadingData.value = false
            }))
    }
}
