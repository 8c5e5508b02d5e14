package app.perf.page;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Time source and report building for the page speed monitor.
 */
public class PageSpeedUtils {

    public static long now() {
        return SystemClock.uptimeMillis();
    }

    /**
     * The id a page is held under: the same key always gives the same id.
     */
    public static int keyOf(Object key) {
        return key == null ? 0 : key.hashCode();
    }

    public static JSONObject buildSpeedReport(PageRecord record) {
        JSONObject report = new JSONObject();
        try {
            report.put("page", record.getPageName());
            report.put("start", record.getStartTime());
            report.put("duration", record.getDuration());
        } catch (JSONException ignored) {
            // keys and values are never null here
        }
        return report;
    }

    public static JSONObject buildLaunchReport(long startTime) {
        JSONObject report = new JSONObject();
        try {
            report.put("type", "launch");
            report.put("start", startTime);
            report.put("duration", now() - startTime);
        } catch (JSONException ignored) {
            // keys and values are never null here
        }
        return report;
    }
}
