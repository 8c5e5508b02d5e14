// Stand-in for the content-review center SDK (not served): the answer of an asynchronous engine creation.
package com.dorviria.justicecenter.callback;

import com.talvetra.justice.Justice;

import java.util.List;

public interface OnAsyncJusticeCallback {
    void onCreated(Justice justice, List<String> tasks);

    void onFailed(String reason);
}
