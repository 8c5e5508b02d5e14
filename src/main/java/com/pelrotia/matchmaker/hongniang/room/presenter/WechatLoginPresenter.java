/*
 * Drives WeChat login through the Tencent OpenSDK, and shares one IWXAPI field between its
 * methods. authorizeWechat registers the API and sends a SendAuth request. loginByWechat2
 * exchanges a returned code with the server through the usual transformer and scheduler chain.
 * autoLogin uses a cached IM token when there is one, and otherwise only registers the API.
 * release does nothing, so the API handle is never cleared here.
 */
package com.pelrotia.matchmaker.hongniang.room.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.profile.contract.WechatLoginContract;
import com.pelrotia.matchmaker.hongniang.mvp.view.LoginView;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;

import io.reactivex.functions.Consumer;

public class WechatLoginPresenter implements WechatLoginContract {
    private static final String TAG = "h1";
    private LoginView view;
    /**
     * Null until registerWechatApi runs; authorizeWechat and autoLogin each replace it with a new
     * instance.
     */
    private IWXAPI wxApi;

    public WechatLoginPresenter(LoginView loginView) {
        this.view = loginView;
    }


    @SuppressLint("CheckResult")
    @Override
    public void loginByWechat2(String code, String type) {
        ApiHelper.getApiService().loginByWechat(code,type,true).compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        view.onLoginSuccess(loginBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onLoginStart();
                    }
                });
    }

    @Override
    public void authorizeWechat() {
        // Registration happens on every authorize call, so each request uses a freshly created API
        // object.
        registerWechatApi();
        // A null API and an app that is not installed show the same error message.
        if (wxApi == null){
            view.onLoginError("\u60a8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\u6216\u8005\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e");
            return;
        }
        if (wxApi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            // This scope asks WeChat for user-info authorization; the state string is returned
            // with the auth response.
            req.scope = "snsapi_userinfo";
            req.state = "none_hongnaing";
            wxApi.sendReq(req);
        } else {
            view.onLoginError("\u60a8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\u6216\u8005\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e");
        }
    }

    @Override
    public void autoLogin() {
        String cacheToken = UserManager.getInstance().getImToken();
        // A non-empty cached token is handed to view.onCodeError; otherwise the API is only
        // registered and no auth request is sent.
        if (!TextUtils.isEmpty(cacheToken)){
            view.onCodeError(cacheToken);
        }else
            registerWechatApi();
    }

    @Override
    public void release() {

    }

    public void registerWechatApi() {
        // The same app id is passed to createWXAPI and registerApp; the false argument turns off
        // signature checking.
        wxApi = WXAPIFactory.createWXAPI(AppEnv.getContext(), "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
