package com.galravan.photon.push.thirdparty;

import android.content.Context;

/**
 * What a vendor push engine reports back to the push client.
 */
public interface IPushBridge {
    Context getContext();

    String getRegisteredToken();

    void onPushRegisterResult(int op, int code, String token);

    void onUnRegisterResult(int op, int code);
}
