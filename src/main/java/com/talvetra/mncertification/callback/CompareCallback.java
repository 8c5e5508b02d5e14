/*
 * Receives the outcome of a face comparison: a result, or an error code with a message.
 */
package com.talvetra.mncertification.callback;

import com.talvetra.mncertification.resultbean.CompareResult;

public interface CompareCallback {

    void onResult(CompareResult compareResult);

    void onFailure(int errorCode, String message);
}
