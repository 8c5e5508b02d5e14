/*
 * Binds the user's Alipay account in three hops. startAlipayBind fetches a signed auth string from
 * the gift service, authAlipay runs the Alipay SDK authorization with it on a worker thread, and
 * bindAliAccount sends the resulting auth code back to the server. Every stage reports through the
 * same BindCallback, with code 0 only when the server confirms the bind and -1 for a failure at
 * any stage.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.task.ThreadHelper;
import com.pelrotia.matchmaker.hongniang.bean.AuthResult;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.util.Map;

import org.json.JSONObject;

public class AlipayBindHelper {
    private static final String LOG_TAG = "i0";

    /**
     * Runs authV2 on a pool thread because the SDK call is synchronous and waits for the Alipay
     * authorization to finish. The result is then posted to the main looper, so the bind request
     * and the callback start from the main thread.
     */
    private static void authAlipay(final Activity activity, String sign, final BindCallback callback) {
        try {
            ThreadHelper.execute(2, new Runnable() {
                @Override
                public void run() {
                    AuthTask authTask = new AuthTask(activity);
                    Map<String, String> authResult = authTask.authV2(sign, true);
                    final AuthResult result = new AuthResult(authResult, true);

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Goes on to the server bind only when the status is "9000" and the
                            // result code is "200". Any other combination reports -1 without a
                            // server call.
                            if (TextUtils.equals(result.getResultStatus(), "9000") && TextUtils.equals(result.getResultCode(), "200")) {
                                bindAliAccount(result.getAuthCode(), callback);
                            } else {
                                callback.onResult(-1, "授权失败请重试");
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            // Only failures while submitting the task reach this catch; the authorization itself
            // runs later on the worker thread.
            MDLog.e(LOG_TAG, e.toString());
            callback.onResult(-1, "授权失败请重试");
        }
    }

    @SuppressLint("CheckResult")
    private static void bindAliAccount(String authCode, final BindCallback callback) {
        MDLog.i(LOG_TAG,Thread.currentThread().getName());
        ApiHelper.getGiftService().bindAli(authCode)
                .compose(TheadHelper.<String>applySchedulers())
                .subscribe(data -> {
                    JSONObject jsonObject = new JSONObject(data);
                    int ec = jsonObject.optInt("ec");
                    if (ec == 0) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // ali_user_id is only logged; the callback gets a fixed success text, not
                        // the id.
                        String aliUserId = dataObject.optString("ali_user_id");
                        MDLog.i("morgan-->",aliUserId);
                        callback.onResult(0,"绑定成功");
                    } else {
                        String em = jsonObject.optString("em");
                        callback.onResult(-1,em);
                    }
                }, t -> callback.onResult(-1, "当前无网络，请检查网络连接"));

    }

    @SuppressLint("CheckResult")
    public static void startAlipayBind(Activity activity, final BindCallback callback) {
        LoadingDialog.showLoading(activity);
        ApiHelper.getGiftService().getAliAuth()
                .compose(TheadHelper.<String>applySchedulers())
                .subscribe(data -> {
                    LoadingDialog.dismissLoading();
                    JSONObject jsonObject = new JSONObject(data);
                    int ec = jsonObject.optInt("ec");

                    if (ec == 0) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // The "sign" field is the whole auth info string that is handed to
                        // AuthTask.authV2.
                        String sign = dataObject.optString("sign");
                        authAlipay(activity, sign, callback);
                    } else {
                        String em = jsonObject.optString("em");
                        callback.onResult(-1,em);
                    }
                }, t -> {
                    LoadingDialog.dismissLoading();
                    callback.onResult(-1, "当前无网络，请检查网络连接");
                });
    }

    /**
     * Receives 0 with a success text after a completed bind, or -1 with a user-facing error
     * message from any stage.
     */
    public interface BindCallback {
        void onResult(int code, String msg);

    }
}
