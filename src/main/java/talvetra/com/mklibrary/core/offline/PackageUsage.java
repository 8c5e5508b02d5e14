package talvetra.com.mklibrary.core.offline;

import org.json.JSONObject;

/**
 * How an offline package is used: last visit, last update check, when it expires and how often
 * it is checked (ms).
 */
public class PackageUsage {
    public static final long DEFAULT_CHECK_FREQUENCY = 30 * 60 * 1000L;

    public final String bid;
    long lastVisit;
    long lastCheckUpdate;
    long expiredTime;
    long checkUpdateFrequency = DEFAULT_CHECK_FREQUENCY;

    public PackageUsage(String bid) {
        this.bid = bid;
    }

    public long getLastVisit() {
        return lastVisit;
    }

    public long getLastCheckUpdate() {
        return lastCheckUpdate;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public long getCheckUpdateFrequency() {
        return checkUpdateFrequency;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("lastVisit", lastVisit);
            json.put("lastCheckUpdate", lastCheckUpdate);
            json.put("expiredTime", expiredTime);
            json.put("checkUpdateFrequency", checkUpdateFrequency);
        } catch (Exception ignore) {
        }
        return json;
    }

    public static PackageUsage fromJson(String bid, JSONObject json) {
        PackageUsage usage = new PackageUsage(bid);
        usage.lastVisit = json.optLong("lastVisit");
        usage.lastCheckUpdate = json.optLong("lastCheckUpdate");
        usage.expiredTime = json.optLong("expiredTime");
        usage.checkUpdateFrequency = json.optLong("checkUpdateFrequency", DEFAULT_CHECK_FREQUENCY);
        return usage;
    }
}
