// Stand-in for the Alipay authorisation SDK (not served): only the members this app calls.
// There is no Alipay app here: every authorisation answers "6001" (cancelled by the user), unless a
// test has set the answer with setTestResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static volatile Map<String, String> sTestResult;

    public AuthTask(Activity activity) {
    }

    /** For tests only: the answer of the following authV2 calls; null goes back to cancelled. */
    public static void setTestResult(Map<String, String> result) {
        sTestResult = result == null ? null : new HashMap<>(result);
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> test = sTestResult;
        if (test != null) return new HashMap<>(test);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "authorisation cancelled");
        return result;
    }
}
