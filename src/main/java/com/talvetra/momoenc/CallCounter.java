/*
 * Counts calls per string key in a shared static map and reports when a key has passed the limit;
 * callers increment, check isLimitExceeded, and reset one key or all of them.
 */
package com.talvetra.momoenc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallCounter {
    public static String cookieKey = "cookie";

    private static final int MAX_COUNT = 2; // 计数超过该值即视为超限

    private static Map<String, Integer> counts = new ConcurrentHashMap<>();

    public static void increment(String key) {
        Integer currentCount = counts.get(key);
        Integer newCount = (currentCount == null ? 1 : currentCount + 1);
        counts.put(key, newCount);
    }

    public static boolean isLimitExceeded(String key) {
        Integer currentCount = counts.get(key);
        // The limit counts as exceeded only above MAX_COUNT, so the third increment of a key is
        // the first to make this return true.
        return (currentCount != null && currentCount > MAX_COUNT);
    }

    public static void clearAll() {
        counts.clear();
    }

    public static void reset(String key) {
        counts.remove(key);
    }
}
