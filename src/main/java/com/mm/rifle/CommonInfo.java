package com.mm.rifle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Facts written into every crash record: start time, user and the app's own key/values.
 */
public class CommonInfo {
    private long startTimeMillis;
    private String userId = "unknown";
    private final Map<String, String> userValues = new LinkedHashMap<>();

    public void setStartTimeMillis(long time) {
        this.startTimeMillis = time;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public synchronized void putUserKeyValue(String key, String value) {
        if (key != null) {
            userValues.put(key, value);
        }
    }

    public synchronized void putUserKeyValue(String key, Number value) {
        putUserKeyValue(key, value == null ? null : value.toString());
    }

    public synchronized Map<String, String> getUserValues() {
        return new LinkedHashMap<>(userValues);
    }
}
