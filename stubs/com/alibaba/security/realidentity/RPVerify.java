// Stand-in for the real-name verification SDK (not served): only the members this app calls.
// There is no verification service here: every check finishes as not verified.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {
    public static void startByNative(Context context, String verifyToken, final RPEventListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onFinish(RPResult.AUDIT_NOT, "-1", "verification service not available"));
    }
}
