/*
 * Serves domain records from three sources: a static table seeded with the DefaultHostIps
 * fallbacks, an in-memory cache, and the persistent key-value store. putDomain writes the cache
 * and the store together, and resolveDomain reads them back in that order. A static reverse map
 * from address to hosts is filled by providers through addIpHost and read back with getHostsForIp.
 * The static table and the backup set are interface-level state shared with every HostDataStore
 * implementer.
 */
package dns.cache;

import android.text.TextUtils;

import app.net.dns.util.DeviceInfo;
import app.env2.DnsLog;
import app.env2.KeyValueStore;

import com.talvetra.mmutil.NetworkUtils2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HostDataManager implements HostDataStore, DefaultHostIps {

    /**
     * Selectors for loadDomain: in-memory cache, persisted JSON, or the static table.
     */
    private static final int MODE_CACHE = 1;
    private static final int MODE_FILE = 2;
    private static final int MODE_STATIC = 3;
    /**
     * Reverse lookup from an address to the hosts it was offered for. It is static, so DnsProvider
     * can fill it without an instance.
     */
    private static Map<String, Set<String>> ipToHosts = new ConcurrentHashMap<>();
    static {
        domainInfos.put("api.service.example", new DomainInfo("api.service.example", apiIps));
        domainInfos.put("game.service.example", new DomainInfo("game.service.example", gameIps));
        domainInfos.put("www.service.example", new DomainInfo("www.service.example", wwwIps));
        domainInfos.put("game-api.service.example", new DomainInfo("game-api.service.example", gameApiIps));
        domainInfos.put("file-api.service.example", new DomainInfo("file-api.service.example", fileApiIps));
        domainInfos.put("m.service.example", new DomainInfo("m.service.example", mIps));
        domainInfos.put("ap.service.example", new DomainInfo("ap.service.example", apIps));
        domainInfos.put("chatst.service.example", new DomainInfo("chatst.service.example", chatstIps));
        domainInfos.put("oauth.service.example", new DomainInfo("oauth.service.example", oauthIps));
        domainInfos.put("et.cdn.example", new DomainInfo("et.cdn.example", etIps));
        domainInfos.put("img.cdn.example", new DomainInfo("img.cdn.example", imgIps));
        domainInfos.put("cdnst.cdn.example", new DomainInfo("cdnst.cdn.example", cdnstIps));
        domainInfos.put("referee.service.example", new DomainInfo("referee.service.example", refereeIps));
        domainInfos.put("mk.service.example", new DomainInfo("mk.service.example", mkIps));
        domainInfos.put("live-api.service.example", new DomainInfo("live-api.service.example", liveApiIps));
        domainInfos.put("live-log.service.example", new DomainInfo("live-log.service.example", liveLogIps));

        backupIps.addAll(Arrays.asList(apiIps));
        backupIps.addAll(Arrays.asList(gameIps));
        backupIps.addAll(Arrays.asList(wwwIps));
        backupIps.addAll(Arrays.asList(gameApiIps));
        backupIps.addAll(Arrays.asList(fileApiIps));
        backupIps.addAll(Arrays.asList(mIps));
        backupIps.addAll(Arrays.asList(apIps));
        backupIps.addAll(Arrays.asList(chatstIps));
        backupIps.addAll(Arrays.asList(oauthIps));
        backupIps.addAll(Arrays.asList(etIps));
        backupIps.addAll(Arrays.asList(imgIps));
        backupIps.addAll(Arrays.asList(cdnstIps));
        backupIps.addAll(Arrays.asList(refereeIps));
        backupIps.addAll(Arrays.asList(mkIps));
        backupIps.addAll(Arrays.asList(liveApiIps));
        backupIps.addAll(Arrays.asList(liveLogIps));
    }

    /**
     * Per-instance memory cache keyed by DomainInfo id; clearCache empties it.
     */
    private Map<String, DomainInfo> cache = new ConcurrentHashMap<>();


    /**
     * Locks because backupIps is a plain HashSet that updateDomains also mutates.
     */
    public static boolean isBackupIp(String ip) {
        synchronized (backupIps) {
            return backupIps.contains(ip);
        }
    }
    /**
     * Only strings accepted by isValidIp are recorded, so host-name entries get no reverse
     * mapping. An address used by several hosts collects all of them in its set.
     */
    public static void addIpHost(String ip, String host) {
        if (NetworkUtils2.isValidIp(ip)) {
            Set<String> hosts = ipToHosts.get(ip);
            if (hosts == null) {
                hosts = new HashSet<>(2);
            }
            hosts.add(host);
            ipToHosts.put(ip, hosts);
        }
    }

    @Override
    public void updateDomains(Map<String, DomainInfo> newDomainInfos) {
        if (newDomainInfos != null && newDomainInfos.size() > 0) {
            domainInfos.clear();
            domainInfos.putAll(newDomainInfos);

            synchronized (backupIps) {
                for (Map.Entry<String, DomainInfo> entry : newDomainInfos.entrySet()) {
                    backupIps.addAll(Arrays.asList(entry.getValue().getBackIps()));
                }
            }

            //map the backup ips to their host
            DomainInfo domainInfo = domainInfos.get("httpdns.service.example");
            if (domainInfo != null && domainInfo.getBackIps() != null) {
                String[] ips = domainInfo.getBackIps();
                for (String ip : ips) {
                    addIpHost(ip, domainInfo.getDomain());
                }
            }
        }
    }

    @Override
    public void clearCache() {
        // Wipes the whole default key-value store, not just the domain entries this class wrote.
        KeyValueStore.getDefault().clearAll();
        cache.clear();
    }

    @Override
    public Set<String> getHostsForIp(String ip) {
        Set<String> hosts = ipToHosts.get(ip);
        if (hosts == null || hosts.size() == 0) {
            return null;
        }
        return hosts;
    }

    @Override
    public void putDomains(List<DomainInfo> domains) {
        for (DomainInfo domainInfo : domains) {
            putDomain(domainInfo);
        }
    }

    @Override
    public DomainInfo getDomainInfo(String domain) {
        return loadDomain(domain, MODE_STATIC);
    }

    @Override
    public boolean containsDomain(String domain) {
        return domainInfos.containsKey(domain);
    }

    @Override
    public String[] getBackIpsFor(String domain) {
        DomainInfo domainInfo = domainInfos.get(domain);
        return domainInfo != null ? domainInfo.getBackIps() : null;
    }

    @Override
    public DomainInfo resolveDomain(String domain) {
        DomainInfo domainInfo = null;
        String key = domain + DeviceInfo.getDeviceId();
        //从本地缓存加载
        domainInfo = loadDomain(key, MODE_CACHE);
        if (domainInfo == null) {
            domainInfo = loadDomain(key, MODE_FILE);
        }

        return domainInfo;
    }

    /**
     * An unknown mode returns null. In file mode the new record takes the lookup key as its id
     * before parsing, and any failure yields null or a partly filled record rather than an
     * exception.
     */
    private DomainInfo loadDomain(String domain, int mode) {
        DnsLog.logDebug("HostDataManager take: " + domain);
        DomainInfo domainInfo = null;
        switch (mode) {
            case MODE_CACHE:
                domainInfo = cache.get(domain);
                break;
            case MODE_FILE:
                try {
                    String domainRaw = KeyValueStore.getDefault().getString(domain, "");
                    if (!TextUtils.isEmpty(domainRaw)) {
                        domainInfo = new DomainInfo(domain);
                        domainInfo.fromJson(domainRaw);
                    }
                } catch (Exception e) {
                    //ignore
                }
                break;
            case MODE_STATIC:
                domainInfo = domainInfos.get(domain);
                break;
        }

        return domainInfo;
    }

    @Override
    public void putDomain(DomainInfo domainInfo) {
        DnsLog.logDebug("DataManager put: " + domainInfo);
        cache.put(domainInfo.getId(), domainInfo);
        KeyValueStore.getDefault().putString(domainInfo.getId(), domainInfo.toJson());
    }
}
