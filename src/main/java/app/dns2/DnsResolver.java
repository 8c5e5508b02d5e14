/*
 * Declares the host-resolution contract: callers load domain records, ask for a usable address per
 * host, and report success or failure per host or per URL so that later picks skip failing
 * addresses.
 */
package app.dns2;

import dns.cache.DomainInfo;

import java.util.Map;
import java.util.Set;

public interface DnsResolver {

    void updateRecords(Map<String, DomainInfo> newRecords);

    void clearAll();

    Set<String> getIps(String host);

    void reportFailure(String host);

    void setMaxFailures(int failureCount);

    void reportSuccessByUrl(String url);

    void reportSuccess(String host);

    void reportFailureByUrl(String url);

    boolean isImageHost(String host);

    int getFailureCount(String host);

    String resolveHost(String originUrlHost);

}
