/*
 * Fetches charge banner info for a position through the API service. The call passes through the
 * shared result and scheduler transformers, and the result goes to the caller's callback.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.model

import com.pelrotia.matchmaker.bean.ChargeBannerBean
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.widget.base.model.BaseWidgetModel
import com.pelrotia.matchmaker.widget.widgetimpl.IRequestCallBack

class LogBannerModel: BaseWidgetModel() {

    fun getBannerListInfo(position: Int, callBack: IRequestCallBack<ChargeBannerBean>) {
        ApiHelper.getApiService().getChargeBannerInfo(position)
            .compose(ResponseTransformer.handleResult<ChargeBannerBean>())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                callBack.onSuccess(it)
            }, {
                // Errors are only printed, and onFailed is never called here.
                it.printStackTrace()
            })
    }

}
