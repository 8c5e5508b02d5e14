package com.galravan.photon.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvetra.mmutil.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * IM settings kept in the "photon_im" preferences: saved host lists, ping timing and the trace
 * report switches. Without a context nothing is stored and the defaults are returned.
 */
final class ImPreferences {
    private static final String NAME = "photon_im";
    private static final long DEFAULT_PING_INTERVAL = 30000L;
    private static final long DEFAULT_PING_TIMEOUT = 10000L;

    private ImPreferences() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static long getLong(String key, long def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getLong(key, def);
    }

    private static void putLong(String key, long value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    static long getPingIntervalMillis() {
        return getLong("ping_interval", DEFAULT_PING_INTERVAL);
    }

    static long getPingTimeoutMillis() {
        return getLong("ping_timeout", DEFAULT_PING_TIMEOUT);
    }

    static long getLastReportTime() {
        return getLong("last_report_time", 0L);
    }

    static void setLastReportTime(long time) {
        putLong("last_report_time", time);
    }

    static int getReportInterval(int def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getInt("report_interval", def);
    }

    static void setReportInterval(int seconds) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt("report_interval", seconds).apply();
        }
    }

    static boolean isTraceReportEnabled() {
        SharedPreferences sp = prefs();
        return sp != null && sp.getBoolean("trace_enable", false);
    }

    static void setTraceEnable(boolean enable) {
        putBoolean("trace_enable", enable);
    }

    static void setTraceErrorEnable(boolean enable) {
        putBoolean("trace_error_enable", enable);
    }

    static List<HostAddress> loadPrimaryHosts() {
        return loadHosts("primary_hosts");
    }

    static List<HostAddress> loadSecondaryHosts() {
        return loadHosts("secondary_hosts");
    }

    static void savePrimaryHosts(List<HostAddress> list) {
        saveHosts("primary_hosts", list);
    }

    static void saveSecondaryHosts(List<HostAddress> list) {
        saveHosts("secondary_hosts", list);
    }

    /**
     * Stamps when the saved list was last confirmed by a connection.
     */
    static void refreshPrimaryHosts() {
        putLong("primary_hosts_time", System.currentTimeMillis());
    }

    static void refreshSecondaryHosts() {
        putLong("secondary_hosts_time", System.currentTimeMillis());
    }

    private static List<HostAddress> loadHosts(String key) {
        List<HostAddress> list = new ArrayList<>();
        SharedPreferences sp = prefs();
        String saved = sp == null ? null : sp.getString(key, null);
        if (saved == null || saved.isEmpty()) {
            return list;
        }
        for (String item : saved.split(",")) {
            HostAddress address = HostAddress.parse(item);
            if (address != null) {
                list.add(address);
            }
        }
        return list;
    }

    private static void saveHosts(String key, List<HostAddress> list) {
        SharedPreferences sp = prefs();
        if (sp == null || list == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (HostAddress address : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(address);
        }
        sp.edit().putString(key, sb.toString()).apply();
    }
}
