/*
 * Result listener reporting either typed data on success or an integer error code with a message.
 */
package com.dorviria.xscan.net.http.callback;

import androidx.annotation.Keep;

import com.dorviria.xscan.utils.keepflag.KeepAllFlagInterface;

@Keep
public interface OnResultCallback<T> extends KeepAllFlagInterface {
    void onSuccess(T data);

    void onError(int errorCode, String msg);
}
