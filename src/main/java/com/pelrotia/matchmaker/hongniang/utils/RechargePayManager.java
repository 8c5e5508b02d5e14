/*
 * Runs an Alipay recharge and then checks the order on the server. requestRechargePayment asks the
 * recharge service for an order, keeps its orderId, and runs Alipay's payV2 in a background task.
 * A "9000" result notifies the listener and schedules a status check 2 s later on a handler tied
 * to the main looper. checkRechargeStatus asks checkRecharge about the kept order. It stops on
 * status 2, 5 or 6 and otherwise tries again every 2 s, up to a fixed number of checks. The
 * singleton shares orderId, retryCount and resultListener across these calls, and setOrderId
 * followed by startRetryTimer starts polling for an order the caller already knows.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.mmutil.StrUtil;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.pelrotia.matchmaker.hongniang.bean.PayResult;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RechargePayManager {
    private static RechargePayManager instance;
    private PayResultListener resultListener;
    private String orderId = "";
    /**
     * Increased before each status request. scheduleRetry allows another check while it is at most
     * 3, so a run starting at 1 makes three checks (2, 3, 4) and then resets to 1.
     */
    private int retryCount = 1;
    private RetryHandler retryHandler = new RetryHandler();

    /**
     * The first call goes through getDoubleInstance, which creates the instance under the class
     * lock. Later calls return the stored field.
     */
    public static RechargePayManager getInstance() {
        if (instance == null) {
            instance = getDoubleInstance();
        }
        return instance;
    }

    private static RechargePayManager getDoubleInstance() {
        RechargePayManager rechargePayManager;
        synchronized (RechargePayManager.class) {
            if (instance == null) {
                instance = new RechargePayManager();
            }
            rechargePayManager = instance;
        }
        return rechargePayManager;
    }

    @SuppressLint("CheckResult")
    public void requestRechargePayment(Activity activity, String giftId,
                                       String innerSource, String bannerType, String strategy, String toUid) {
        // Sent as one JSON string. "bannerType" comes from bannerType and "banner_type" from
        // strategy, and each is added only when it is non-empty.
        Map<String, String> params = new HashMap<>();
        params.put("inner_source", innerSource);
        if (!TextUtils.isEmpty(bannerType)) {
            params.put("bannerType", bannerType);
        }
        if (!TextUtils.isEmpty(toUid)) {
            params.put("remoteUid", toUid);
            params.put("sceneType", "chat");
        }
        if (!TextUtils.isEmpty(strategy)) {
            params.put("banner_type", strategy);
        }
        // Adds "_ab_strategy_" only when the polled AB config holds a non-empty String under
        // "ab_strategy".
        if (AutoPollingManager.getInstance().abConfig != null) {
            Object abTest = AutoPollingManager.getInstance().abConfig.get("ab_strategy");
            if (abTest != null && (abTest instanceof String)) {
                String tempString = (String) abTest;
                if (StringUtils.isNotEmpty(tempString)) {
                    params.put("_ab_strategy_", tempString);
                }
            }
        }
        ApiHelper.getRechargeService().majiaDoRecharge(giftId, 2, 1, 0, 1, NetworkUtil.getDefaultFlag(),
                new Gson().toJson(params)).compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers()).subscribe(payRespone -> {
            String payInfo = payRespone.ali_pay_message;
            // Replaces any earlier order, so later polling checks only the newest one.
            orderId = payRespone.orderId;
            AliPayTask task = new AliPayTask(activity, payInfo);
            // payV2 is a blocking SDK call, so it runs through the background task and not on the
            // subscriber's thread.
            ErrorHandlers.execute("match_maker", task);
        }, throwable -> {
            // A failed order request reports status "-1" with the error message, and no polling
            // starts.
            if (resultListener != null) {
                resultListener.onPayResult("-1", throwable.getMessage());
            }
        });
    }

    @SuppressLint("CheckResult")
    private void checkRechargeStatus() {
        // With no orderId, nothing is requested and no further check is scheduled, so the polling
        // chain ends.
        if (StrUtil.isNotEmpty(orderId)) {
            retryCount++;
            ApiHelper.getGiftService().checkRecharge(orderId).compose(TheadHelper.applySchedulers()).subscribe((body) -> {
                JSONObject object = new JSONObject(body);
                int ec = object.optInt("ec");
                if (ec == 0) {
                    JSONObject data = object.optJSONObject("data");
                    int state = data.optInt("status");
                    // Status 2, 5 or 6 ends polling: the counter and orderId are reset. Any other
                    // status, a non-zero "ec", or a network error goes to scheduleRetry.
                    if (state == 2 || state == 5 || state == 6) {
                        retryCount = 1;
                        this.orderId = "";
                    } else {
                        scheduleRetry();
                    }
                } else {
                    scheduleRetry();
                }
            }, (throwable) -> {
                scheduleRetry();
                MDLog.i("xxxx->", "error");
            });
        }
    }

    /**
     * Once the cap is passed, the counter resets to 1 but orderId is kept. A later startRetryTimer
     * therefore polls the same order again with a full set of checks.
     */
    private void scheduleRetry() {
        if (retryCount <= 3) {
            if (retryHandler != null) {
                retryHandler.sendEmptyMessageDelayed(0, 2000L);
            }
        } else {
            retryCount = 1;
        }
    }

    public void clearListener() {
        resultListener = null;
    }

    /**
     * Does not reset retryCount. It polls whatever orderId is currently set.
     */
    public void startRetryTimer() {
        if (retryHandler != null) {
            retryHandler.sendEmptyMessageDelayed(0, 2000L);
        }
    }

    public void setResultListener(PayResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public interface PayResultListener {
        void onPayResult(String status, String payMsg);
    }

    @SuppressLint("HandlerLeak")
    class RetryHandler extends Handler {

        public RetryHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    removeMessages(0);
                    checkRechargeStatus();
                    break;
                case 1:
                    removeMessages(0);
                    break;
            }
        }
    }

    private class AliPayTask extends ErrorHandlers.BackgroundTask<Object, Object, PayResult> {
        private String payInfo;
        private Activity activity;

        public AliPayTask(Activity activity, String payInfo) {
            this.payInfo = payInfo;
            this.activity = activity;
        }

        @Override
        protected PayResult executeTask(Object... params) throws Exception {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(payInfo, true);
            MDLog.i("match_maker", "aliPay result = " + result.toString());
            return new PayResult(result);
        }

        @Override
        protected void onTaskSuccess(PayResult payResult) {
            // Only "9000" starts server polling. Any other status passes the SDK's result text
            // straight to the listener.
            String resultInfo = payResult.getResultStatus();
            String tempResult = payResult.getResult();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
                if (resultListener != null) {
                    resultListener.onPayResult(resultInfo, "支付成功");
                }
                if (retryHandler != null) {
                    retryHandler.sendEmptyMessageDelayed(0, 2000L);
                }
            } else {
                if (resultListener != null) {
                    resultListener.onPayResult(resultInfo, tempResult);
                }
            }
        }
    }
}
