/*
 * Registers a vendor push token against a push token and app id, skipping the request when
 * RegistrationStore.shouldRegister rejects the four values. Once the reply parses as JSON, the
 * four values are saved to RegistrationStore and ec/em are reported to PhotonPushManager under
 * result code 4. Any exception is reported as -1 with its message, and nothing is saved.
 */
package com.galravan.photon.push;

import com.galravan.mdlog.MDLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RegVendorTask implements Runnable {
    final String token;
    final String appId;
    final String vendorType;
    final String vendorToken;

    RegVendorTask(String token, String appId, String vendorType, String vendorToken) {
        this.token = token;
        this.appId = appId;
        this.vendorType = vendorType;
        this.vendorToken = vendorToken;
    }

    @Override
    public void run() {
        try {
            if (!RegistrationStore.shouldRegister(token, appId, vendorType, vendorToken)) {
                // This early return calls no notifyResult, so listeners get no result for a
                // skipped registration.
                return;
            }

            Map<String, String> map = new HashMap<String, String>(3);

            map.put("token", token);
            map.put("app_id", appId);
            map.put("vendor_token", vendorToken);
            map.put("vendor_type", vendorType);

            String result = PushApi.request("regvendor", map);
            JSONObject json = new JSONObject(result);

            // Saving happens before ec is looked at, so a reply that carries a server error code
            // still stores these values.
            RegistrationStore.save(token, appId, vendorType, vendorToken);

            PhotonPushManager.getInstance().notifyResult(4, json.optInt("ec"), json.optString("em"));
        } catch (Exception e) {
            MDLog.printErrStackTrace("MoPush-API", e);
            PhotonPushManager.getInstance().notifyResult(4, -1, new StringBuilder("异常：").append(e.getMessage()).toString());
        }
    }
}
