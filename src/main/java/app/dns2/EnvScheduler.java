/*
 * Chooses the address a request should use for a known domain, in this order: cached backup IPs
 * under the failure limit, then the original host, then locally stored backup IPs, and finally the
 * original host regardless of its failures. Failure counts sit in one map keyed by host plus
 * device id. The report methods raise or clear these counts, and every pick reads them. Each pick
 * may pass the record to the checker, and the checker's successful results are written back into
 * the store.
 */
package app.dns2;

import android.text.TextUtils;

import app.net.dns.util.DeviceInfo;
import app.env2.DnsLog;
import com.talvetra.mmutil.NetworkUtils2;
import dns.cache.DomainInfo;
import dns.cache.HostDataManager;
import dns.cache.HostDataStore;
import net.zalrorix.check.BaseHostChecker;
import net.zalrorix.check.HostCheckManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * IP 管理类 提供给外部使用的管理类，外部切换域名之前可以检查域名是否可用，域名切换类API
 * 注意hosts和ips没有一一对应关系
 * 同时负责管理IP的网络检测功能
 */
public class EnvScheduler implements DnsResolver {
    /**
     * 单例
     */
    private static EnvScheduler instance;
    /**
     * 被禁用的IP
     */
    public static Set<String> bannedHosts = new HashSet<>(1);
    /**
     * 存放域名错误的次数
     */
    private Map<String, Integer> failedCounts = new ConcurrentHashMap<>();
    /**
     * 错误次数上限，达到后不再使用该地址
     */
    private static int maxFailures = 8;
    private HostDataStore store;
    private HostCheckManager checker;

    /**
     * 仅供getInstance使用
     */
    private EnvScheduler() {
        // Failed checks are dropped, so the existing record keeps being served until a later check
        // of it succeeds.
        DnsLog.logInfo("DNSManager模块启动");
        store = new HostDataManager();
        checker = new HostCheckManager();
        checker.setCallback(new HostCheckManager.CheckCallback() {
            @Override
            public void onResult(DomainInfo info, boolean success) {
                if (success) {
                    DnsLog.logInfo("DNSManager 保存检查结果 info: " + info);
                    store.putDomain(info);
                }
            }
        });
    }

    /**
     * A check starts once the expire time, compared in seconds, has passed, or once the picked
     * address has failed at least twice. The failure count is read for that address, not for the
     * domain. The record's local IPs are refreshed from the store before the check.
     */
    private void checkDomain(DomainInfo domainInfo, String host) {
        if (System.currentTimeMillis() / 1000 > domainInfo.getExpireTime() || getFailureCount(host) >= 2) {
            DnsLog.logInfo("DNSManager checkDomain 满足条件，去检查");
            domainInfo.setLocalIps(store.getBackIpsFor(domainInfo.getDomain()));
            checker.checkHost(domainInfo);
        } else {
            DnsLog.logInfo("DNSManager checkDomain 不满足条件");
        }
    }

    /**
     * Returns the first backup IP under the limit, or null when the record or its list is null or
     * every IP is at the limit. For example, with backups [a, b], a at 8 failures and the limit at
     * 8, b is returned and registered against the domain.
     */
    private String pickAvailableHost(DomainInfo domainInfo) {
        String realHost = null;
        if (domainInfo != null) {
            String[] backIps = domainInfo.getBackIps();
            if (backIps != null) {
                for (String ip : backIps) {
                    if (hasFailuresUnderLimit(ip)) {
                        realHost = ip;
                        HostDataManager.addIpHost(realHost, domainInfo.getDomain());
                        break;
                    }
                }
            }
        }
        return realHost;
    }

    /**
     * Because the device id is appended, counts recorded under one device id are not found once
     * the id changes.
     */
    private String hostKey(String host) {
        return host + DeviceInfo.getDeviceId();
    }

    /**
     * Only the instance is dropped. The static limit and bannedHosts survive, while the counts,
     * store and checker are rebuilt by the next getInstance call.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * 关闭缓存开关并重置单例
     */
    public static void resetCacheFlag() {
        DeviceInfo.cacheEnabled = false;
        clearInstance();
    }

    /**
     * 关闭网络检测开关并重置单例
     */
    public static void resetNetCheckFlag() {
        DeviceInfo.netCheckEnabled = false;
        clearInstance();
    }

    /**
     * 关闭SIM检测开关并重置单例
     */
    public static void resetSimCheckFlag() {
        DeviceInfo.simCheckEnabled = false;
        clearInstance();
    }

