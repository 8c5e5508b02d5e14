// Stand-in for the unicom-carrier one-key login SDK (not served).
package com.sdk.base.api;

public interface CallBack<T> {
    void onFailed(int code, int netWorkType, String msg, String errorResult);

    void onSuccess(int code, String msg, int netWorkType, T object, String errorResult);
}
