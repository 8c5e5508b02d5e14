package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.bean.FamilyHotBean
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import io.reactivex.Observable

/**
 * Family square tab of the most popular families of the region; rows and taps as the nearby tab.
 */
class FamilyHotFragment : FamilyNearbyFragment() {

    override fun request(): Observable<List<FamilyHotBean>> {
        return ApiHelper.getApiService()
            .getFamilyHotList(arguments?.getString("provinceId") ?: "", arguments?.getString("cityId") ?: "")
            .compose(ResponseTransformer.handleResult())
    }

    override fun emptyText(): String = "暂无热门家族"
}
