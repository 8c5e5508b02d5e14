package com.pelrotia.matchmaker.operatorlogin;

import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Sends the carrier one-key token to the server to log in, or to bind the number to the
 * account in edata; the result reaches the callback on the main thread.
 */
public class OperatorLoginManager {

    private static final OperatorLoginManager INSTANCE = new OperatorLoginManager();

    public static OperatorLoginManager getInstance() {
        return INSTANCE;
    }

    public void loginByLocalNumber(OperatorLoginCallback callback, Map<String, String> body, Map<String, String> headers) {
        OperatorLoginApi api = ApiHelper.getGeneralService(OperatorLoginApi.class);
        request(api.loginByLocalNumber(orEmpty(headers), orEmpty(body)), callback);
    }

    public void bindLocalNumber(OperatorLoginCallback callback, Map<String, String> body, Map<String, String> headers, String edata) {
        OperatorLoginApi api = ApiHelper.getGeneralService(OperatorLoginApi.class);
        request(api.bindLocalNumber(orEmpty(headers), orEmpty(body), edata == null ? "" : edata), callback);
    }

    private static Map<String, String> orEmpty(Map<String, String> map) {
        return map != null ? map : new HashMap<String, String>();
    }

    private static void request(Observable<BaseResponse<LoginBean>> call, final OperatorLoginCallback callback) {
        call.compose(ResponseTransformer.<LoginBean>handleNoToast())
                .compose(TheadHelper.<LoginBean>applySchedulers())
                .subscribe(loginBean -> {
                    if (callback != null) {
                        callback.onLoginResult(loginBean, null);
                    }
                }, throwable -> {
                    if (callback != null) {
                        String msg = throwable instanceof ApiException
                                ? ((ApiException) throwable).getDisplayMessage() : throwable.getMessage();
                        callback.onLoginResult(null, msg);
                    }
                });
    }
}
