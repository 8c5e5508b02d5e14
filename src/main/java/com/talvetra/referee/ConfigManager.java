package com.talvetra.referee;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the referee settings: maps a url's host to its configured replacement host and counts the
 * urls that failed.
 */
public class ConfigManager {
    private static volatile ConfigManager instance;
    private volatile RefereeConfig config = new RefereeConfig();
    private final Map<String, Integer> failedUrls = new ConcurrentHashMap<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void init(RefereeConfig config) {
        if (config != null) {
            this.config = config;
            RefereeLog.setDebugEnabled(config.isDebug());
        }
    }

    /**
     * The replacement host configured and enabled for the url's host, or null when there is none.
     */
    public String getHostFor(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        HashMap<String, RefereeConfig.HostRule> hosts = config.getHosts();
        if (host == null || hosts == null) {
            return null;
        }
        RefereeConfig.HostRule rule = hosts.get(host);
        return rule != null && rule.isEnabled() ? rule.getHost() : null;
    }

    public void reportFailedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Integer count = failedUrls.get(url);
        failedUrls.put(url, count == null ? 1 : count + 1);
        RefereeLog.logWarning("request failed: " + url);
    }
}
