/*
 * Mutable settings bean for the referee client: host and port, retry count, connect and read
 * timeouts, HTTPS and debug flags, an optional custom config URL, per-key host rules, extras and a
 * callback. Most setters return this so calls can be chained; setRetryCount and setCustomUrl
 * return void and end a chain. Only setHost and setDurationInSec check their input.
 */
package com.talvetra.referee;

import android.text.TextUtils;

import java.security.InvalidParameterException;
import java.util.HashMap;

public class RefereeConfig {
    /**
     * Host that ConfigFetcher uses when it is given no config URL.
     */
    public static final String DEFAULT_REFEREE_HOST = "referee.service.example";
    /**
     * Initial value of host, which setHost also restores when given empty input.
     */
    public static final String DEFAULT_AP_HOST = "ap.service.example";


    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;

    /**
     * 24 * 3600 = 86400 seconds, one day. setDurationInSec keeps the value positive, but writes
     * straight to this public field skip that check.
     */
    public long durationInSec = 24 * 3600;
    private String customUrl;
    private String host = DEFAULT_AP_HOST;
    private int port = 443;
    private int retryCount = 2;
    private int connectTimeoutMs = 10000;
    private int readTimeoutMs = 10000;
    private boolean useHttps = false;
    private boolean debug = false;

    /**
     * Stays null until setHosts is called; getHosts returns the caller's map itself.
     */
    private HashMap<String, HostRule> hosts;
    public com.talvetra.referee.callback.RefereeCallback callback;

    /**
     * Package-private, so only classes in this package can read the extras directly.
     */
    HashMap<String, String> extras;

    /**
     * Pairs a host with an enabled flag; the fields have no setters, and the constructor always
     * assigns both.
     */
    public static class HostRule {
        private String host;
        private boolean enabled = false;

        public HostRule(String host, boolean enabled) {
            this.host = host;
            this.enabled = enabled;
        }

        public String getHost() {
            return host;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public RefereeConfig() {

    }

    public RefereeConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public int getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }

    public HashMap<String, HostRule> getHosts() {
        return hosts;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public int getReadTimeoutMs() {
        return readTimeoutMs;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public RefereeConfig setExtras(HashMap<String, String> extras) {
        this.extras = extras;
        return this;
    }

    public RefereeConfig setCallback(com.talvetra.referee.callback.RefereeCallback callback) {
        this.callback = callback;
        return this;
    }

    public RefereeConfig setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
        return this;
    }

    public RefereeConfig setPort(int port) {
        this.port = port;
        return this;
    }

    public RefereeConfig setHost(String host) {
        // A null or empty host resets to DEFAULT_AP_HOST, so getHost never returns null or empty.
        this.host = TextUtils.isEmpty(host) ? DEFAULT_AP_HOST : host;
        return this;
    }

    public RefereeConfig setHosts(HashMap<String, HostRule> hosts) {
        this.hosts = hosts;
        return this;
    }

    /**
     * Returns void, unlike most setters here, so it cannot be used inside a chain.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public RefereeConfig setConnectTimeoutMs(int connectTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        return this;
    }

    public RefereeConfig setReadTimeoutMs(int readTimeoutMs) {
        this.readTimeoutMs = readTimeoutMs;
        return this;
    }

    public RefereeConfig setDurationInSec(long durationInSec) {
        // Zero and negative durations are rejected with InvalidParameterException, which leaves
        // the previous value unchanged.
        if (durationInSec <= 0) {
            throw new InvalidParameterException("durationInSec 必须大于0!!!");
        }
        this.durationInSec = durationInSec;
        return this;
    }

    public void setCustomUrl(String configUrl) {
        this.customUrl = configUrl;
    }
}
