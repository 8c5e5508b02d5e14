package com.pelrotia.matchmaker.operatorlogin;

import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.net.response.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Main API calls that exchange the carrier's one-key token (body and headers from the carrier
 * SDK) for a login.
 */
interface OperatorLoginApi {

    @FormUrlEncoded
    @POST("marry/loginByLocalNumber")
    Observable<BaseResponse<LoginBean>> loginByLocalNumber(@HeaderMap Map<String, String> headers,
                                                           @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("marry/bindLocalNumber")
    Observable<BaseResponse<LoginBean>> bindLocalNumber(@HeaderMap Map<String, String> headers,
                                                        @FieldMap Map<String, String> body,
                                                        @Field("edata") String edata);
}
