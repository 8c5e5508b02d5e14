package com.pelrotia.matchmaker.hongniang.utils;

import android.content.Context;

import com.galravan.authbase.AuthConfig;
import com.galravan.authbase.IOfferNumberListener;
import com.galravan.authbase.ITokenListener;
import com.galravan.authbase.LoginAuthCallback;
import com.galravan.authbase.LoginResult;
import com.galravan.authbase.NumberCallback;
import com.galravan.authbase.OffNumberResult;
import com.galravan.authbase.OfferNumberCallback;
import com.galravan.authlib.AuthManager;
import com.pelrotia.matchmaker.AppUtils;

/**
 * 一键登录辅助类：初始化运营商服务、取号、取token，并保存最近一次取号结果。
 * A listener that was cancelled before the answer comes is not called.
 */
public class OneKeyLoginHelper {

    public static final OneKeyLoginHelper instance = new OneKeyLoginHelper();

    private static final String AUTH_APP_ID = "YOUR_APP_ID";
    private static final String AUTH_APP_SECRET = "YOUR_APP_SECRET";

    private static AuthConfig authConfig;
    // 运营商类型：1 移动，2 电信，3 联通，-1 不可用
    private static int operatorType = -1;
    private static OffNumberResult verifyResult;
    private static Object offerListener;
    private static ITokenListener tokenListener;

    private OneKeyLoginHelper() {
    }

    public static AuthConfig initAuth() {
        if (authConfig == null) {
            try {
                authConfig = new AuthConfig.Builder()
                        .setContext(AppUtils.getContext())
                        .setAppId(AUTH_APP_ID)
                        .setSecret(AUTH_APP_SECRET)
                        .build();
            } catch (RuntimeException e) {
                return null;
            }
            operatorType = AuthManager.getInstance().init(authConfig);
        }
        return authConfig;
    }

    public static int getOperatorType() {
        return operatorType;
    }

    public static OffNumberResult getVerifyResult() {
        return verifyResult;
    }

    public static void setVerifyResult(OffNumberResult result) {
        verifyResult = result;
    }

    public static void reset() {
        authConfig = null;
        operatorType = -1;
    }

    public static void requestPhoneNumber(OfferNumberCallback callback, Context context) {
        offerNumber(callback);
    }

    public static void requestPhoneNumber(IOfferNumberListener listener, Context context) {
        offerNumber(listener);
    }

    private static void offerNumber(final Object listener) {
        offerListener = listener;
        if (initAuth() == null || operatorType == -1) {
            deliverOffer(listener, failure("one-key login is not available"));
            return;
        }
        AuthManager.getInstance().offerNumber(new NumberCallback() {
            @Override
            public void onNumberOffered(String error) {
                OffNumberResult result = new OffNumberResult();
                result.success = error == null;
                result.desc = error;
                deliverOffer(listener, result);
            }
        });
    }

    private static OffNumberResult failure(String desc) {
        OffNumberResult result = new OffNumberResult();
        result.success = false;
        result.desc = desc;
        return result;
    }

    private static void deliverOffer(Object listener, OffNumberResult result) {
        if (listener == null || listener != offerListener) {
            return;
        }
        offerListener = null;
        if (listener instanceof OfferNumberCallback) {
            ((OfferNumberCallback) listener).onResult(result);
        } else if (listener instanceof IOfferNumberListener) {
            ((IOfferNumberListener) listener).onResult(result);
        }
    }

    public static void cancelOfferNumber(Object listener) {
        if (listener != null && listener == offerListener) {
            offerListener = null;
        }
    }

    public static void loginAuth2(final ITokenListener listener) {
        tokenListener = listener;
        AuthManager.getInstance().openLoginAuth(new LoginAuthCallback() {
            @Override
            public void onAuthResult(String error) {
                if (listener == null || listener != tokenListener) {
                    return;
                }
                tokenListener = null;
                LoginResult result = new LoginResult();
                result.success = error == null;
                result.desc = error;
                listener.onResult(result);
            }
        });
    }

    public static void cancelLogin(ITokenListener listener) {
        if (listener != null && listener == tokenListener) {
            tokenListener = null;
        }
    }
}
