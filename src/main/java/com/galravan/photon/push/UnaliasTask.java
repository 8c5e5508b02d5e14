/*
 * Removes an alias from a push token and app id through the unalias API, after
 * RegistrationStore.prepare(), and reports ec/em to PhotonPushManager under result code 2. Once
 * the reply parses as JSON, a non-empty alias is removed from AliasStore whatever ec says. If the
 * host cannot be resolved and both token and alias are non-empty, a comma-separated record is
 * written to the file from PushApi.getPendingFile(); every failure is reported as -1 with its
 * message.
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

class UnaliasTask implements Runnable {
    final String token;
    final String appId;
    final String alias;
    final String sn;

    UnaliasTask(String token, String appId, String alias, String sn) {
        this.token = token;
        this.appId = appId;
        this.alias = alias;
        this.sn = sn;
    }

    @Override
    public void run() {
        try {
            RegistrationStore.prepare();
            Map<String, String> map = new HashMap<String, String>(3);

            map.put("token", token);
            map.put("app_id", appId);
            map.put("alias", alias);

            // A null or empty sn is left out of the request entirely rather than sent blank.
            if (!TextUtils.isEmpty(sn)) {
                map.put("sn", sn);
            }

            String result = PushApi.request("unalias", map);
            JSONObject json = new JSONObject(result);

            if (!TextUtils.isEmpty(alias)) {
                AliasStore.remove(alias);
            }

            PhotonPushManager.getInstance().notifyResult(2, json.optInt("ec"), json.optString("em"));
        } catch (UnknownHostException he) {
            MDLog.printErrStackTrace("MoPush-API", he);
            //若失败 写入 pending文件
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(alias)) {
                try {
                    String record;
                    if (TextUtils.isEmpty(sn)) {
                        // Example: token t1, app id 5 and alias bob give t1,5,bob; with sn 9 the
                        // record becomes t1,5,bob,9, so sn is only ever the fourth field.
                        record = token + "," + appId + "," + alias;
                    } else {
                        record = token + "," + appId + "," + alias + "," + sn;
                    }

                    TextFileWriter.write(new File(PushApi.getPendingFile()), record);
                } catch (IOException e) {
                }
            }
            PhotonPushManager.getInstance().notifyResult(2, -1, new StringBuilder("异常：").append(he.getMessage()).toString());
        } catch (Exception e) {
            MDLog.printErrStackTrace("MoPush-API", e);
            PhotonPushManager.getInstance().notifyResult(2, -1, new StringBuilder("异常：").append(e.getMessage()).toString());
        }
    }
}
