/*
 * Adapts a third-party one-tap login SDK (SDKManager, UiOauthManager) to BaseAuthService. init
 * sets up the SDK once, with caching turned off. offerNumber starts a timed SDK login;
 * buildResponseJson wraps the callback into JSON, and handleLoginResponse parses it, stores the
 * access code, delivers the result through dispatchResult and reports it through ApiClient. The
 * first loginAuth call never contacts the SDK and only reports the stored access code, so its
 * token is null unless an earlier offerNumber succeeded. Later loginAuth calls run a fresh SDK
 * login and, on success, report the newly stored code. accessCode, startTime and firstLogin are
 * the state these paths share.
 */
package com.galravan.cuccauth;

import android.content.Context;
import android.text.TextUtils;

import com.galravan.authbase.AuthConfig;
import com.galravan.authbase.AuthLogger;
import com.galravan.authbase.BaseAuthService;
import com.galravan.authbase.LoginCallback;
import com.galravan.authbase.LoginResult;
import com.galravan.authbase.OffNumberResult;
import com.galravan.authbase.OfferNumberCallback;
import com.galravan.authbase.network.ApiClient;
import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联通认证
 */
public class CuccAuthManager extends BaseAuthService {
    private static final String TAG2 = "CuccAuthManager";
    private static final String SOURCE_ID = "10011";

    private static final String SUCCESS_CODE = "0";

    private Context context;
    private String appKey;
    private String appId;
    /**
     * Guards initSdk so only the first init call sets context, appKey and appId; later configs
     * leave these fields unchanged.
     */
    private boolean initialized = false;
    private boolean firstLogin = true;
    /**
     * Written only on a successful response, from resultData's accessCode; optString makes it an
     * empty string if that key is missing.
     */
    private String accessCode;

    /**
     * Set only in offerNumber, so reports from loginAuth-triggered requests measure time since the
     * last offerNumber call.
     */
    private long startTime;

    /**
     * Offer-number results go to the offer callback; a successful login reuses the cached code
     * instead of the parsed result, a failed one reports failure.
     */
    private void dispatchResult(OffNumberResult offNumberResult, boolean offerNumber) {
        if (offerNumber) {
            notifyOfferNumber(offNumberResult);
        } else if (offNumberResult.success) {
            // Successful login results report the stored code.
            useCachedLogin();
        } else {
            LoginResult result = new LoginResult();
            result.success = false;
            notifyLogin(result);
        }
    }

    /**
     * 登录认证
     */
    private void requestLogin(final boolean offerNumber, long timeout) {
        // The timeout argument is not forwarded; the SDK receives a fixed 8. The two callbacks
        // order their int and String parameters differently, and both are mapped into the same
        // buildResponseJson argument order; errorResult is not used.
        UiOauthManager.getInstance(context).login(8, new CallBack<Object>() {
            @Override
            public void onFailed(int code, int netWorkType, String msg, String errorResult) {
                handleLoginResponse(offerNumber, buildResponseJson(code, msg, netWorkType, null));
            }

            @Override
            public void onSuccess(int code, String msg, int netWorkType, Object object, String errorResult) {
                handleLoginResponse(offerNumber, buildResponseJson(code, msg, netWorkType, object));
            }
        });
    }

    /**
     * 初始化
     *
     * @param context 上下文信息
     * @param appId   appId
     */
    private void initSdk(Context context, String appId, String appKey, String alias, boolean enableLog, int timeout) {
        if (initialized) {
            return;
        }
        initialized = true;
        // The application context is kept rather than the caller's, so no Activity reference is
        // held by this object.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.appId = appId;
        SDKManager.init(this.context, appKey, alias);
    }

    /**
     * 使用缓存的登录判断
     */
    private void useCachedLogin() {
        LoginResult result = new LoginResult();
        result.token = accessCode;
        result.success = true;
        notifyLogin(result);
    }

