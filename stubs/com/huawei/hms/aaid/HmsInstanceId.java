// Stand-in for the Huawei push token service (not served): only the members this app calls.
// There is no Huawei push service here: no token is handed out.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** An empty token: the caller treats it as no registration. */
    public String getToken(String appId, String scope) throws Exception {
        return "";
    }

    public void deleteToken(String appId, String scope) throws Exception {
    }
}
