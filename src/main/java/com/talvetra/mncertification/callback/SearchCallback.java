/*
 * Receives the outcome of a face search: a result, or an error code with a message.
 */
package com.talvetra.mncertification.callback;

import com.talvetra.mncertification.resultbean.SearchResult;

public interface SearchCallback {

    void onResult(SearchResult result);

    void onFailure(int errorCode, String message);
}
