/*
 * Retrofit interface for form-encoded POST calls to the gift backend. Two calls return RxJava
 * Observables wrapping BaseResponse, and one returns a plain Call<String>. The constants hold the
 * test and live base hosts, and the paths start with '/', so Retrofit resolves them against the
 * host root.
 */
package com.pelrotia.matchmaker.net.request

import com.pelrotia.matchmaker.bean.GiftListResponse
import com.pelrotia.matchmaker.hongniang.bean.BoxLevelInfo
import com.pelrotia.matchmaker.net.response.BaseResponse
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GiftV2Service {
    companion object {
        // 测试域名
        const val DEBUG_GIFT_HOST = "https://test-gift-api.example/"

        // 线上域名
        const val RELEASE_GIFT_HOST = "https://gift-api.example/"
    }

    /**
     * 获取礼物列表
     */
    @FormUrlEncoded
    @POST("/gift/v1/getGiftTabListV2")
    fun getGiftList(@Field("category") category: Int): Observable<BaseResponse<GiftListResponse>>

    /**
     * Each map entry is sent as its own form field, and the result is typed as a raw string
     * instead of a BaseResponse.
     */
    @FormUrlEncoded
    @POST("/gift/v1/getGiftTabList")
    fun getTasks(@FieldMap paramsMap: Map<String?, Any?>?): Call<String>

    /**
     * 盲盒查询接口
     */
    @FormUrlEncoded
    @POST("/blindBox/querySchedule")
    fun querySchedule(@Field("payGiftBid") payGiftBid: Int): Observable<BaseResponse<BoxLevelInfo>>

}
