/*
 * OkHttp callback for one real-time report send. When the reply's "ec" is 0, or is missing because
 * optInt defaults to 0, it clears the report's log list so those entries are not sent again; any
 * other code leaves them in place. Exceptions are logged as failures, and the response body is
 * closed in finally.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.statistic.IMRealTimeReport;
import com.galravan.photon.im.util.PimLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

final class RealTimeReportCallback implements Callback {
    final IMRealTimeReport report;

    RealTimeReportCallback(IMRealTimeReport report) {
        this.report = report;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        PimLog.logDebug("PIM_INFO", "RealTimeReport Failed");
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String jsonData = response.body().string();
            JSONObject data = new JSONObject(jsonData);
            int ec = data.optInt("ec");
            if (ec == 0) {
                report.getLogs().clear();
                PimLog.logDebug("PIM_INFO", "[ RealTimeReport Succ ]");
            }
        } catch (Exception e) {
            PimLog.logDebug("PIM_INFO", "[ RealTimeReport Failed ec]");
        } finally {
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }
}
