/*
 * Base for IP latency checkers, where subclasses rank a host's IPs and may act on a failed one.
 * Two static maps, shared by every subclass and instance, record when a key was last measured and
 * what it cost, for five minutes. updateHttpsFlag must run for the host before buildPingUrl,
 * because buildPingUrl reads the instance flag that it sets.
 */
package net.zalrorix.check;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseHostChecker {
    //存储缓存测试时间
    protected static Map<String, Long> cacheTimes = new ConcurrentHashMap<>();
    //存储缓存耗时
    protected static Map<String, Long> cacheCosts = new ConcurrentHashMap<>();
    //缓存时间,默认5分钟
    protected static final int CACHE_TTL_MS = 1000 * 60 * 5;

    public static void clearCache() {
        cacheTimes.clear();
        cacheCosts.clear();
    }

    //移除cacheTime和cacheCost中的缓存
    public static void removeCache(String ip) {
        // Removes only entries stored under exactly this key, and clears both maps together so a
        // time never outlives its cost.
        cacheCosts.remove(ip);
        cacheTimes.remove(ip);
    }

    protected boolean useHttps;

    /**
     * 初始化部分的域名验证，因部分域名需要https访问
     */
    protected void updateHttpsFlag(String host) {
        // Each listed host switches to https. Any other host, including null, resets the flag to
        // false, so one host's setting never carries over to the next.
        if (TextUtils.equals("api.service.example", host)) {
            setUseHttps(true);
        } else if (TextUtils.equals(host, "file-api.service.example")) {
            setUseHttps(true);
        } else if (TextUtils.equals(host, "game.service.example")) {
            setUseHttps(true);
        } else if (TextUtils.equals(host, "game-api.service.example")) {
            setUseHttps(true);
        } else if (TextUtils.equals(host, "oauth.service.example")) {
            setUseHttps(true);
        } else if (TextUtils.equals(host, "mk.service.example")) {
            setUseHttps(true);
        } else if (TextUtils.equals(host, "m.service.example")) {
            setUseHttps(true);
        } else if (TextUtils.equals(host, "img.cdn.example")) {
            setUseHttps(true);
        } else {
            setUseHttps(false);
        }
    }

    protected void setUseHttps(boolean value) {
        useHttps = value;
    }

    protected String buildPingUrl(String ip) {
        if (useHttps) {
            return "https://" + ip + "/nb/ping.txt";
        } else {
            return "http://" + ip + "/nb/ping.txt";
        }
    }

    /**
     * 对IPs进行测速
     *
     * @param host 域名
     * @param ips  IP列表
     * @return 测速结果
     */
    public abstract String[] sortByLatency(String host, String[] ips);

    /**
     * 当一个IP请求失败时调用
     */
    public abstract void onHostInvalid(String ip);
}