    public static EnvScheduler getInstance() {
        if (instance == null) {
            synchronized (EnvScheduler.class) {
                if (instance == null) {
                    instance = new EnvScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * 错误次数是否低于上限
     */
    private boolean hasFailuresUnderLimit(String host) {
        // The comparison is strict: with the limit at 8, a count of 7 passes and a count of 8
        // excludes the host.
        return getFailureCount(host) < maxFailures;
    }

    @Override
    public void updateRecords(Map<String, DomainInfo> records) {
        store.updateDomains(records);
    }

    @Override
    public void clearAll() {
        failedCounts.clear();
        store.clearCache();
        BaseHostChecker.clearCache();
    }

    @Override
    public Set<String> getIps(String host) {
        return store.getHostsForIp(host);
    }

    /**
     * The first failure stores 1. Each later failure increments the count and also drops the key
     * from the checker cache; for example, the third failure stores 3. An empty host changes
     * nothing but is still logged.
     */
    @Override
    public synchronized void reportFailure(String host) {
        String key = hostKey(host);
        if (!TextUtils.isEmpty(host)) {
            Integer count = failedCounts.get(key);
            if (count == null) {
                failedCounts.put(key, 1);
            } else {
                count++;
                if (count >= 2) {
                    BaseHostChecker.removeCache(key);
                }
                failedCounts.put(key, count);
            }
        }
        DnsLog.logInfo("onHostFailed " + host + " 当前failedHost情况：" + failedCounts);
    }

    @Override
    public void setMaxFailures(int failureCount) {
        // The limit is static, so it applies to every instance and outlives clearInstance.
        maxFailures = failureCount;
    }

    @Override
    public void reportSuccessByUrl(String url) {
        try {
            URL urlObj = new URL(url);
            reportSuccess(urlObj.getHost());
        } catch (MalformedURLException e) {
            DnsLog.logException(e);
        }
    }

    /**
     * 成功后清除该域名的错误次数
     *
     * @param host
     */
    @Override
    public synchronized void reportSuccess(String host) {
        // The count is removed rather than decremented, so one success fully restores a host that
        // had reached the limit.
        failedCounts.remove(hostKey(host));
        DnsLog.logInfo("onHostSuccess " + host + " 当前failedHost情况：" + failedCounts);
    }

    @Override
    public void reportFailureByUrl(String url) {
        try {
            URL urlObj = new URL(url);
            reportFailure(urlObj.getHost());
        } catch (MalformedURLException e) {
            DnsLog.logException(e);
        }
    }

    @Override
    public boolean isImageHost(String host) {
        switch (host) {
            case "img.photocdn.example":
            case "imgws.photohub.example":
            case "imgdnion.photohub.example":
            case "imgqn.photocdn.example":
                return true;
            default:
                return false;
        }
    }

    @Override
    public synchronized int getFailureCount(String host) {
        Integer count = failedCounts.get(hostKey(host));
        return count == null ? 0 : count;
    }


    /**
     * Null tells the caller to keep its own host; this happens for one fixed host name, for a host
     * missing from the store, or for an IP literal. Elapsed time is logged only on paths that
     * enter the try block.
     */
    @Override
    public String resolveHost(String originUrlHost) {
        long beginTime = System.currentTimeMillis();
        String realHost = null;
        DnsLog.logInfo("DNSManager getHost begin: " + originUrlHost);
        if ("httpdns.example".equals(originUrlHost)) {
            return null;
        }
        if (!store.containsDomain(originUrlHost) || NetworkUtils2.isIpAddress(originUrlHost)) {
            DnsLog.logInfo("DNSManager 非AppHost 直接返回");
            return null;
        }
        try {
            DomainInfo info = store.resolveDomain(originUrlHost);
            realHost = pickAvailableHost(info);
            DnsLog.logInfo("DNSManager getHost from Cache: " + originUrlHost + " ------>>>> " + realHost);
            if (!TextUtils.isEmpty(realHost)) {
                // 检查是否需要重新检测该域名
                checkDomain(info, realHost);
                return realHost;
            }
            // 原始域名错误次数未超限时直接使用原始域名
            if (hasFailuresUnderLimit(originUrlHost)) {
                realHost = originUrlHost;
                DnsLog.logInfo("DNSManager getHost from 原生返回: " + originUrlHost + " ------>>>> " + realHost);
                // 检测原始域名
                DomainInfo domainInfo = new DomainInfo(originUrlHost, new String[]{originUrlHost}, DeviceInfo.getDeviceId(), -1);
                checkDomain(domainInfo, realHost);
                return realHost;
            }
            // Reached only when no cached IP qualified and the original host is at the limit; the
            // check below runs even if no IP is found.
            info = store.getDomainInfo(originUrlHost);
            realHost = pickAvailableHost(info);
            // 每次都要去检测下，是否要刷新对应的域名
            checkDomain(info, realHost);
            if (!TextUtils.isEmpty(realHost)) {
                DnsLog.logInfo("DNSManager getHost from Local: " + originUrlHost + " ------>>>> " + realHost);
                return realHost;
            }
            DnsLog.logInfo("DNSManager getHost from Local 但是未找到: " + originUrlHost + " ------>>>> " + realHost);
        } finally {
            DnsLog.logInfo("DNSManager getHost 耗时: " + (System.currentTimeMillis() - beginTime));
        }
        return originUrlHost;
    }

    public String dumpFailedHosts() {
        return failedCounts.toString();
    }

    public DomainInfo getCachedRecord(String host) {
        return store.resolveDomain(host);
    }

    public DomainInfo getLocalRecord(String host) {
        return store.getDomainInfo(host);
    }

    /**
     * Replaces the static set that fetchUrl checks before each request, and clears the checker
     * cache.
     */
    public void setBannedHosts(Set<String> hosts) {
        bannedHosts = hosts;
        BaseHostChecker.clearCache();
    }
}
