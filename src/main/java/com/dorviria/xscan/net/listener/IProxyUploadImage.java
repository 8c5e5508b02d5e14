/*
 * Hook for uploading a list of image files; the outcome comes back to UploadCallback as a single
 * string rather than a boolean.
 */
package com.dorviria.xscan.net.listener;

import androidx.annotation.Keep;

import com.dorviria.xscan.utils.keepflag.KeepAllFlagInterface;

import java.io.File;
import java.util.List;

@Keep
public interface IProxyUploadImage extends KeepAllFlagInterface {
    void proxyUploadImage(List<File> fileList, UploadCallback uploadCallback);
    interface UploadCallback extends KeepAllFlagInterface{
        void onResult(String issuccess);
    }
}
