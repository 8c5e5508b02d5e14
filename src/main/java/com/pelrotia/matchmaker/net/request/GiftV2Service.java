package com.pelrotia.matchmaker.net.request;

import com.pelrotia.matchmaker.net.response.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Gift API v2 (ApiHelper's gift v2 host): gift lists by category and room tasks.
 */
public interface GiftV2Service {

    @FormUrlEncoded
    @POST("gift/getGiftList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.GiftListResponse>> getGiftList(@Field("category") int category);

    @FormUrlEncoded
    @POST("gift/getTasks")
    Call<String> getTasks(@FieldMap Map<String, Object> params);
}
