/*
 * OkHttp callback for the periodic report of one file. On a reply whose "ec" is 0, or which has no
 * "ec" because optInt defaults to 0, the file is deleted; otherwise it stays on disk. Network
 * failures are only logged, and parse errors are swallowed. Every response body that reaches
 * onResponse is closed in finally.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.util.PimLog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

final class PeriodicReportCallback implements Callback {
    final File file;

    PeriodicReportCallback(File file) {
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        PimLog.logDebug("PIM_INFO", "PeriodicReport Failed");
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String jsonData = response.body().string();
            JSONObject data = new JSONObject(jsonData);
            int ec = data.optInt("ec");
            if (ec == 0) {
                file.delete();
                PimLog.logDebug("PIM_REPORT", "[ PeriodicReport Succ ]");
            } else {
                PimLog.logDebug("PIM_REPORT", "[ PeriodicReport Failed ec]");
            }
        } catch (Exception e) {
            // ignored; the file is kept for a later report
        } finally {
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }
}
