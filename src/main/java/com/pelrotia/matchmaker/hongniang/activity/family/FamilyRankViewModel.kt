/*
 * Loads the family home data and a banner configuration, and exposes each through its own LiveData
 * for the family square screen. getData starts both requests independently. Only the family
 * request drives the loading and error state. The banner request only prints its failures and
 * publishes nothing when its list is empty.
 */
package com.pelrotia.matchmaker.hongniang.activity.family

import androidx.lifecycle.MutableLiveData
import com.pelrotia.matchmaker.bean.ChargeBannerBean
import com.pelrotia.matchmaker.bean.FamilyHomeInfo
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.innergoto.constant.ListUtils
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper

class FamilyRankViewModel : BaseViewModel() {

    var familyLiveData = MutableLiveData<FamilyHomeInfo>()
    var bannerInfo = MutableLiveData<ChargeBannerBean>()

    fun getData() {
        showLoading()
        addDisposable(
            ApiHelper.getApiService().familyHomeInfo
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                    hideLoading()
                    familyLiveData.value = it
                }, {
                    showError()
                }))
        addDisposable(
            ApiHelper.getApiService().getChargeBannerInfo(13)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({
                    it?.let {
                        // An empty banner list leaves bannerInfo untouched, so observers keep what
                        // they already showed and never receive an empty carousel.
                        if (!ListUtils.isEmpty(it.bannerConf)) {
                            bannerInfo.value = it
                        }
                    }
                }, {
                    it.printStackTrace()
                })
        )
    }

}
