// Stand-in for the Alipay payment SDK (not served): only the members this app calls.
// There is no payment service here: every payment answers "6001" (cancelled by the user), unless a
// test has set the answer with setTestResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile Map<String, String> sTestResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the following payV2 calls; null goes back to unpaid. */
    public static void setTestResult(Map<String, String> result) {
        sTestResult = result == null ? null : new HashMap<>(result);
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> test = sTestResult;
        if (test != null) return new HashMap<>(test);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "payment cancelled");
        return result;
    }
}
