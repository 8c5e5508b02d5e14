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
 * Recharge API (ApiHelper's recharge host).
 */
public interface RechargeService {

    @FormUrlEncoded
    @POST("recharge/majiaDoRecharge")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.WxChatPayRespone>> majiaDoRecharge(@Field("productId") String productId, @Field("p1") int p1, @Field("p2") int p2, @Field("p3") int p3, @Field("p4") int p4, @Field("defaultFlag") String defaultFlag, @Field("jsonStr") String jsonStr);

}
