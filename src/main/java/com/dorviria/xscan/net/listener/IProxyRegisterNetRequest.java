/*
 * Hook for sending a registration request built from a Base64 image string; the response string
 * comes back through RequestCallback.
 */
package com.dorviria.xscan.net.listener;

import androidx.annotation.Keep;

@Keep
public interface IProxyRegisterNetRequest {
    void proxyRequest(String imageBase64, RequestCallback callback);

    interface RequestCallback {

        void onResult(String registerResp);
    }

    interface RegisterCallback {

        void onResult(String registerResp);
    }
}
