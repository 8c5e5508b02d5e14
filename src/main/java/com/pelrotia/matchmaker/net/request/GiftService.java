package com.pelrotia.matchmaker.net.request;

import com.pelrotia.matchmaker.net.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Gift API (ApiHelper's gift host): gift lists, sending, account and Alipay binding.
 */
public interface GiftService {

    @FormUrlEncoded
    @POST("gift/bindAli")
    Observable<String> bindAli(@Field("authCode") String authCode);

    @FormUrlEncoded
    @POST("gift/checkRecharge")
    Observable<String> checkRecharge(@Field("orderId") String orderId);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @POST("gift/getAccountInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.MyAccountInfo>> getAccountInfo();

    @POST("gift/getAliAuth")
    Observable<String> getAliAuth();

    @FormUrlEncoded
    @POST("gift/getGiftList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.GiftListResponse>> getGiftList(@Field("category") int category);

    @FormUrlEncoded
    @POST("gift/getLastRepeat")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.GiftSendResponse>> getLastRepeat(@Field("action") String action, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("gift/getTasks")
    Call<String> getTasks(@Field("taskName") String taskName, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("gift/sendGift")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.GiftSendResponse>> sendGiftFields(@FieldMap HashMap<String, Object> params);

    default Observable<BaseResponse<com.pelrotia.matchmaker.bean.GiftSendResponse>> sendGift(Map<String, ?> params) {
        return sendGiftFields(params == null ? new HashMap<>() : new HashMap<String, Object>(params));
    }

}
