/*
 * Hook for sending a Base64-encoded image with its MNImage for scanning; failures report a message
 * through ErrorCallback, and ScanResultCallback pairs an image with its Face list.
 */
package com.dorviria.xscan.net.listener;

import androidx.annotation.Keep;

import com.dorviria.xscan.bean.MNImage;
import com.dorviria.xscan.net.bean.Face;

import java.util.List;

@Keep
public interface IProxyScannerNetRequest {
    void proxyRequest(String imageBase64, MNImage image, ErrorCallback callback);


    interface ErrorCallback {
        void onError(String msg);
    }

    interface ScanResultCallback {
        void onResult(MNImage image, List<Face> faceList);
    }
}
