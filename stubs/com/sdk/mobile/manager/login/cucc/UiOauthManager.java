// Stand-in for the unicom-carrier one-key login SDK (not served): only the members this app calls.
// Without the carrier service every login fails on the main thread.
package com.sdk.mobile.manager.login.cucc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.base.api.CallBack;

public class UiOauthManager {
    private static UiOauthManager sInstance;

    private UiOauthManager() {
    }

    public static synchronized UiOauthManager getInstance(Context context) {
        if (sInstance == null) sInstance = new UiOauthManager();
        return sInstance;
    }

    public <T> void login(int timeoutSeconds, final CallBack<T> callBack) {
        if (callBack == null) return;
        new Handler(Looper.getMainLooper()).post(
                () -> callBack.onFailed(-1, 0, "carrier login not available", null));
    }
}
