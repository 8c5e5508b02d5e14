/*
 * Connects the push layer to Huawei HMS. register fetches an HCM token on a new thread and hands
 * it to the bridge with codes 10/1001; unregister deletes it and reports 11/3001 or 11/3002. The
 * bridge is held in a static field, so the most recently constructed engine's bridge is the one
 * both worker threads read when they run. A static multi-process SharedPreferences file keeps a
 * last-check timestamp and a support flag; isSupport reads them and a successful unregister sets
 * the flag back to true.
 */
package com.galravan.photon.push.thirdparty.huawei;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galravan.photon.push.thirdparty.IPushBridge;
import com.galravan.photon.push.thirdparty.IPushEngine;
import com.galravan.photon.push.thirdparty.PushLogger;
import com.galravan.photon.push.thirdparty.ThirdPartyEventReporter;
import com.huawei.hms.aaid.HmsInstanceId;

import app.config.source.util.BytesDecoder;

public class HWPushEngine implements IPushEngine {

    private static final String KEY_APPID = "client/app_id";

    protected static IPushBridge iPushBridge;

    public HWPushEngine(IPushBridge client) {
        iPushBridge = client;
    }

    private static SharedPreferences preferences = null;

    /**
     * Reads the stored hw_support flag only when more than 48 minutes (2,880,000 ms) have passed
     * since the stored timestamp; otherwise it rewrites the timestamp to now and returns true.
     * Example: with no timestamp saved, the elapsed time equals the current epoch millis, far
     * above the limit, so the flag is read with default true. The timestamp is not written on that
     * over-limit path, so later calls keep reading the flag until something else updates it.
     */
    public static boolean isSupport(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("pref_third_hw_c_p", Context.MODE_MULTI_PROCESS);
        }

        boolean isSupport = true;
        long lastTime = System.currentTimeMillis() - preferences.getLong("pref_third_hw_last_time", 0L);

        if (lastTime > 48 * 60 * 1000) {//超时48分钟
            isSupport = preferences.getBoolean("hw_support", true);
        } else {
            preferences.edit().putLong("pref_third_hw_last_time", System.currentTimeMillis()).apply();
        }

        ThirdPartyEventReporter.logIsSupport("huawei", isSupport);

        return isSupport;
    }

    /**
     * Opens the same preference file through the bridge's context when isSupport has not yet done
     * so in this process.
     */
    private void setSupport(boolean isSupport) {
        if (preferences == null) {
            preferences = iPushBridge.getContext().getSharedPreferences("pref_third_hw_c_p", Context.MODE_MULTI_PROCESS);
        }

        preferences.edit().putBoolean("hw_support", isSupport).apply();
    }

    @Override
    public void register() {
        ThirdPartyEventReporter.logReg("huawei");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String appId = BytesDecoder.fromContext(iPushBridge.getContext()).getString(KEY_APPID);
                    String token = HmsInstanceId.getInstance(iPushBridge.getContext()).getToken(appId, "HCM");

                    // An empty or null token produces no bridge callback and no callback event,
                    // unlike an exception, which reports -1.
                    if (!TextUtils.isEmpty(token)) {
                        PushLogger.i("Token为:" + token);
                        // 10 and 1001 are the operation and status pair this engine passes to the
                        // bridge for a received token.
                        iPushBridge.onPushRegisterResult(10, 1001, token);

                        ThirdPartyEventReporter.logRegCallback("huawei", 0, "");
                        PushLogger.i("华为push注册，获取token：" + token);
                    }
                } catch (Exception e) {
                    ThirdPartyEventReporter.logRegCallback("huawei", -1, "");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 注销时操作的参数:
     * 注 销 要 执 行 的 操 作 （ 必 选 ） ： op=11
     * 注销无参数
     */
    @Override
    public void unregister() {
        // With no registered token it fails at once with 11/3002 and starts no thread.
        if (TextUtils.isEmpty(iPushBridge.getRegisteredToken())) {
            iPushBridge.onUnRegisterResult(11, 3002);
            PushLogger.e("华为push注销失败，token为空");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String appId = BytesDecoder.fromContext(iPushBridge.getContext()).getString(KEY_APPID);
                        HmsInstanceId.getInstance(iPushBridge.getContext()).deleteToken(appId, "HCM");
                        // The support flag is reset only after deleteToken returns without
                        // throwing.
                        setSupport(true);
                        iPushBridge.onUnRegisterResult(11, 3001);
                        PushLogger.e("华为push注销结果：ok");
                    } catch (Exception e) {
                        iPushBridge.onUnRegisterResult(11, 3002);
                        PushLogger.e("华为push注销结果：fail");
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void clearNotify() {

    }
}
