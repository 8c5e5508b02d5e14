/*
 * Sends a logout request for one token and app id to the push API, after
 * RegistrationStore.prepare(), and reports the reply's ec/em fields to PhotonPushManager under
 * result code 3. If the host cannot be resolved and the token is non-empty, a "token,appId" record
 * is written to the file at PushApi.pendingLogoutPath. Every failure is reported with code -1 and
 * the exception message.
 */
package com.galravan.photon.push;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.util.TextFileWriter;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LogoutTask implements Runnable {
    final String token;
    final String appId;

    LogoutTask(String token, String appId) {
        this.token = token;
        this.appId = appId;
    }

    @Override
    public void run() {
        try {
            RegistrationStore.prepare();
            Map<String, String> map = new HashMap<String, String>(3);

            map.put("token", token);
            map.put("app_id", appId);

            String result = PushApi.request("logout", map);
            JSONObject json = new JSONObject(result);

            // optInt and optString fall back to 0 and an empty string, so a reply without ec or em
            // is reported as code 0.
            PhotonPushManager.getInstance().notifyResult(3, json.optInt("ec"), json.optString("em"));
        } catch (UnknownHostException he) {
            MDLog.printErrStackTrace("MoPush-API", he);
            //若失败 写入 pending文件
            if (!TextUtils.isEmpty(token)) {
                try {
                    // Example: token abc and app id 7 give the record abc,7; a null appId becomes
                    // the text null.
                    String record = token + "," + appId;
                    TextFileWriter.write(new File(PushApi.pendingLogoutPath), record);
                } catch (IOException e) {
                }
            }
            PhotonPushManager.getInstance().notifyResult(3, -1, new StringBuilder("异常：").append(he.getMessage()).toString());
        } catch (Exception e) {
            MDLog.printErrStackTrace("MoPush-API", e);
            PhotonPushManager.getInstance().notifyResult(3, -1, new StringBuilder("异常：").append(e.getMessage()).toString());
        }
    }
}
