/*
 * Receives each JSON report PageSpeedMonitor delivers, on the thread its ThreadHelper task runs
 * on.
 */
package app.perf.page;

import org.json.JSONObject;

public interface SpeedReportListener {
  void onSpeedReport(JSONObject speedReport);
}