    /**
     * 使用到的上报key都可以从这里取得
     */
    @Override
    public Map<String, String> getRequestBodyMap() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("appid", this.appId);
        // These values are null before init or before any successful response, since appId and
        // accessCode start unset.
        bodyMap.put("token", this.accessCode);
        bodyMap.put("source", SOURCE_ID);
        return bodyMap;
    }

    /**
     * 上报结果
     *
     * @param callbackServer  来源
     * @param success         是否成功
     * @param trace           内容
     */
    private void reportResult(int callbackServer, boolean success, String trace) {
        ApiClient.getInstance().reportLog(callbackServer, appId, SOURCE_ID, success, trace, System.currentTimeMillis() - startTime);
    }

    /**
     * 处理登录回调
     */
    private void handleLoginResponse(boolean offerNumber, String loginResult) {
        AuthLogger.log(TAG2, String.format("login:%s", loginResult));
        OffNumberResult offNumberResult = new OffNumberResult();
        // A null string arrives here when buildResponseJson hit a JSONException, for example when
        // the SDK's success object does not print as a JSON object.
        if (TextUtils.isEmpty(loginResult)) {
            offNumberResult.success = false;
            offNumberResult.desc = "未知错误";
            dispatchResult(offNumberResult, offerNumber);
            // 上报登录信息
            reportResult(1, false, loginResult);
            return;
        }
        try {
            JSONObject loginJsonObject = new JSONObject(loginResult);
            // optString turns the numeric code put by buildResponseJson into text, so a code of 0
            // becomes "0" and matches SUCCESS_CODE.
            offNumberResult.resultCode = loginJsonObject.optString(AuthResultKeys.KEY_RESULT_CODE);
            if (SUCCESS_CODE.equals(offNumberResult.resultCode)) {
                JSONObject dataJsonObject = loginJsonObject.optJSONObject(AuthResultKeys.KEY_RESULT_DATA);
                if (dataJsonObject == null) {
                    offNumberResult.success = false;
                    offNumberResult.desc = "获取失败";
                    dispatchResult(offNumberResult, offerNumber);
                    // 上报登录信息
                    reportResult(1, false, loginResult);
                    return;
                }
                offNumberResult.success = true;
                accessCode = dataJsonObject.optString(AuthResultKeys.KEY_ACCESS_CODE);
                offNumberResult.securityPhone = dataJsonObject.optString(AuthResultKeys.KEY_FAKE_MOBILE);
                // Every branch dispatches to the caller first and reports to the server
                // afterwards, with callback server 1 and the raw response string.
                dispatchResult(offNumberResult, offerNumber);
                // 上报登录信息
                reportResult(1, true, loginResult);
            } else {
                offNumberResult.success = false;
                offNumberResult.desc = loginJsonObject.optString(AuthResultKeys.KEY_RESULT_MSG);
                dispatchResult(offNumberResult, offerNumber);
                // 上报登录信息
                reportResult(1, false, loginResult);
            }
        } catch (JSONException e) {
            offNumberResult.success = false;
            offNumberResult.desc = "json格式错误";
            dispatchResult(offNumberResult, offerNumber);
            // 上报登录信息
            reportResult(1, false, loginResult);
        }
    }

    /**
     * 封装联通的回调值，添加一个 status 字段
     *
     * @param code       返回值
     * @param msg        回调
     */
    private String buildResponseJson(int code, String msg, int netWorkType, Object object) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AuthResultKeys.KEY_RESULT_CODE, code);
            jsonObject.put(AuthResultKeys.KEY_RESULT_MSG, msg);
            jsonObject.put("status", netWorkType);
            // Example: code 0, msg "ok", network type 1 and an object printing as
            // {"accessCode":"a","fakeMobile":"m"} give resultCode 0, resultMsg "ok", status 1 and
            // that resultData. A null or empty object leaves resultData out, which
            // handleLoginResponse treats as failure even on a "0" code.
            if (object != null && !TextUtils.isEmpty(object.toString())) {
                jsonObject.put(AuthResultKeys.KEY_RESULT_DATA, new JSONObject(object.toString()));
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 供外界调用
     *
     * @param authConfig 配置信息
     */
    @Override
    public int init(AuthConfig authConfig) {
        super.init(authConfig);
        // The config's package name is passed into the appKey parameter, so that is what the SDK
        // and this.appKey receive.
        initSdk(authConfig.getContext(), authConfig.getAppId(),
                authConfig.getPackageName(), authConfig.getAlias(), authConfig.isEnableLog(), authConfig.getTimeout());
        // Caching is turned off on every init call, even though initSdk itself runs only once.
        SDKManager.setUseCache(false);
        return getISPType();
    }

    /**
     * 登录(使用默认超时)
     */
    @Override
    public void loginAuth(LoginCallback listener) {
        super.loginAuth(listener);
        // super.loginAuth runs here and again in the two-argument override this delegates to.
        loginAuth(listener, config.getTimeout());
    }

    /**
     * 取号(使用默认超时)
     */
    @Override
    public void offerNumber(OfferNumberCallback listener) {
        super.offerNumber(listener);
        offerNumber(listener, config.getTimeout());
    }

    /**
     * 登录
     */
    @Override
    public void loginAuth(LoginCallback listener, long timeOut) {
        super.loginAuth(listener, timeOut);
        // firstLogin is cleared after either branch, so only the very first call skips the SDK.
        if (firstLogin) {
            useCachedLogin();
        } else {
            requestLogin(false, timeOut);
        }
        firstLogin = false;
    }

    /**
     * 取号
     */
    @Override
    public void offerNumber(OfferNumberCallback listener, long timeOut) {
        super.offerNumber(listener, timeOut);
        startTime = System.currentTimeMillis();
        requestLogin(true, timeOut);
    }

    /**
     * 运营商类型
     */
    @Override
    public int getISPType() {
        return 3;
    }

}
