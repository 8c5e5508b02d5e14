/*
 * Contract for domain record storage. Because interface fields are implicitly static and final,
 * the domain table and backup set here are single instances shared by every implementation.
 */
package dns.cache;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public interface HostDataStore {

    /**
     * Static fallback table from host to record; updateDomains replaces its contents.
     */
    Map<String, DomainInfo> domainInfos = new ConcurrentHashMap<>();
    //备份IP
    Set<String> backupIps = new HashSet<>(40);

    void updateDomains(Map<String, DomainInfo> domainInfos);

    void clearCache();

    Set<String> getHostsForIp(String ip);

    void putDomains(List<DomainInfo> domainInfos);

    DomainInfo getDomainInfo(String domain);

    boolean containsDomain(String domain);

    String[] getBackIpsFor(String domain);

    DomainInfo resolveDomain(String domain);

    void putDomain(DomainInfo domainInfo);
}
