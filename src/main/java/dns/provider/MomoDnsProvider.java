/*
 * Resolves through an HTTP DNS endpoint and keeps two static maps keyed by domain. One holds
 * backoff deadlines that suppress repeat queries; the other holds last answers, reused until their
 * expireTime passes. A usable answer is re-ranked by latency before it is returned and cached.
 * Every failure path returns null.
 */
package dns.provider;

import app.net.dns.util.DeviceInfo;
import app.env2.DnsLog;

import dns.cache.DnsResponse;
import dns.cache.DomainInfo;

import net.zalrorix.check.HttpDnsClient;

import java.util.HashMap;
import java.util.Map;

public class MomoDnsProvider extends DnsProvider {

    private HttpDnsClient httpClient;

    //失败时间
    private static Map<String, Long> failUntil = new HashMap<>();
    //缓存的domain
    private static Map<String, DomainInfo> cacheDomains = new HashMap<>();

    public MomoDnsProvider() {
        httpClient = new HttpDnsClient();
    }

    @Override
    public boolean isEnabled() {
        return DeviceInfo.netCheckEnabled;
    }

    @Override
    public DomainInfo resolve(DomainInfo domainInfo) {
        DnsLog.logDebug("MomoDNSProvider: " + domainInfo);
        // Returns null without a request while the domain is still backing off.
        if (failUntil.containsKey(domainInfo.getDomain())
                && DeviceInfo.currentMillis() < failUntil.get(domainInfo.getDomain())) {
            return null;
        }

        //缓存的
        DomainInfo cacheDomain = cacheDomains.get(domainInfo.getDomain());
        // A cached answer is reused, with its IPs re-sorted, until its own expiry.
        if (cacheDomain != null && System.currentTimeMillis() / 1000 < cacheDomain.getExpireTime()) {
            DnsLog.logDebug("MomoDNSProvider cacheDomain:" + cacheDomain);
            //把缓存中的ip保存
            if (applyResolvedIps(cacheDomain)) {
                cacheDomains.put(cacheDomain.getDomain(), cacheDomain);
                return cacheDomain;
            }
        }

        Map<String, String> params = new HashMap<>(2);
        params.put("dn", domainInfo.getDomain());
        try {
            DnsResponse response = httpClient.resolve("https://httpdns.service.example/resolve", params, true);
            if (response != null) {
                if (response.code != 0) {
                    // A non-zero status backs off for one hour (3,600,000 ms).
                    failUntil.put(domainInfo.getDomain(), DeviceInfo.currentMillis() + 3600000L);
                    return null;
                }

                if (response.domains == null || response.domains.size() == 0) {
                    // An empty answer backs off for only 100 ms.
                    failUntil.put(domainInfo.getDomain(), DeviceInfo.currentMillis() + 100);
                    return null;
                }

                // Only the first returned record is used, and later records are ignored.
                DomainInfo di = response.domains.get(0);
                if (di.getBackIps() == null || di.getBackIps().length == 0) {
                    // Ttl is clamped to 100..3600 seconds, e.g. 5 gives 100 and 5000 gives 3600,
                    // and converted to milliseconds for the backoff.
                    int newTtl = di.getTtl() <= 10 ? 100 : di.getTtl();
                    newTtl = newTtl > 3600 ? 3600 : newTtl;
                    // The backoff is keyed by the returned record's domain, which is not
                    // necessarily the one requested.
                    failUntil.put(di.getDomain(), DeviceInfo.currentMillis() + newTtl * 1000L);
                    return null;
                }

                // Enforces at least 10 seconds of caching. For example, a ttl of 3 becomes 10, so
                // the answer expires 10 s from now.
                if (di.getTtl() <= 10) {
                    di.setTtl(10);
                }
                if (applyResolvedIps(di)) {
                    cacheDomains.put(di.getDomain(), di);
                    return di;
                }
            }
        } catch (Exception e) {
            DnsLog.logException(e);
        }
        return null;
    }

    /**
     * 取测速后的ip地址
     */
    private boolean applyResolvedIps(DomainInfo domainInfo) {
        String[] tops = resolveWithIps(domainInfo.getDomain(), domainInfo.getBackIps());
        if (tops != null) {
            domainInfo.setBackIps(tops);
            return true;
        }

        return false;
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
