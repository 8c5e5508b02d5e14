package app.perf.page;

public class PageSpeedUtils {
    public PageSpeedUtils() {
    }
    public static org.json.JSONObject buildLaunchReport(long p0) {
        return null;
    }
    public static Object buildSpeedReport(app.perf.page.PageRecord p0) {
        return null;
    }
    public static int keyOf(java.lang.Object p0) {
        return 0;
    }
    public static int keyOf(java.lang.String p0) {
        return 0;
    }
    public static Object now() {
        return null;
    }
}
