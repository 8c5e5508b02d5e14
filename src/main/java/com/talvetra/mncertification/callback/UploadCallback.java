/*
 * Reports an upload outcome: a guid on success, an error code otherwise.
 */
package com.talvetra.mncertification.callback;

public interface UploadCallback {

    void onSuccess(String guid);

    void onError(int errorCode);
}
