/*
 * Keeps the banner list in a LiveData and refreshes it through LogBannerModel. The model's
 * callback writes results with setValue, which LiveData allows only on the main thread.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelrotia.matchmaker.bean.BannerBean
import com.pelrotia.matchmaker.bean.ChargeBannerBean
import com.pelrotia.matchmaker.widget.base.viewmodel.BaseViewModel
import com.pelrotia.matchmaker.widget.widgetimpl.IRequestCallBack
import com.pelrotia.matchmaker.widget.widgetimpl.model.LogBannerModel

class LogBannerViewModel(application: Application) : BaseViewModel(application) {

    private var bannerInfo = MutableLiveData<List<BannerBean>?>()

    private var dataModel = LogBannerModel()

    /**
     * Both accessors return the same LiveData instance, so observers of either see the same
     * updates.
     */
    fun getBannerListInfo() = bannerInfo

    fun getBannerList() = bannerInfo

    fun loadBanners() {
        updateBannerListInfo()
    }

    fun updateBannerListInfo() {
        dataModel.getBannerListInfo(6, object : IRequestCallBack<ChargeBannerBean> {
            override fun onSuccess(bean: ChargeBannerBean?) {
                // A null bean publishes null, which clears the list for observers.
                bannerInfo.value = bean?.bannerConf
            }

            override fun onFailed() {
                // Re-emit the current list so observers refresh
                if (bannerInfo.value != null) {
                    // Skipped when the value is null, so a failure never produces a fresh null
                    // emission.
                    bannerInfo.value = bannerInfo.value
                }
            }
        })
    }
}
