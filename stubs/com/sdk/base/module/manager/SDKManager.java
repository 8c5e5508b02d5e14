// Stand-in for the unicom-carrier one-key login SDK (not served): only the members this app calls.
package com.sdk.base.module.manager;

import android.content.Context;

public class SDKManager {
    private static volatile boolean sUseCache = true;

    public static void init(Context context, String appKey, String appSecret) {
    }

    public static void setUseCache(boolean useCache) {
        sUseCache = useCache;
    }
}
